/*
 * Handle around a value held in a SharedReference, where several handles can share one
 * SharedReference. of and ofWithReleaser create a new SharedReference with a releaser, while clone
 * and copyIfValid create another handle on the same one. Each handle keeps its own closed flag
 * under its own lock, so closing one handle leaves the others valid, and get and clone fail on a
 * closed handle. Static helpers accept null handles and collections, and finalize closes and logs
 * any handle that was never closed.
 */
package unnamed;

import com.facebook.common.references.SharedReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CloseableReference2<T> implements Cloneable, Closeable {

    private static Class<CloseableReference2> logClass = CloseableReference2.class;


    /**
     * Returns null both for a null argument and for a closed handle, since copyIfValid yields null
     * when closed.
     */
    public static <T> CloseableReference2<T> cloneOrNull(
            CloseableReference2<T> closeableReference) {
        return closeableReference != null ? closeableReference.copyIfValid() : null;
    }

    /**
     * Keeps size and order; a null or closed element becomes a null entry rather than being
     * dropped, and a null collection returns null.
     */
    public static <T> List<CloseableReference2<T>> cloneAll(
            Collection<CloseableReference2<T>> collection) {
        if (collection == null) {
            return null;
        }
        List<CloseableReference2<T>> list = new ArrayList<>(collection.size());
        for (CloseableReference2<T> value : collection) {
            list.add(CloseableReference2.cloneOrNull(value));
        }
        return list;
    }

    public static void closeSafely(
            CloseableReference2<?> closeableReference) {
        if (closeableReference != null) {
            closeableReference.close();
        }
    }

    /**
     * A null iterable is ignored and null elements are skipped by closeSafely.
     */
    public static void closeAll(Iterable<? extends CloseableReference2<?>> closeableReferences) {
        if (closeableReferences == null) {
            return;
        }
        for (CloseableReference2<?> closeableReference : closeableReferences) {
            closeSafely(closeableReference);
        }
    }

    public static boolean isValidRef(CloseableReference2<?> closeableReference) {
        return closeableReference != null && closeableReference.isValid();
    }

    /**
     * A null object gives null instead of a handle; otherwise the shared closeableReleaser is
     * used.
     */
    public static <T extends Closeable> CloseableReference2<T> of(final T object) {
        if (object == null) {
            return null;
        }
        return new CloseableReference2<>(object, (ResourceReleaser<T>) closeableReleaser);
    }

    public static <T> CloseableReference2<T> ofWithReleaser(
            final T object,
            ResourceReleaser<T> resourceReleaser) {
        if (object == null) {
            return null;
        }
        return new CloseableReference2<>(object, resourceReleaser);
    }

    /**
     * Closes through CloseUtils and discards any IOException, so releasing never throws it.
     */
    private static final ResourceReleaser<Closeable> closeableReleaser = new ResourceReleaser<Closeable>() {
        @Override
        public void release(Closeable closeable) {
            try {
                CloseUtils.close(closeable, true);
            } catch (IOException ioe) {
            }
        }
    };

    private final SharedReference<T> sharedReference;

    /**
     * Per-handle flag read and written under this handle's lock.
     */
    private boolean closed = false;

    /**
     * Used by clone and copyIfValid to add a handle on an existing SharedReference; a null
     * argument is rejected by checkNotNull.
     */
    private CloseableReference2(SharedReference<T> sharedReference) {
        this.sharedReference = Preconditions.checkNotNull(sharedReference);
        sharedReference.b();
    }

    private CloseableReference2(T t, ResourceReleaser<T> resourceReleaser) {
        this.sharedReference = new SharedReference<>(t, resourceReleaser);
    }

    /**
     * The flag is flipped under the lock but sharedReference.d() runs outside it; only the first
     * close of a handle reaches it, and later calls return early.
     */
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        sharedReference.d();
    }


    /**
     * Throws through checkState on a closed handle, unlike copyIfValid which returns null.
     */
    public synchronized CloseableReference2<T> clone() {
        Preconditions.checkState(isValid());
        return new CloseableReference2<T>(sharedReference);
    }


    public synchronized CloseableReference2<T> copyIfValid() {
        return isValid() ? new CloseableReference2<T>(sharedReference) : null;
    }

    /**
     * Only unclosed handles are logged, with both identity hashes and the value's class name, then
     * closed; super.finalize runs in every case.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (closed) {
                    return;
                }
            }
            Logger2.warn(
                    logClass,
                    "Finalized without closing: %x %x (type = %s)",
                    System.identityHashCode(this),
                    System.identityHashCode(sharedReference),
                    sharedReference.f().getClass().getSimpleName());
            close();
        } finally {
            super.finalize();
        }
    }


    public synchronized T get() {
        Preconditions.checkState(!closed);
        return sharedReference.f();
    }


    /**
     * Returns 0 for a closed handle.
     */
    public synchronized int valueIdentityHash() {
        return isValid() ? System.identityHashCode(sharedReference.f()) : 0;
    }

    /**
     * Reflects only this handle; other handles on the same SharedReference keep their own state.
     */
    public synchronized boolean isValid() {
        return !closed;
    }
}
