/*
 * Carries one bridge call to a reflected native method that takes a JSONObject and a
 * CallbackResult, so that it can be posted to a Handler and run later. When run, it invokes the
 * method with the request JSON and a JsCallbackAdapter wrapping this task, and the method reports
 * back through that adapter.
 */
package com.drarelin.business.nativeh5.dsbridge;

import java.lang.reflect.Method;

import org.json.JSONObject;

class InvokeTask implements Runnable {

    final Object object;
    final Method method;
    final JSONObject params;
    final String callback;
    final SHBridgeHelper helper;
    final SHBridgeHelper.InnerJavascriptInterface jsInterface;

    InvokeTask(SHBridgeHelper helper,
               SHBridgeHelper.InnerJavascriptInterface jsInterface,
               Method method, Object object,
               JSONObject params,
               String callback) {
        this.helper = helper;
        this.jsInterface = jsInterface;
        this.method = method;
        this.object = object;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Any exception from invoke, including one the target method throws, is only printed,
            // and nothing is sent back to JavaScript in that case.
            method.invoke(object, params, new JsCallbackAdapter(InvokeTask.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
