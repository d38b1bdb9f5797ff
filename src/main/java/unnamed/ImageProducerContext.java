/*
 * Holds the state of one image request as it passes through producers. Fixed fields are set once:
 * request, id, listener, caller context and request level. Prefetch, intermediate and priority can
 * change later. Each setter and startCallbacks runs under the object's lock and returns a copy of
 * the callback list only when something changed, or null otherwise. The caller then passes that
 * copy to the matching static notify method, so callbacks run outside the lock. Cancellation is
 * one-shot: only the first startCallbacks call returns callbacks.
 */
package unnamed;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageProducerContext implements ProducerContext {
    private final Object callerContext;
    /**
     * Set to true by the first cancel and never reset. addCallback reads it as the "already
     * cancelled" marker.
     */
    private boolean callbacksStarted;
    private final List<ProducerCallback> callbacks;
    private boolean intermediate;
    private final ImageRequest imageRequest;
    private boolean prefetch;
    private final ImageRequest.RequestLevel requestLevel;
    private final ProducerListener listener;
    private Priority priority;
    private final String requestId;

    public ImageProducerContext(
            ImageRequest imageRequest,
            String requestId,
            ProducerListener listener,
            Object callerContext,
            ImageRequest.RequestLevel requestLevel,
            boolean prefetch,
            boolean intermediate,
            Priority priority
    ) {
        this.imageRequest = imageRequest;
        this.requestId = requestId;
        this.listener = listener;
        this.callerContext = callerContext;
        this.requestLevel = requestLevel;
        this.prefetch = prefetch;
        this.priority = priority;
        this.intermediate = intermediate;
        this.callbacksStarted = false;
        this.callbacks = new ArrayList<>();
    }

    public void cancel() {
        // A second cancel gets null from startCallbacks, so the notify call does nothing.
        notifyCancellation(startCallbacks());
    }

    /**
     * Each notify method accepts null so a setter's result can be passed straight in without
     * checking.
     */
    public static void notifyCancellation(List<ProducerCallback> list) {
        if (list == null) {
            return;
        }
        Iterator<ProducerCallback> it = list.iterator();
        while (it.hasNext()) {
            it.next().onCancellationRequested();
        }
    }

    public static void notifyIntermediateChange(List<ProducerCallback> list) {
        if (list == null) {
            return;
        }
        Iterator<ProducerCallback> it = list.iterator();
        while (it.hasNext()) {
            it.next().onIntermediateChanged();
        }
    }

    public static void notifyPriorityChange(List<ProducerCallback> list) {
        if (list == null) {
            return;
        }
        Iterator<ProducerCallback> it = list.iterator();
        while (it.hasNext()) {
            it.next().onPriorityChanged();
        }
    }

    public static void notifyPrefetchChange(List<ProducerCallback> list) {
        if (list == null) {
            return;
        }
        Iterator<ProducerCallback> it = list.iterator();
        while (it.hasNext()) {
            it.next().onPrefetchChanged();
        }
    }

    @Override
    public Object getCallerContext() {
        return this.callerContext;
    }

    @Override
    public synchronized boolean isIntermediate() {
        return this.intermediate;
    }

    @Override
    public ImageRequest getImageRequest() {
        return this.imageRequest;
    }

    @Override
    public synchronized boolean isPrefetch() {
        return this.prefetch;
    }

    @Override
    public ImageRequest.RequestLevel getRequestLevel() {
        return this.requestLevel;
    }

    public synchronized List<ProducerCallback> startCallbacks() {
        if (this.callbacksStarted) {
            return null;
        }
        this.callbacksStarted = true;
        // The copy lets callers iterate without holding the lock, even while addCallback changes
        // the underlying list.
        return new ArrayList(this.callbacks);
    }

    public synchronized List<ProducerCallback> setIntermediate(boolean intermediate) {
        // An unchanged value returns null and no one is notified. For example,
        // setIntermediate(true) twice returns the list, then null.
        if (intermediate == this.intermediate) {
            return null;
        }
        this.intermediate = intermediate;
        return new ArrayList(this.callbacks);
    }

    public synchronized List<ProducerCallback> setPrefetch(boolean prefetch) {
        if (prefetch == this.prefetch) {
            return null;
        }
        this.prefetch = prefetch;
        return new ArrayList(this.callbacks);
    }

    public synchronized List<ProducerCallback> setPriority(Priority priority) {
        // Priorities are compared with ==, so only a different constant counts as a change.
        if (priority == this.priority) {
            return null;
        }
        this.priority = priority;
        return new ArrayList(this.callbacks);
    }

    @Override
    public void addCallback(ProducerCallback callback) {
        boolean started;
        synchronized (this) {
            this.callbacks.add(callback);
            // The flag is read under the same lock as the add, so a callback added during
            // cancellation is covered either by startCallbacks' copy or by the direct call below.
            started = this.callbacksStarted;
        }
        // already cancelled: notify the new callback right away
        if (started) {
            callback.onCancellationRequested();
        }
    }

    @Override
    public String getId() {
        return this.requestId;
    }

    @Override
    public ProducerListener getListener() {
        return this.listener;
    }

    @Override
    public synchronized Priority getPriority() {
        return this.priority;
    }
}
