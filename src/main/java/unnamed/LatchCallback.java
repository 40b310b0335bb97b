package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Every callback releases the single-count latch, so a waiter wakes on success, failure or cancellation.
 */
public final class LatchCallback implements CompositeSource {
    public final CountDownLatch latch;

    /**
     * The builder argument is not used.
     */
    public LatchCallback(Object builder) {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        this.latch.countDown();
    }
}
