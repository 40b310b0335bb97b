/*
 * Runs a wrapped Runnable as a Task that carries a submission time and a task context, and reports
 * completion to that context afterwards.
 */
package unnamed;

public final class ScheduledTask extends Task {
    public final Runnable block;

    public ScheduledTask(Runnable runnable, long j, TaskContext taskContext) {
        super(j, taskContext);
        this.block = runnable;
    }

    @Override 
    public void run() {
        try {
        this.block.run();
        } finally {
            // Because this is in finally, afterTask runs even when block throws, and the exception
            // still propagates after it.
            taskContext.afterTask();
        }
  }



    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("Task[");
        builder.append(CoroutineUtils.getClassSimpleName(this.block));
        builder.append('@');
        builder.append(CoroutineUtils.getHexAddress(this.block));
        builder.append(", ");
        builder.append(this.submissionTime);
        builder.append(", ");
        builder.append(this.taskContext);
        builder.append(']');
        return builder.toString();
    }
}
