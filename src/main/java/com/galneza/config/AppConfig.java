package com.galneza.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared state: the game's app data, the logged-in account and the accounts at hand.
 */
public class AppConfig {
	/** The preferences file of the play-time bookkeeping. */
	public static final String GAME_TIME = "sj_game_time";

	public static int appId;
	public static String appKey = "";
	/** The game's channel, sent as the client version. */
	public static String agent = "";
	public static boolean ISPORTRAIT = false;
	/** Whether the login screen logs in by itself. */
	public static boolean isFirst = true;

	public static String uid = "";
	public static String userName = "";
	public static String token = "";
	public static String timeStamp = "";
	public static String verifySign = "";
	public static int userType;

	/** What init handed out: userName, password, uid, qq, phone and the float-menu flags. */
	public static Map<String, String> initMap = new HashMap<String, String>();
	/** The account just registered (user, password), to log in with. */
	public static Map<String, String> tempMap = new HashMap<String, String>();
	/** The account at hand (user, pwd, uid). */
	public static Map<String, String> loginMap = new HashMap<String, String>();

	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void saveMap(String user, String pwd, String uid) {
		if (user == null || user.equals("")) {
			return;
		}
		loginMap.put("user", user);
		loginMap.put("pwd", pwd);
		loginMap.put("uid", uid);
	}

	/** Forgets the account just registered once it has logged in. */
	public static void clear() {
		tempMap.clear();
	}
}
