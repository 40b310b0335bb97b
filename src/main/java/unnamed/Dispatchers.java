package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher io;
    public static final CoroutineDispatcher main;

    static {
        // Reading Default first makes sure the scheduler is initialized before IO is read.
        CoroutineDispatcher instance = kotlinx.coroutines.Dispatchers.getDefault();
        io = kotlinx.coroutines.Dispatchers.getIO();
        main = kotlinx.coroutines.Dispatchers.getMain();
    }
}
