/*
 * Robolectric tests of scpay, driven through the kdsg activity, with the engine's native calls
 * answered by ShadowScpay and an FGwan whose account a test signs in or switches. Each test clears
 * static state and builds a fresh activity. Its onCreate sets up scpay.fgwan on the SDKSetup
 * thread. After each call that posts work, idle drains that thread's looper and then the main
 * looper before any assertion. The tests check what reached the engine (entered, returnMainCount),
 * what reached the SDK (fgwan fields), and what the UI did (dialogs, toasts, started intents,
 * finishing).
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.jaltalin.cy.jjwskd91.kdsg;

import engine.ShadowScpay;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScpayTest {

	private kdsg activity;
	/**
	 * The part of each EnterGame record after the account, "|appid|platform"; account t1 is
	 * expected as "t1" + entry.
	 */
	private final String entry = "|" + scpay.appid + "|" + scCmwap.getAppPlatformType();

	@Before
	public void start() {
		// scpay keeps static fields across tests in one process, so the shadow's records and
		// scpay's SDK handle, token and dialog are reset before a new activity is built.
		ShadowScpay.reset();
		scpay.fgwan = null;
		scpay.tokenString = "";
		scpay.dialog = null;
		activity = Robolectric.buildActivity(kdsg.class).setup().get();
		idle();
	}

	private void idle() {
		// Runs the pending work on the SDK setup thread, then on the main thread.
		shadowOf(activity.mSDKSetupThread.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertGameEnded() throws InterruptedException {
		// Waits up to 5 seconds; killProcess is expected to end the setup thread, so a thread
		// still alive fails the test.
		activity.mSDKSetupThread.join(5000);
		assertFalse(activity.mSDKSetupThread.isAlive());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchBuildsTheSdkAndListensForSwitches() {
		assertSame(activity, kdsg.instance);
		assertEquals(scpay.appid, scpay.fgwan.appid);
		assertEquals(scpay.appkey, scpay.fgwan.appkey);
		assertTrue(scpay.fgwan.switchAccountListener != null);
	}

	@Test
	public void killProcessQuitsTheSetupThreadAndFinishes() throws InterruptedException {
		scpay.killProcess();
		assertGameEnded();
	}

	@Test
	public void loginEntersOnlyASignedInAccount() {
		// With no account signed in, both login modes get the 201 failure and nothing reaches the
		// engine.
		scpay.scPayLogin(0);
		scpay.scPayLogin(1);
		idle();
		assertTrue(ShadowScpay.entered.isEmpty());
		assertEquals("当前无登录用户", scpay.getMsg(201));
		assertEquals("", scpay.getMsg(206));

		// Once signed in, each login mode enters the token once, giving two identical records.
		scpay.fgwan.signIn("t1", "u1", "n1");
		scpay.scPayLogin(0);
		scpay.scPayLogin(1);
		idle();
		assertEquals(Arrays.asList("t1" + entry, "t1" + entry), ShadowScpay.entered);
	}

	@Test
	public void switchedAccountReturnsToMainAndEntersOnceWithItsToken() {
		// A switch at once enters " | |-999" (a space for account and appid, then the switch
		// marker), returns the engine to main, and relaunches kdsg with CLEAR_TOP.
		scpay.fgwan.switchAccount("t2", "u2", "n2");
		assertEquals(Arrays.asList(" | |-999"), ShadowScpay.entered);
		assertEquals(1, ShadowScpay.returnMainCount);
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(kdsg.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The first login after the switch enters the switched token t2, and only the next uses
		// the newly signed-in t3; the expected list fixes that order.
		scpay.fgwan.signIn("t3", "u3", "n3");
		scpay.scPayLogin(0);
		idle();
		scpay.scPayLogin(0);
		idle();
		assertEquals(Arrays.asList(" | |-999", "t2" + entry, "t3" + entry), ShadowScpay.entered);
	}

	@Test
	public void roleInfoGoesToTheSdkWithTheServerIdAsText() {
		// The first int, 12, goes to the SDK as the text "12" ahead of the server name; 3 and 456
		// are not part of the role info.
		scpay.scEnterGame("r1", "name", "30", "server", 12, 3, 456);
		idle();
		assertEquals(Arrays.asList("12", "server", "r1", "name", "30"), scpay.fgwan.roleInfo);
	}

	@Test
	public void payAsksTheSdkWithGameServerAccount() {
		// customInfo joins the ints as second_first_third ("3_12_456"), the amount is 0 and the
		// server id is "S" plus the first int.
		scpay.scOnPay("r1", "name", "30", "server", 12, 3, 456);
		idle();
		assertEquals(Arrays.asList("商品", 0, "3_12_456", "S12"), scpay.fgwan.payment);
	}

	@Test
	public void exitPromptShowsOnceAndExitsOnlyAfterLogout() {
		// Back opens the prompt; a second call while it shows leaves the same dialog, and the
		// negative button only dismisses it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(prompt).getTitle());
		scpay.offlinePramptDialog();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());

		// With the engine answering 1 the prompt takes another title, setOfflinePromptMSG shows a
		// dialog with that message, and its positive button does not end the game while no one is
		// signed in.
		ShadowScpay.offlinePrompt = 1;
		scpay.offlinePramptDialog();
		assertEquals("您还可以完成：", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		scpay.setOfflinePromptMSG("msg");
		idle();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("msg", shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		// Once signed in, the positive button's logout succeeds, which is expected to release the
		// held wake lock and finish the activity.
		scpay.fgwan.signIn("t1", "u1", "n1");
		scpay.setScreenUnlock(1);
		scpay.offlinePramptDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void userCenterLabelsAndToastPastSix() {
		// Only items 1 and 2 have labels; other numbers give a single space.
		assertEquals("切换账号", scpay.getUserCenterMenuMSG(1));
		assertEquals("切换服务器", scpay.getUserCenterMenuMSG(2));
		assertEquals(" ", scpay.getUserCenterMenuMSG(3));
		// Item 1 shows no toast, while 7, past six, shows the not-yet-available toast.
		scpay.scClickUserCenter(1);
		idle();
		assertNull(ShadowToast.getLatestToast());
		scpay.scClickUserCenter(7);
		idle();
		assertEquals("功能暂未开发，尽请期待！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenWakeLockIsHeldAndReleased() {
		// 1 acquires a screen wake lock and 0 releases that same lock.
		scpay.setScreenUnlock(1);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		scpay.setScreenUnlock(0);
		assertFalse(lock.isHeld());
	}

	@Test
	public void platformAnswers() {
		// scIsLogin ends with the platform id; getSDKConfig gives 1, -1 and 0 for keys 1, 2 and 3.
		assertEquals("0 0 0 " + scCmwap.getAppPlatformType(), scpay.scIsLogin());
		assertEquals(1, scpay.getSDKConfig(1));
		assertEquals(0, scpay.getSDKConfig(3));
		assertEquals(-1, scpay.getSDKConfig(2));
		assertEquals(0, scpay.isMobile());
		assertEquals(1, scpay.BeOpenPlatformWindow());
		assertEquals(0, scpay.BePlatformRecharge());
	}

	@Test
	public void launchVideoPlaysOnceForOneAndAlwaysForTwo() {
		String folder = scpay.scGetResourcesPath() + "common/video/";
		String ini = folder + "isPlayVideo.ini";
		FileManage.writeSDFile(ini, "isPlayVideo=\"1\"");
		// Flag "1" alone starts nothing, because the video file is still missing.
		scpay.ScPlayVideo();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An empty file is enough to pass the existence check.
		FileManage.writeSDFile(folder + "launchvideo.mp4", "");
		scpay.ScPlayVideo();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric records started intents without creating activities, so the player is built
		// from the captured intent.
		PlayVideo player = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
		ViewGroup content = player.findViewById(android.R.id.content);
		VideoView video = (VideoView) content.getChildAt(0);
		assertEquals(folder + "launchvideo.mp4", shadowOf(video).getVideoPath());
		// Completion is fired directly; PlayVideo's listener never uses its MediaPlayer argument,
		// so null is fine. Flag "1" becomes "0", so the video plays once.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals("isPlayVideo=\"0\"", FileManage.readSDFile(ini));
		assertTrue(player.isFinishing());

		// Flag "2" survives the finish hook, and content without the isPlayVideo="…" form reads as
		// 0.
		FileManage.writeSDFile(ini, "isPlayVideo=\"2\"");
		scpay.processPlayVideoFinish();
		assertEquals("isPlayVideo=\"2\"", FileManage.readSDFile(ini));
		FileManage.writeSDFile(ini, "1");
		assertEquals(0, scpay.isPlayVideo());
	}

	@Test
	public void loginAnimationFlagFromItsIni() {
		String ini = scpay.scGetResourcesPath() + "common/config/loginAnimationConfig.ini";
		// A missing ini reads as 0; after that the quoted value decides.
		assertEquals(0, scpay.getIsShowLoginAnimation());
		FileManage.writeSDFile(ini, "loginAnimation=\"1\"");
		assertEquals(1, scpay.getIsShowLoginAnimation());
		FileManage.writeSDFile(ini, "loginAnimation=\"0\"");
		assertEquals(0, scpay.getIsShowLoginAnimation());
	}

	@Test
	public void versionCheckEndsTheGameOnlyBesideACheatTool() throws InterruptedException {
		// With no listed process running, the check returns 0 and the game stays; a running
		// org.sbtools.gamehack makes the same call end the game.
		assertEquals(0, scpay.IsNeedUpdateVersion());
		assertFalse(activity.isFinishing());
		// Only the process name is compared by the check; the pid and package list take no part.
		ActivityManager.RunningAppProcessInfo cheat = new ActivityManager.RunningAppProcessInfo("org.sbtools.gamehack", 2, null);
		shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(cheat));
		assertEquals(0, scpay.IsNeedUpdateVersion());
		assertGameEnded();
	}
}
