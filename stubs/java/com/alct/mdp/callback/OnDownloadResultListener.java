// Stand-in for the ALCT MDP SDK's OnDownloadResultListener: the answer of a query to the shipment-monitoring service.
package com.alct.mdp.callback;

public interface OnDownloadResultListener<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
