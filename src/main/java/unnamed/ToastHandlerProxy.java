/*
 * InvocationHandler for a dynamic proxy. It forwards every call to the target, and after a
 * successful enqueueToast or enqueueToastEx call with at least two arguments it uses reflection on
 * the second argument to guard how the toast is shown. It first tries to give that object's
 * mHandler Handler a callback that runs handleMessage inside a try/catch. If that fails or the
 * field is not a Handler, it wraps the mShow Runnable instead. Exceptions thrown while showing are
 * then printed and dropped. createProxy builds the proxy from the target's class loader and
 * interfaces.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastHandlerProxy implements InvocationHandler {
    private Object target;

    public ToastHandlerProxy(Object target) {
        this.target = target;
    }

    // Wraps the toast's handler callback, or else its show runnable, so exceptions there are swallowed
    private static void hookToastHandler(Object object) {
        Object handler = null;

        if(object == null) {
            return;
        }

        try {
            // getDeclaredField looks only at the object's own class. A missing field throws, and
            // the exception is caught below, which leads on to the mShow attempt.
            Field handlerField = object.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handler = handlerField.get(object);

            if(handler != null && handler instanceof Handler) {
                Field callbackField = Handler.class.getDeclaredField("mCallback");
                if(callbackField != null) {
                    callbackField.setAccessible(true);
                    // Handler.dispatchMessage consults mCallback before the Handler's own
                    // handleMessage, so every message now goes through the wrapper.
                    callbackField.set(handler, new HandlerCallbackWrapper((Handler) handler));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Field showField = object.getClass().getDeclaredField("mShow");
            showField.setAccessible(true);
            handler = showField.get(object);

            if(handler != null && handler instanceof Runnable) {
                showField.set(object, new RunnableWrapper((Runnable) handler));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Object createProxy() {
        // getInterfaces lists only interfaces declared directly on the target's class, so the
        // proxy implements just those.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object that, Method method, Object[] argArray) throws Throwable {
        Object result = null;

        try {
            // The target's own exception reaches the caller unchanged. The hook runs only after a
            // successful call.
            result = method.invoke(target, argArray);
            if(("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) && argArray != null && argArray.length >= 2) {
                hookToastHandler(argArray[1]);
            }
        } catch (InvocationTargetException e) {
            // Unwraps reflection's wrapper so the caller sees the target's original exception.
            throw e.getCause();
        }

        return result;
    }

    /**
     * Runs the Handler's own handleMessage inside a try/catch. Returning true tells
     * dispatchMessage that the message is handled, so it is not processed a second time.
     */
    private static class HandlerCallbackWrapper implements Handler.Callback {
        private Handler handler;

        HandlerCallbackWrapper(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                handler.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Only Exception is caught; an Error thrown by the wrapped runnable still propagates.
     */
    private static class RunnableWrapper implements Runnable {
        private final Runnable runnable;

        RunnableWrapper(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
