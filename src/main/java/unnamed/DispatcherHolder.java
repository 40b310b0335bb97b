package unnamed;

public final class DispatcherHolder
{
	/**
	 * No instance is ever made; all members are static.
	 */
	public static final DispatcherHolder INSTANCE = null;

	/**
	 * Each thread sees only its own dispatcher.
	 */
	public static final ThreadLocal<Dispatcher> dispatcherHolder = new ThreadLocal<Dispatcher>();

	/**
	 * Returns the dispatcher bound to the current thread, creating one on first use.
	 */
	public static final Dispatcher currentDispatcher() {
		Dispatcher value;
		// The dispatcher is created lazily and then reused for every later call on the same
		// thread.
		if ((value = DispatcherHolder.dispatcherHolder.get()) == null) {
			final Thread currentThread = Thread.currentThread();
			Intrinsics.b(currentThread, "Thread.currentThread()");
			value = new ThreadDispatcher(currentThread);
			DispatcherHolder.dispatcherHolder.set(value);
		}
		return value;
	}
}
