/*
 * onCreate passes itself and true to OnTopService.StartLockScreen, then calls finish, so no layout
 * is ever shown.
 */
package com.garrivan.lockscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: starts the lock screen and leaves.
 */
public class LockScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnTopService.StartLockScreen(this, true);
		finish();
	}
}
