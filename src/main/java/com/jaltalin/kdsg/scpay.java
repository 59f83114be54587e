/*
 * Static bridge between native game code and a login/payment SDK object, with all UI and SDK calls
 * posted to kdsg.instance's UI thread. initSDK must run first because every login, pay, logout and
 * role-submit call goes through the shared fgwan field it creates. Login results reach the game
 * through the native EnterGame call. A token saved by the switch-account listener is consumed by
 * the next scPayLogin call. The class also reads quoted flags from ini files under the native
 * resource path to decide whether to play the launch video or the login animation, and it manages
 * the exit dialog and a screen wake lock.
 */
package com.jaltalin.kdsg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;
import com.jaltalin.cy.jjwskd91.kdsg;

public class scpay {

	
	private static String szData;
	
	public static void scSetExpandData(String strExpandData)
	{
		szData=strExpandData;
	}

	static String appid = "YOUR_APP_ID";
	static String appkey = "YOUR_APP_KEY";
	private static String sid = "S1";

	public static void scSetTalkMsg(String szTalkMsg)
	{
	}
	/**
	 * Holds a token from a successful account switch until scPayLogin sends it to EnterGame and
	 * clears it; an empty string means there is none pending.
	 */
	static String tokenString = "";
	static native void EnterGame(String account, String AppId,int iPlatformId);
	public static native void scReturnMain();
	public static native int scOfflinePrompt();
	private static native void sendPayLogToGameServer(String account, int accountId,String applicationId);
	public static native String scGetResourcesPath();
	private static PowerManager.WakeLock wakeLock;
	public static FGwan fgwan = null;
	public static void initSDK(){
		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener below is set once, at construction, so it fires for switches
				// started from inside the SDK as well as from changeAccount.
				fgwan = new FGwan(kdsg.instance, appid, appkey);
				fgwan.setSwitchAccountListener(new ResultListener() {
					
					@Override
					public void onSuccess(Bundle result) {             //切换账号成功后保存新的 token，下次登录时使用
						// The token is stored before the restart below so that the next scPayLogin
						// call can enter with it without showing the SDK login again.
						tokenString = result.getString("token");
						
						EnterGame(" ", " ", -999);

						scReturnMain();//returnmain
						
						//重新启动游戏主界面
						Intent intent = kdsg.instance.getPackageManager().getLaunchIntentForPackage(kdsg.instance.getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						kdsg.instance.startActivity(intent);
					}
					
					@Override
					public void onFailture(int code, String msg) {
					}
				});
			}
		});
	}
	
	public static void scPayInit()
	{
	}


	public static int isMobile() {
		return 0;
	}

	/**
	 * The SDK setup thread's looper is quit before the activity finishes, and the process is then
	 * killed outright.
	 */
	public static void killProcess() {
		kdsg.instance.mSDKSetupThread.getLooper().quit();
		kdsg.instance.finish();
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void scPayLogin(final int bAuto)
	{
		// A pending switch token skips the SDK entirely; clearing it afterwards keeps a later
		// login from reusing the same token.
		if (tokenString.length() > 0) {
			EnterGame(tokenString, appid,scCmwap.getAppPlatformType());
			tokenString = "";
		}
		else {
			kdsg.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// bAuto equal to 1 goes through changeAccount, and any other value goes
					// through a plain login. Both pass the returned token to EnterGame, and a
					// failure leaves the game with no EnterGame call.
					if (bAuto == 1) {
						fgwan.changeAccount(kdsg.instance, new ResultListener() {

							@Override
							public void onSuccess(Bundle result) {             //调用Sdk中login接口时回调登陆的 ACCOUNT 、userid 、等相关信息；
								EnterGame(result.getString("token"), appid, scCmwap.getAppPlatformType());

							}

							@Override
							public void onFailture(int code, String msg) {
							}
						});
					} else
						fgwan.login(new ResultListener() {

							@Override
							public void onSuccess(Bundle result) {             //调用Sdk中login接口时回调登陆的 ACCOUNT 、userid 、等相关信息；
								EnterGame(result.getString("token"), appid, scCmwap.getAppPlatformType());

							}

							@Override
							public void onFailture(int code, String msg) {

							}
						});
				}
			});
		}


	}
	
	/**
	 * Codes 201 to 205 map to user-facing messages, and any other code returns an empty string.
	 */
	public static String getMsg(int nCode)
	{
		String strErr="";
		switch(nCode)
		{
		case 201:
			strErr="当前无登录用户";
			break;
		case 202:
			strErr="超时/被登出";
			break;
		case 203:
			strErr="网络异常";
			break;
		case 204:
			strErr="appid或appkey或sid异常";
			break;
		case 205:
			strErr="取消登录";
			break;
		}
		
		return strErr;
	}
	
	public static void ScPlayVideo()
	{
		if(isPlayVideo()>0)
		{
			Intent intent = new Intent();
			intent.setClass(kdsg.instance, PlayVideo.class);
			kdsg.instance.startActivity(intent);
		}
	}

	/**
	 * Returns 0 when the launch video is missing. Otherwise the mode is the text between the first
	 * pair of double quotes in the ini file. For example, isPlayVideo="1" splits into
	 * ["isPlayVideo=", "1"] and yields 1. A value of "2" yields 2, and any other value, or no
	 * quotes at all, yields 0.
	 */
	public static byte isPlayVideo()
	{
		String szFilePath=scGetResourcesPath() + "common/video/launchvideo.mp4";
		if(FileManage.fileIsExists(szFilePath, false))
		{
			byte ret=0;
			szFilePath=scGetResourcesPath() + "common/video/isPlayVideo.ini";
			if(FileManage.fileIsExists(szFilePath,false))
			{
				String szIsPlayVideo=FileManage.readSDFile(szFilePath);
				String szIniString="0";
				String []parts=szIsPlayVideo.split("\"");
				if(parts.length>1)
					szIniString=parts[1];
				
				if(szIniString.equals("1"))
					ret=1;
				else if(szIniString.equals("2"))
					ret=2;
			}
			return ret;
		}
		return 0;
	}
	
	public static void processPlayVideoFinish()
	{
		// Mode 1 is rewritten to isPlayVideo="0" after one playback, so the video plays only once.
		// Mode 2 leaves the file untouched, so the video plays on every launch.
		if(isPlayVideo()!=2)
		{
			String szFilePath=scGetResourcesPath() + "common/video/isPlayVideo.ini";
			if(FileManage.fileIsExists(szFilePath,false))
			{
				FileManage.deleteFolderFile(szFilePath, false);
				FileManage.writeSDFile(scGetResourcesPath() + "common/video/isPlayVideo.ini", "isPlayVideo=\"0\"");
			}
		}
	}
	public static Dialog dialog = null;
	public static void offlinePramptDialog()
	{
		// A new dialog is built only when none is showing, which keeps repeated requests from
		// stacking dialogs.
		if (dialog == null || !dialog.isShowing())
		{
			int isShowRecommendInfo = scOfflinePrompt();
			AlertDialog.Builder dialogBulider = new AlertDialog.Builder(kdsg.instance);
			// When scOfflinePrompt returns 1, the message is a placeholder, which
			// setOfflinePromptMSG later replaces.
			if(isShowRecommendInfo == 1)
			{
				 dialogBulider.setTitle("您还可以完成：");
				 dialogBulider.setMessage("正在统计中。。。");
			}
			else
			{
				dialogBulider.setMessage("确定退出吗？");
				dialogBulider.setTitle("提示");
			}
			dialogBulider.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialog, int which) {
				adExitGame();

			}

			});
			dialogBulider.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			});
			dialog = dialogBulider.show();
		}
	}
	
	public static void setOfflinePromptMSG(final String MSG)
	{
		if (dialog == null || dialog.isShowing())
		{
			kdsg.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The showing dialog is dismissed and rebuilt with MSG, because the message
					// text of an already shown dialog is not updated here.
					if(dialog != null)
					{
						dialog.dismiss();
						AlertDialog.Builder dialogBulider = new AlertDialog.Builder(kdsg.instance);
						dialogBulider.setMessage(MSG);
						dialogBulider.setTitle("您还可以完成：");
						dialogBulider.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							adExitGame();

						}

						});
						dialogBulider.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
						});
						dialog = dialogBulider.show();
					}
				}
			});
		}
	}

	/**
	 * The wake lock is released first. The process is finished and killed only in the logout
	 * success callback, so a failed logout leaves the game running.
	 */
	public static void adExitGame()
	{

		setScreenUnlock(0);
		fgwan.logout(kdsg.instance, new ResultListener() {
			@Override
			public void onSuccess(Bundle result) {
				kdsg.instance.finish();
				System.gc();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onFailture(int code, String msg) {}
		});
	}
	
	public static void setUserLevel(int level)
	{
		
	}
	
	
	public static void scEnterGame(final String RoleId,final String RoleName,final String StrLevel,final String ServerName,final int  serverId,int nGameId, int idAccount)
	{
	        // For example, serverId 12 gives ServerID "12", and sid becomes "S12".
	        final String ServerID = "" + serverId;
		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sid = "S" + ServerID;
		fgwan.submitRoleInfo(ServerID, ServerName, RoleId, RoleName, StrLevel);
	}
		});
	}
	
	
	
	public static String scIsLogin()
	{
		return "0 0 0 "+scCmwap.getAppPlatformType();
	}

	/**
	 * Always returns 0, so no update is ever requested. The call is used only to run the process
	 * checks above.
	 */
	public static int IsNeedUpdateVersion()
	{
		AndroidProcessManage.init();
		AndroidProcessManage.checkKillAppNameIsRunning();
		return 0;
	}
	
	public static void ScAppVersionUpdate()
	{
		
	}

	/**
	 * 0 releases the lock only if it is held. Any other value acquires a dim-screen lock, but only
	 * when none exists, so repeated calls do not stack locks.
	 */
	public static void setScreenUnlock(int b) {
		if (b == 0) {
			if (wakeLock != null)
				if (wakeLock.isHeld()) {
					wakeLock.release();
					wakeLock = null;
				}
		} else {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) kdsg.instance
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, kdsg.instance
						.getClass().getCanonicalName());
				wakeLock.acquire();

			}
		}
	}

	/**
	 * Index 1 gives 1, index 3 gives 0, and every other index gives -1.
	 */
	public static int getSDKConfig(int index){
		int retFlag = -1;
		switch (index){
		case 1:
			retFlag = 1;
			break;
		case 3:
			retFlag = 0;
			break;
		default:
			break;
		}
		return retFlag;
	}
	
	/**
	 * Uses the same quote parsing as isPlayVideo. Only a quoted value of "1" turns the animation
	 * on, and a missing file gives 0.
	 */
	public static int getIsShowLoginAnimation()
	{
		int ret = 0;
		String szFilePath=scGetResourcesPath() + "common/config/loginAnimationConfig.ini";
		if(FileManage.fileIsExists(szFilePath, false))
		{
			String szLoginAnimation=FileManage.readSDFile(szFilePath);
			String szIniString="0";
			String []parts=szLoginAnimation.split("\"");
			if(parts.length>1)
				szIniString=parts[1];
			if(szIniString.equals("1")){
				ret = 1;
			}
		}
		return ret;
	}
	
	public static int BeOpenPlatformWindow()
	{
		return 1;
	}
	
	public static void DoPlatformRecharge()
	{

	}
	
	/**
	 * Only indexes 1 and 2 have labels. Every other index, including 100 and 101, returns a single
	 * space.
	 */
	public static String getUserCenterMenuMSG(int index)
	{
		String btnString = " ";
		switch (index) {
		case 1:
			btnString = "切换账号";
			break;
		case 2:
			btnString = "切换服务器";
			break;
		case 100:
			btnString = " ";
			break;	
		case 101:
			btnString = " ";
			break;	
		default:
			break;
		}
		return btnString;
	}
	public static void scClickUserCenter(final int index)
	{
		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Indexes 1 to 6 deliberately do nothing, and any other index shows a "not yet
				// available" toast.
				switch (index) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:{
					break;
				}
				default:
					Toast.makeText(kdsg.instance, "功能暂未开发，尽请期待！", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	public static int BePlatformRecharge()
	{
		return 0;
	}
	public static void scOnPay(final String RoleId,final String RoleName,final String StrLevel,final String ServerName,final int  serverId,final int gameId, final int accountId)
	{
		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // For example, gameId 3, serverId 12 and accountId 456 give customInfo "3_12_456",
		        // and the server argument is "S12". The amount passed is 0, and both result
		        // callbacks are empty.
		        final String customInfo = gameId + "_" + serverId + "_" + accountId;
				fgwan.pay("商品", 0, customInfo, "S"+serverId, new ResultListener() {
					
					@Override
					public void onSuccess(Bundle result) {
					}
					
					@Override
					public void onFailture(int code, String msg) {
					}
				});
			}
		});

	}
	
}
