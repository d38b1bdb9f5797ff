/*
 * Cancellation, failure and progress updates received here are passed straight to the wrapped
 * ResultConsumer, which getConsumer exposes to subclasses and callers.
 */
package unnamed;

/**
 * A simple base class that holds another consumer.
 */
public abstract class ConsumerWrapper<I, O> extends AbstractConsumer<I> {
    private final ResultConsumer<O> consumer;

    public ConsumerWrapper(ResultConsumer<O> consumer) {
        this.consumer = consumer;
    }

    @Override
    protected void handleCancellation() {
        consumer.onCancellation();
    }

    @Override
    protected void handleFailure(Throwable t) {
        consumer.onFailure(t);
    }

    @Override
    protected void handleProgressUpdate(float progress) {
        consumer.onProgressUpdate(progress);
    }

    public ResultConsumer<O> getConsumer() {
        return consumer;
    }
}
