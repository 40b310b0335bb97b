package unnamed;

/**
 * Holds a reference to one fragment task.
 */
public final class TaskHolder {


    public final BaseFragment2<?> task;

    public TaskHolder(BaseFragment2<?> task) {


        this.task = task;
    }

}
