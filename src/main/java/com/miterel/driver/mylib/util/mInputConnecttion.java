/*
 * Wraps an InputConnection and refuses any committed text containing a surrogate char, reporting
 * false. Other text passes unchanged to the wrapped connection.
 */
package com.miterel.driver.mylib.util;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * LimitEditText 的输入连接：键盘提交的文字含表情（代理对字符）时不接收，
 * 以免名称按字节截断时把一个表情切成两半
 */
public class mInputConnecttion extends InputConnectionWrapper {

    public mInputConnecttion(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                return false;
            }
        }
        return super.commitText(text, newCursorPosition);
    }
}
