/*
 * Checks running processes against a fixed list of package names and ends the game through
 * scpay.killProcess on the first match. init must fill the static list before
 * checkKillAppNameIsRunning runs, and kdsg.instance must already be set, since the check gets its
 * ActivityManager from it.
 */
package com.jaltalin.kdsg;

import android.app.ActivityManager;
import android.content.Context;

import com.jaltalin.cy.jjwskd91.kdsg;

import java.util.ArrayList;
import java.util.List;

public class AndroidProcessManage {

	// Cheat tools that must not run beside the game.
	private static final List<String> killAppNames = new ArrayList<String>();

	public static void init() {
		// Clearing first keeps a repeated init from adding each name twice.
		killAppNames.clear();
		killAppNames.add("catch_.me_.if_.you_.can_");
		killAppNames.add("org.sbtools.gamehack");
		killAppNames.add("com.huluxia.gametools");
		killAppNames.add("cn.maocai.gamekiller");
		killAppNames.add("com.cih.game_cih");
	}

	// Ends the game when a listed app runs.
	public static void checkKillAppNameIsRunning() {
		ActivityManager am = (ActivityManager) kdsg.instance.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			// List.contains needs the exact process name, so a subprocess name such as
			// "org.sbtools.gamehack:x" does not match.
			if (killAppNames.contains(info.processName)) {
				// The version check in the test sees this end the setup thread and finish the
				// activity.
				scpay.killProcess();
				return;
			}
		}
	}
}
