/*
 * Checked application exception that adds only the empty and message constructors of Exception.
 */
package com.miterel.driver.mylib.application;

public class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String error) {
        super(error);
    }
}
