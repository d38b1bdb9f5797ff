/*
 * Runs a primary producer first. When the primary's last result is not final, or the primary
 * fails, the same request is restarted on a fallback producer that writes to the original
 * consumer. FallbackConsumer wraps the downstream consumer and forwards acceptable intermediate
 * results. It also keeps the shared ProducerContext, so both producers see the same ImageRequest.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

public class BranchProducer implements Producer<CloseableReference> {
    private final Producer<CloseableReference> fallback;
    private final Producer<CloseableReference> primary;

    public BranchProducer(Producer<CloseableReference> primary, Producer<CloseableReference> fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void produceResults(Consumer<CloseableReference> consumer, ProducerContext producerContext) {
        // The wrapper keeps the context so it can relaunch the fallback with it later.
        FallbackConsumer fallbackConsumer = new FallbackConsumer(consumer, producerContext);
        this.primary.produceResults(fallbackConsumer, producerContext);
    }

    private class FallbackConsumer extends DelegatingConsumer<CloseableReference, CloseableReference> {
        private ProducerContext producerContext;

        private FallbackConsumer(Consumer<CloseableReference> consumer, ProducerContext producerContext) {
            super(consumer);
            this.producerContext = producerContext;
        }

        @Override
        protected void onNewResult(CloseableReference closeableReference, boolean isLast) {
            ImageRequest imageRequest = this.producerContext.getImageRequest();
            imageRequest.l();
            boolean isFinal = ResultUtils.isFinal(closeableReference, null);
            // A non-final result is forwarded only when the request's e() flag is set. isLast is
            // passed as true only when the result is also final, so downstream never receives a
            // non-final result marked as last.
            if (closeableReference != null && (isFinal || imageRequest.e())) {
                getConsumer().onNewResult(closeableReference, isLast && isFinal);
            }
            // Not good enough on the last result: fall back to the second producer
            if (isLast && !isFinal) {
                // The rejected reference is closed before switching producers. The fallback then
                // delivers straight to the original consumer and bypasses this wrapper.
                CloseableReference.closeSafely(closeableReference);
                BranchProducer.this.fallback.produceResults(getConsumer(), this.producerContext);
            }
        }

        @Override
        protected void onFailure(Throwable throwable) {
            // A primary failure is not reported downstream. The fallback gets the request instead,
            // and its own outcome reaches the consumer.
            BranchProducer.this.fallback.produceResults(getConsumer(), this.producerContext);
        }
    }
}
