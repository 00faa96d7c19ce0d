/*
 * Checked exception with an optional detail message.
 */
package com.miterel.driver.ui;

/**
 * 异常类
 */
public class AppException extends Exception {

	public AppException(){
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

}
