package unnamed;

public final class Dispatchers {
    public static final CoroutineDispatcher io;
    public static final CoroutineDispatcher main;

    static {
        // Reading INSTANCE first makes sure the scheduler class is initialized before IO is read.
        CoroutineDispatcher instance = DefaultDispatchScheduler.INSTANCE;
        io = DefaultDispatchScheduler.IO;
        main = MainDispatcherProvider.dispatcher;
    }
}
