package unnamed;

public final class SectionScreen extends BaseContextElement {

    public SectionScreen() {
        super(KEY);
    }

    /**
     * Shared key that identifies this element type within an execution context.
     */
    public static final SectionFactory KEY = new SectionFactory(null);

    public static final class SectionFactory implements ExecutionContext.Key<SectionScreen> {

        public SectionFactory(ConstructorMarker marker) {
        }
    }
}
