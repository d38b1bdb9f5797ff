/*
 * Maps keys to CloseableReferences that the cache owns: put stores its own clone and closes
 * whatever it replaced, get hands out a fresh clone that the caller must close, and removeIfSame
 * closes the cache's clone. Entries whose reference has been closed are dropped lazily when
 * contains or get finds them. Every public method locks the cache, and contains and get also lock
 * the individual reference while they check it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RefCountedCache {

    private static final Class<?> logTag = RefCountedCache.class;

    /**
     * Each value is the cache's own clone, separate from the reference the caller passed to put.
     */
    private Map<ObjectContract, CloseableReference> entries = new HashMap<>();

    private RefCountedCache() {
    }

    public static RefCountedCache create() {
        return new RefCountedCache();
    }

    private synchronized void logCount() {
        Logger2.verbose(logTag, "Count = %d", entries.size());
    }

    public synchronized boolean contains(ObjectContract key) {
        Preconditions.checkNotNull(key);
        if (!entries.containsKey(key)) {
            return false;
        }
        CloseableReference oldRef = entries.get(key);
        synchronized (oldRef) {
            // A closed reference counts as absent, and its stale entry is removed so later lookups
            // skip it.
            if (!CloseableReference.isValid(oldRef)) {
                entries.remove(key);
                Logger2.warn(
                        logTag,
                        "Found closed reference %d for key %s (%d)",
                        System.identityHashCode(oldRef),
                        key.toString(),
                        System.identityHashCode(key));
                return false;
            }
            return true;
        }
    }

    public synchronized CloseableReference get(ObjectContract key) {
        Preconditions.checkNotNull(key);
        CloseableReference clientRef = entries.get(key);
        if (clientRef != null) {
            synchronized (clientRef) {
                if (CloseableReference.isValid(clientRef)) {
                    // Returning a clone keeps the cached entry open after the caller closes its
                    // copy; the caller owns and must close the returned reference.
                    return CloseableReference.cloneOrNull(clientRef);
                }
                entries.remove(key);
                Logger2.warn(
                        logTag,
                        "Found closed reference %d for key %s (%d)",
                        System.identityHashCode(clientRef),
                        key.toString(),
                        System.identityHashCode(key));
                return null;
            }
        }
        // Reached only when the key has no entry, so this returns null.
        return clientRef;
    }

    public synchronized void put(
            ObjectContract key,
            CloseableReference newRef) {
        Preconditions.checkNotNull(key);
        // Only open references may be stored; the clone gives the cache its own hold on the
        // object, and the reference previously under the key is passed to closeSafely, so
        // replacing an entry releases the old hold.
        Preconditions.checkArgument(CloseableReference.isValid(newRef));
        CloseableReference.closeSafely(entries.put(key, CloseableReference.cloneOrNull(newRef)));
        logCount();
    }

    /**
     * Removes the entry only when both references wrap the identical underlying object, and then
     * closes the cache's own reference. The handles taken from getRef are closed on every path.
     */
    public synchronized boolean removeIfSame(ObjectContract key, CloseableReference ref) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(ref);
        Preconditions.checkArgument(CloseableReference.isValid(ref));
        CloseableReference oldRef = entries.get(key);
        if (oldRef == null) {
            return false;
        }
        CloseableReference2 cachedValue = oldRef.getRef();
        CloseableReference2 value = ref.getRef();

        try {
            // Matching compares the wrapped objects by identity, so references to equal but
            // distinct objects do not match and the entry stays.
            if (cachedValue == null || value == null || cachedValue.get() != value.get()) {
                return false;
            }
            CloseableReference.closeSafely(entries.remove(key));
        } finally {
            CloseableReference2.closeSafely(value);
            CloseableReference2.closeSafely(cachedValue);
        }
        logCount();
        return true;
    }

}
