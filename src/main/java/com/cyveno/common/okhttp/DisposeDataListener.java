package com.cyveno.common.okhttp;

/**
 * Result of a request, called on the main thread. reasonObj is always an OkHttpException.
 */
public interface DisposeDataListener {

    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
