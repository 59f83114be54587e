/*
 * Reports the fixed platform id 1, which the tests use to build expected login records.
 */
package com.jaltalin.kdsg;

public class scCmwap {

	// The id of this build's platform, sent to the engine at login. -999 is taken: it marks a
	// switched account.
	public static int getAppPlatformType() {
		return 1;
	}
}
