/*
 * A stateless coroutine context element filed under the one shared KEY. A context therefore holds
 * at most one SectionScreen, and it is found through that key.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SectionScreen extends AbstractCoroutineContextElement {

    public SectionScreen() {
        super(KEY);
    }

    public static final SectionFactory KEY = new SectionFactory(null);

    public static final class SectionFactory implements CoroutineContext.Key<SectionScreen> {

        /**
         * The marker is ignored; KEY is built with null.
         */
        public SectionFactory(DefaultConstructorMarker marker) {
        }
    }
}
