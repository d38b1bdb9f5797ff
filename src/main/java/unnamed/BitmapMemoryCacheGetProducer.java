/*
 * Memory-cache producer that adds nothing to its parent except a fixed producer name and a
 * wrapConsumer that returns the given consumer unchanged, so results reach the caller without any
 * per-key wrapping.
 */
package unnamed;

public class BitmapMemoryCacheGetProducer extends MemoryCacheProducer {


    public BitmapMemoryCacheGetProducer(
            CacheStore<ObjectContract, CloseableResource> bitmapMemoryCache,
            CacheKeyProvider cacheKeyFactory,
            ResultProducer<CloseableReference2<CloseableResource>> inputProducer) {
        super(bitmapMemoryCache, cacheKeyFactory, inputProducer);
    }


    @Override
    protected String getProducerName() {
        return "BitmapMemoryCacheGetProducer";
    }

    @Override
    protected ResultConsumer<CloseableReference2<CloseableResource>> wrapConsumer(
            ResultConsumer<CloseableReference2<CloseableResource>> consumer,
            ObjectContract cacheKey) {
        return consumer;
    }

}
