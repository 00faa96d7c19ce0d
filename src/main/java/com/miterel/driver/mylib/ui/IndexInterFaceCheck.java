/*
 * One-method callback interface with no state or logic of its own.
 */
package com.miterel.driver.mylib.ui;

/**
 * 让宿主界面重新选中首页标签
 */
public interface IndexInterFaceCheck {
	void CheckRadio();
}
