// Stand-in for the ALCT MDP SDK's OnResultListener: the outcome of a call to the shipment-monitoring service.
package com.alct.mdp.callback;

public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
