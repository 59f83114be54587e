// Stand-in for the platform SDK (a sign-in and billing service that no registry serves), with only
// the members that scpay calls. Sign-in answers for the account that a run signed in with signIn,
// or fails with 201; switchAccount is the player's switch of account; pay answers unpaid.
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;

import com.fivegwan.multisdk.api.ResultListener;

import java.util.Arrays;
import java.util.List;

public class FGwan {

	public static final int NO_USER = 201;
	public static final int UNPAID = 301;

	public final String appid;
	public final String appkey;
	public ResultListener switchAccountListener;
	public Bundle account;
	public List<String> roleInfo;
	public List<Object> payment;

	public FGwan(Activity activity, String appid, String appkey) {
		this.appid = appid;
		this.appkey = appkey;
	}

	public void signIn(String token, String userid, String username) {
		account = new Bundle();
		account.putString("token", token);
		account.putString("userid", userid);
		account.putString("username", username);
	}

	public void switchAccount(String token, String userid, String username) {
		signIn(token, userid, username);
		switchAccountListener.onSuccess(account);
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	public void login(ResultListener listener) {
		if (account == null)
			listener.onFailture(NO_USER, "no account signed in");
		else
			listener.onSuccess(account);
	}

	public void changeAccount(Activity activity, ResultListener listener) {
		login(listener);
	}

	public void logout(Activity activity, ResultListener listener) {
		if (account == null) {
			listener.onFailture(NO_USER, "no account signed in");
		} else {
			account = null;
			listener.onSuccess(new Bundle());
		}
	}

	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String level) {
		roleInfo = Arrays.asList(serverId, serverName, roleId, roleName, level);
	}

	public void pay(String product, int money, String customInfo, String serverId, ResultListener listener) {
		payment = Arrays.asList(product, money, customInfo, serverId);
		listener.onFailture(UNPAID, "unpaid");
	}
}
