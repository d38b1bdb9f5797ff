/*
 * Producer side of a Task: callers hand out getTask() and later settle it with setResult or
 * setException, which forward to the TaskImpl's complete and fail.
 */
package unnamed;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        this.task = new TaskImpl<>();
    }

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception e) {
        this.task.fail(e);
    }

    public void setResult(TResult result) {
        this.task.complete(result);
    }
}
