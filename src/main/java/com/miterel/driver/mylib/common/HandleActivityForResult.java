/*
 * Interface with one method that starts an Intent tagged by an int request code.
 */
package com.miterel.driver.mylib.common;

import android.content.Intent;

public interface HandleActivityForResult {
    void startActivityForResult(Intent intent, int requestCode);
}
