/*
 * Hosts the game: the static block loads the native kdsg library, onCreate publishes the activity
 * as instance and runs scpay.initSDK on the SDKSetup thread so startup does not wait on it, and
 * back presses go to scpay's offline prompt.
 */
package com.jaltalin.cy.jjwskd91;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;

import com.jaltalin.kdsg.scpay;

public class kdsg extends Activity {

	public static kdsg instance;
	public HandlerThread mSDKSetupThread;

	static {
		System.loadLibrary("kdsg");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AndroidProcessManage reads this for its ActivityManager, so it is set before setup
		// starts.
		instance = this;
		mSDKSetupThread = new HandlerThread("SDKSetup");
		mSDKSetupThread.start();
		new Handler(mSDKSetupThread.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				scpay.initSDK();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scpay.offlinePramptDialog();
			// Returning true consumes the key, so back never closes the activity by itself.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
