/*
 * Holds a single ViewModelFragment of any type argument, fixed at construction.
 */
package unnamed;

public final class TaskHolder {


    public final ViewModelFragment<?> task;

    public TaskHolder(ViewModelFragment<?> task) {


        this.task = task;
    }

}
