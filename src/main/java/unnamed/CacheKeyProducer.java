/*
 * Supplies the cache key for a cache-backed producer stage. The key pairs the request's cache key,
 * built from the image request and caller context, with the lowest permitted request level, and
 * cached results are handed out through cloneResult.
 */
package unnamed;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

public class CacheKeyProducer extends BaseCacheProducer<Pair<ObjectContract, ImageRequest.RequestLevel>,
        CloseableReference2<CloseableResource>> {

    private final CacheKeyFactory cacheKeyFactory;

    public CacheKeyProducer(CacheKeyFactory cacheKeyFactory, ProducerContext2 producerContext) {
        super(producerContext);
        this.cacheKeyFactory = cacheKeyFactory;
    }

    @Override
    public CloseableReference2<CloseableResource> cloneResult(CloseableReference2<CloseableResource> closeableReference) {
        return CloseableReference2.cloneOrNull(closeableReference);
    }

    @Override
    protected Pair<ObjectContract, ImageRequest.RequestLevel> getCacheKeyPair(ProducerContext producerContext) {
        ImageRequest imageRequest=producerContext.getImageRequest();
        // Because the level is part of the pair, two requests for the same image with different
        // lowest permitted levels get different keys and so do not share one cached entry.
        return Pair.create(cacheKeyFactory.getCacheKey(imageRequest,producerContext.getCallerContext()),producerContext.getLowestPermittedRequestLevel());
    }
}
