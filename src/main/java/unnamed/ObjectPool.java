/*
 * Keeps up to 20 reusable Poolable instances in a queue. When the queue is empty, newInstance
 * creates a fresh one.
 */
package unnamed;

import java.util.Queue;

abstract class ObjectPool<T extends Poolable> {
    private final Queue<T> pool = CommonUtils.newQueue(20);

    abstract T newInstance();

    T obtain() {
        T instance = this.pool.poll();
        if (instance == null) {
            return newInstance();
        }
        return instance;
    }

    public void recycle(T instance) {
        // An instance recycled while 20 are already held is dropped and left to the garbage
        // collector.
        if (this.pool.size() < 20) {
            this.pool.offer(instance);
        }
    }
}
