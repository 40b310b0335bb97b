package unnamed;

/**
 * What a ViewModelFragment gets to set itself up with: the fragment it serves.
 */
public class FragmentComponent {
    /**
     * Fixed at construction, so a component serves one fragment for life.
     */
    public final TaskHolder fragment;

    public FragmentComponent(TaskHolder fragment) {
        this.fragment = fragment;
    }
}
