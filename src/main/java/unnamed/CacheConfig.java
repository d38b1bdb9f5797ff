/*
 * Immutable set of cache settings: a spec for the primary, small, encoded and disk caches, a stats
 * tracker for the primary, encoded and disk caches, and one CacheParams. A CacheConfig is made
 * only through builder() then build(), and the private constructor copies each builder slot,
 * putting a default in any slot left null.
 */
package unnamed;

public class CacheConfig {
    private final CacheSpec primaryCache;
    private final CacheStatsTracker primaryCacheSupplier;
    private final CacheSpec smallCache;
    private final CacheParams cacheParams;
    private final CacheSpec encodedCache;
    private final CacheStatsTracker encodedCacheSupplier;
    private final CacheSpec diskCache;
    private final CacheStatsTracker diskCacheSupplier;

    public static Builder builder() {
        return new Builder();
    }

    public CacheSpec getPrimaryCache() {
        return primaryCache;
    }

    public CacheStatsTracker getPrimaryCacheSupplier() {
        return primaryCacheSupplier;
    }

    public CacheSpec getSmallCache() {
        return smallCache;
    }

    public CacheParams getCacheParams() {
        return cacheParams;
    }

    public CacheSpec getEncodedCache() {
        return encodedCache;
    }

    public CacheStatsTracker getEncodedCacheSupplier() {
        return encodedCacheSupplier;
    }

    public CacheSpec getDiskCache() {
        return diskCache;
    }

    public CacheStatsTracker getDiskCacheSupplier() {
        return diskCacheSupplier;
    }

    /**
     * Each slot is resolved on its own: a null spec takes the matching Default*CacheSpec.get(), a
     * null tracker takes the shared NoOpCacheStatsTracker instance and null params take
     * NoOpCacheParams, so a builder with nothing set yields a config made entirely of defaults.
     */
    private CacheConfig(Builder builder) {
        this.primaryCache = builder.primaryCache == null ? DefaultPrimaryCacheSpec.get() : builder.primaryCache;
        this.primaryCacheSupplier = builder.primaryCacheSupplier == null ? NoOpCacheStatsTracker.getInstance() : builder.primaryCacheSupplier;
        this.smallCache = builder.smallCache == null ? DefaultSmallCacheSpec.get() : builder.smallCache;
        this.cacheParams = builder.cacheParams == null ? NoOpCacheParams.getInstance() : builder.cacheParams;
        this.encodedCache = builder.encodedCache == null ? DefaultEncodedCacheSpec.get() : builder.encodedCache;
        this.encodedCacheSupplier = builder.encodedCacheSupplier == null ? NoOpCacheStatsTracker.getInstance() : builder.encodedCacheSupplier;
        this.diskCache = builder.diskCache == null ? DefaultDiskCacheSpec.get() : builder.diskCache;
        this.diskCacheSupplier = builder.diskCacheSupplier == null ? NoOpCacheStatsTracker.getInstance() : builder.diskCacheSupplier;
    }

    public static class Builder {
        private CacheSpec primaryCache;
        private CacheStatsTracker primaryCacheSupplier;
        private CacheSpec smallCache;
        private CacheParams cacheParams;
        private CacheSpec encodedCache;
        private CacheStatsTracker encodedCacheSupplier;
        private CacheSpec diskCache;
        private CacheStatsTracker diskCacheSupplier;

        /**
         * Private, so a Builder is obtained only from CacheConfig.builder().
         */
        private Builder() {
        }

        /**
         * Reads the builder's slots at call time, so each call returns a new, separate
         * CacheConfig.
         */
        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
