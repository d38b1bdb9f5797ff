/*
 * Turns a native method's CallbackResult calls into JavaScript callbacks by forwarding them to the
 * helper with the task's callback names.
 */
package com.drarelin.business.nativeh5.dsbridge;

import unnamed.CallbackResult;

class JsCallbackAdapter implements CallbackResult {

    final InvokeTask task;

    JsCallbackAdapter(InvokeTask invokeTask) {
        this.task = invokeTask;
    }

    @Override
    public void onSuccess(Object data) {
        task.helper.sendSuccess(data, task.callback);
    }

    @Override
    public void onFail(String errMsg) {
        // The failure callback name comes from the request's own failCallback key, not from the
        // task's callback field.
        task.helper.sendFailure(task.params.optString("failCallback"), errMsg);
    }

    @Override
    public void complete() {
        // Reports success with null data.
        task.helper.sendSuccess(null, task.callback);
    }
}
