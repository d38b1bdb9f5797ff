/*
 * Bridges a WebView's JavaScript to native Java objects registered under namespaces. The page
 * calls postMessage on the _SHBridge interface with JSON whose method is namespace.name. The
 * helper finds that object, looks up a public @JavascriptInterface method by reflection, and
 * either runs it at once and returns its result, or posts an InvokeTask to the main thread that
 * later calls SHBridge.handle or SHBridge.handleErr in the page. Pages can also register named
 * event callbacks, which fire on view, back, app foreground, network and download events.
 * attachWebView must run before the page calls in, and destroy ends the observer and download
 * registrations.
 */
package com.drarelin.business.nativeh5.dsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallbackHolder;
import unnamed.CallbackResult;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.DownloadTaskListener;
import unnamed.EventCenter;
import unnamed.MessageEvent;
import unnamed.NetworkUtils;

public class SHBridgeHelper implements Observer {

    /**
     * Set only by attachWebView; evaluateJs uses it, so it must be set before any script is run.
     */
    private WebView webView;
    private InnerJavascriptInterface jsInterface = new InnerJavascriptInterface();
    /**
     * Namespace to native object; "" holds objects added with a null namespace and receives calls
     * whose method has no dot. Adding again under the same namespace replaces the earlier object.
     */
    private Map<String, Object> nativeObjects = new HashMap<>();
    /**
     * Event name (the msg given to registerMethodAsync) to the page's callback names; registering
     * the same name again overwrites the earlier holder. Registrations arrive on the WebView's
     * JavaScript thread rather than the main thread, hence the concurrent map.
     */
    private Map<String, CallbackHolder> callbacks = new ConcurrentHashMap<>();

    /**
     * All evaluateJavascript calls and queued InvokeTasks run through this main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first downloadingApp registration and kept for the helper's lifetime.
     */
    private DownloadStateListener downloadListener;

    /**
     * Registers the built-in SHBridge namespace, whose two methods let the page ask whether a
     * native method exists and register event callbacks. Runs on every attachWebView call and
     * replaces any earlier SHBridge object.
     */
    @Keep
    private void addInternalJavascriptObject() {
        addJavascriptObject(new Object() {

            @JavascriptInterface
            @Keep
            public JSONObject hasNativeMethod(JSONObject jsonObject) {

                // target is a dotted name split at its last dot, e.g. "media.play" gives namespace
                // "media" and method "play".
                String name = jsonObject.optString("target").trim();
                String[] result = splitMethodName(name);

                boolean has = false;
                Object o = nativeObjects.get(result[0]);
                if (o != null) {
                    Class<?> cls = o.getClass();
                    Method method = null;
                    // Tries the same two signatures as postMessage, in the same order; getMethod
                    // finds only public methods, inherited ones included.
                    try {
                        method = cls.getMethod(result[1], JSONObject.class, CallbackResult.class);
                    } catch (Exception e) {
                        try {
                            method = cls.getMethod(result[1], JSONObject.class);
                        } catch (Exception ignored) {
                        }
                    }
                    if (method != null) {
                        // Only annotated methods count, matching what postMessage will actually
                        // call.
                        JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                        if (annotation != null) {
                            has = true;
                        }
                    }
                }
                JSONObject resultJSON = new JSONObject();
                try {
                    // The answer is always {"have": true} or {"have": false}.
                    resultJSON.put("have", has);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resultJSON;
            }

            @JavascriptInterface
            @Keep
            public void registerMethodAsync(JSONObject jsonObject) {
                JSONObject params = jsonObject.optJSONObject("params");
                // The params object is required, and a blank msg registers nothing.
                String msg = params.optString("msg").trim();
                if (!TextUtils.isEmpty(msg)) {
                    CallbackHolder holder = new CallbackHolder();
                    // Callback names are read from the outer object, not from params.
                    holder.setCallback(jsonObject.optString("callback"));
                    holder.setFailCallback(jsonObject.optString("failCallback"));
                    callbacks.put(msg, holder);
                    // Download events need a DownloadManager listener, which is added only once.
                    if ("downloadingApp".equals(msg)) {
                        registerDownloadListener();
                    }
                }
            }

        }, "SHBridge");
    }

    /**
     * Exposed to the page as _SHBridge; its single method is the entry point for every call the
     * page makes to a registered namespace.
     */
    class InnerJavascriptInterface {
        private InnerJavascriptInterface() {
        }

        /**
         * Parses msg as JSON and returns a JSON string. Code 2 "method undefined" means the
         * namespace, method or annotation was not found, or something threw. Code 1 with data
         * means a one-argument method ran on this thread. Code 1 without data means a two-argument
         * method was queued on the main thread, and its result arrives later through the callback.
         */
        @JavascriptInterface
        @Keep
        public String postMessage(String msg) {
            // Starting from the undefined result makes every early return, and every exception
            // caught before code is overwritten, come back as code 2.
            JSONObject resultJO = undefinedMethodResult();
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String method = jsonObject.optString("method");
                // A method with no dot, e.g. "play", is looked up in the "" namespace.
                String[] result = splitMethodName(method.trim());
                String methodName = result[1];
                Object o = nativeObjects.get(result[0]);
                if (o == null) {
                    return resultJO.toString();
                }
                Class<?> cls = o.getClass();
                Method nativeMethod = null;
                boolean haveCallback = false;
                try {
                    // The (JSONObject, CallbackResult) signature is tried first, so if both
                    // overloads exist the async one is chosen.
                    nativeMethod = cls.getMethod(methodName, JSONObject.class, CallbackResult.class);
                    haveCallback = true;
                } catch (Exception e) {
                    try {
                        nativeMethod = cls.getMethod(methodName, JSONObject.class);
                    } catch (Exception ignored) {
                    }
                }
                if (nativeMethod == null) {
                    return resultJO.toString();
                }
                JavascriptInterface annotation = nativeMethod.getAnnotation(JavascriptInterface.class);
                if (annotation == null) {
                    return resultJO.toString();
                }
                // Lets invoke succeed when the declaring class is not public, as with the
                // anonymous SHBridge object.
                nativeMethod.setAccessible(true);

                if (haveCallback) {
                    // A missing callback key throws here, so no task is posted and the caller gets
                    // code 2.
                    String callback = jsonObject.getString("callback");
                    // The method runs later on the main thread; this return only acknowledges the
                    // call.
                    mainHandler.post(new InvokeTask(SHBridgeHelper.this, this, nativeMethod, o, jsonObject, callback));
                    resultJO.put("code", 1);
                    resultJO.put("message", "success");
                } else {
                    // Runs on the calling JavaScript thread, and the return value becomes data. If
                    // the method throws, the catch below leaves the code 2 result.
                    Object data = nativeMethod.invoke(o, jsonObject);
                    resultJO.put("code", 1);
                    resultJO.put("message", "success");
                    resultJO.put("data", data);
                    return resultJO.toString();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultJO.toString();
        }

    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            nativeObjects.put(namespace, object);
        }
    }

    /**
     * Stops EventCenter and download updates; registered objects and callbacks are kept.
     */
    public void destroy() {
        EventCenter.getInstance().deleteObserver(this);
        unregisterDownloadListener();
    }

    /**
     * Can be called from any thread; see runOnMainThread.
     */
    public void runJs(String js) {
        runOnMainThread(() -> evaluateJs(js));
    }

    /**
     * Registers the SHBridge namespace, exposes _SHBridge, appends " _SHBridge_android" to the
     * user agent string and starts observing EventCenter.
     */
    public void attachWebView(WebView webView) {
        this.webView = webView;
        addInternalJavascriptObject();
        this.webView.addJavascriptInterface(jsInterface, "_SHBridge");

        WebSettings settings = this.webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " _SHBridge_android");
        EventCenter.getInstance().addObserver(this);
    }

    /**
     * Sends null data to the callback registered as onBackFinish, or nothing if none was
     * registered.
     */
    public void notifyBackFinish() {
        CallbackHolder callbackHolder = callbacks.get("onBackFinish");
        dispatchCallback(callbackHolder, null);

    }

    /**
     * Same pattern as notifyBackFinish for viewDisAppear and, below, viewDidAppear.
     */
    public void notifyViewDisAppear() {
        CallbackHolder holder = callbacks.get("viewDisAppear");
        dispatchCallback(holder, null);
    }

    public void notifyViewDidAppear() {
        CallbackHolder holder = callbacks.get("viewDidAppear");
        dispatchCallback(holder, null);
    }

    /**
     * Must run on the main thread, which is why callers go through runJs; the evaluation result is
     * discarded.
     */
    private void evaluateJs(String js) {
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 不处理js执行结果
            }
        });
    }

    /**
     * Does nothing when successCallback is empty. Otherwise SHBridge.handle receives {callback,
     * code 1, message, data}; null data drops the data key, because JSONObject.put with null
     * removes it.
     */
    final void sendSuccess(Object data, String successCallback) {
        JSONObject callBackJsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(successCallback)) {
                callBackJsonObject.put("callback", successCallback);
                callBackJsonObject.put("code", 1);
                callBackJsonObject.put("message", "success");
                callBackJsonObject.put("data", data);
                // The JSON goes in as a format argument, so percent signs inside the data are not
                // read as format specifiers.
                runJs(String.format("javascript:" + "SHBridge.handle(%s)", callBackJsonObject.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors sendSuccess for errors, but takes the callback name first. It sends code 3 and the
     * message to SHBridge.handleErr and is skipped when failureCallback is empty.
     */
    final void sendFailure(String failureCallback, String errMessage) {

        JSONObject callBackJsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(failureCallback)) {
                callBackJsonObject.put("code", 3);
                callBackJsonObject.put("failCallback", failureCallback);
                callBackJsonObject.put("message", errMessage);
                runJs(String.format("javascript:" + "SHBridge.handleErr(%s)", callBackJsonObject.toString()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new object each call, because postMessage adds keys to the one it receives.
     */
    private JSONObject undefinedMethodResult() {
        JSONObject other = new JSONObject();
        try {
            other.put("code", 2);
            other.put("message", "method undefined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return other;
    }

    /**
     * Splits at the last dot, so a namespace may contain dots. "a.b.c" gives ["a.b", "c"] and "c"
     * gives ["", "c"]. A trailing dot leaves an empty method name, which getMethod will not find.
     */
    private String[] splitMethodName(String methodName) {
        int index = methodName.lastIndexOf('.');
        String scope, name;
        if (index != -1) {
            scope = methodName.substring(0, index);
            name = methodName.substring(index + 1);
        } else {
            scope = "";
            name = methodName;
        }
        return new String[]{scope, name};
    }

    private void registerDownloadListener() {
        // Repeated downloadingApp registrations add only one listener.
        if (downloadListener == null) {
            downloadListener = new DownloadStateListener();
            DownloadManager.getInstance().registerListener(downloadListener);
        }
    }

    /**
     * A null holder means the page never registered that event, so nothing is sent. Both callback
     * names go out with code 1, and null data drops the data key.
     */
    private void dispatchCallback(CallbackHolder holder, JSONObject data) {
        if (holder == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("message", "success");
            json.put("data", data);
            json.put("callback", holder.getCallback());
            json.put("failCallback", holder.getFailCallback());
            runJs(String.format("javascript:" + "SHBridge.handle(%s)", json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inline when already on the main looper and otherwise queues on mainHandler, so the
     * WebView is only touched from the main thread.
     */
    private void runOnMainThread(Runnable run) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private void unregisterDownloadListener() {
        if (downloadListener != null) {
            DownloadManager.getInstance().unregisterListener(downloadListener);
        }
    }

    /**
     * Forwards every download event, whatever its kind, as pkgName, status, progress and errorMsg
     * to the downloadingApp callback; the kind of event itself is not sent.
     */
    private class DownloadStateListener implements DownloadTaskListener {

        private void sendDownloadState(DownloadTask task) {
            try {
                JSONObject json = new JSONObject();
                json.put("pkgName", task.getPkgName());
                json.put("status", task.getStatus());
                json.put("progress", task.getProgress());
                json.put("errorMsg", task.getErrorMsg());
                // Looked up on every event, so re-registering downloadingApp takes effect from the
                // next update.
                CallbackHolder holder = callbacks.get("downloadingApp");
                dispatchCallback(holder, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdded(DownloadTask task) {
            sendDownloadState(task);
        }

        @Override
        public void onRemoved(DownloadTask task) {
            sendDownloadState(task);
        }

        @Override
        public void onChanged(DownloadTask task) {
            sendDownloadState(task);
        }

        @Override
        public void onSelected(DownloadTask task) {
            sendDownloadState(task);
        }

        @Override
        public void onDismissed(DownloadTask task) {
            sendDownloadState(task);
        }
    }

    /**
     * Ignores null arguments, anything that is not a MessageEvent, and unhandled types. Type 4
     * fires appDidAppear when its Boolean data is true and appDisAppear when false. Type 1 sends
     * the current NetworkUtils status to networkChange.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        if (arg instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) arg;
            switch (event.getType()) {
                // 应用前后台切换
                case 4: {
                    // A payload that is not a Boolean is skipped rather than cast.
                    if (event.getData() instanceof Boolean) {
                        boolean inForeground = (boolean) event.getData();
                        CallbackHolder callbackHolder = inForeground ?
                                callbacks.get("appDidAppear") : callbacks.get("appDisAppear");
                        dispatchCallback(callbackHolder, null);
                    }
                    break;
                }
                // 网络变化
                case 1: {
                    // Without a networkChange callback the status is still read, but
                    // dispatchCallback drops it.
                    CallbackHolder holder = callbacks.get("networkChange");
                    JSONObject statusJO = new JSONObject();
                    try {
                        statusJO.put("status", NetworkUtils.getNetworkStatus());
                        dispatchCallback(holder, statusJO);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

}
