/*
 * Declares one call that starts an Intent with a request code so a result comes back.
 */
package com.cyveno.common;

import android.content.Intent;

public interface HandleActivityForResult {
	
	public void startActivityForResult(Intent intent,int requestCode);
	
}
