/*
 * Task completion listener that wraps itself and the finished task in a ContinuationRunnable and
 * submits that to the stored executor, so continuation work runs wherever that executor runs
 * tasks; the continuation function and task source are kept alongside it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationCompleteListener<TResult, TContinuationResult> implements TaskCompletionListener<TResult> {
  public final Executor executor;

  public final ContinuationFunction<TResult, TContinuationResult> continuationFunction;

  public final TaskSource<TContinuationResult> taskSource;

  public ContinuationCompleteListener(Executor executor, ContinuationFunction<TResult, TContinuationResult> continuationFunction,
      TaskSource<TContinuationResult> taskSource) {
    this.executor = executor;
    this.continuationFunction = continuationFunction;
    this.taskSource = taskSource;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    executor.execute(new ContinuationRunnable<>(this, task));
  }
}
