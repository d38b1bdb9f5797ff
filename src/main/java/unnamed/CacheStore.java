package unnamed;

/**
 * 公共缓存接口
 */
public interface CacheStore<K, V> {

    /**
     * 设置缓存值
     */
    CloseableReference2<V> put(K key, CloseableReference2<V> value);

    /**
     * 获取缓存值
     */
    CloseableReference2<V> get(K key);

}
