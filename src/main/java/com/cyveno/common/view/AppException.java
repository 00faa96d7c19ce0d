package com.cyveno.common.view;

/**
 * The shared library's name for the app's AppException.
 */
public class AppException extends com.miterel.driver.ui.AppException {

    public AppException(String detailMessage) {
        super(detailMessage);
    }
}
