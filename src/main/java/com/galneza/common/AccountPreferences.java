/*
 * Keeps the saved accounts in one private SharedPreferences file as numbered string keys plus an
 * int "count". getContentList rebuilds the list from slots 1..count, and saveAccount rewrites the
 * whole list with the newest account in slot 1. The other methods are plain string reads and
 * writes on any preferences file, and a missing key reads as "".
 */
package com.galneza.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The accounts saved in the preferences file "account_file_name", the latest first:
 * account_i, password_i and uid_i for i = 1..count.
 */
public class AccountPreferences {
	private static final String ACCOUNTS = "account_file_name";

	private final Context context;

	public AccountPreferences(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs(String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * Slot 1 always holds the latest account, so a non-empty slot 1 means at least one account has
	 * been saved.
	 */
	public boolean isExitData() {
		return !getPreferenceData(ACCOUNTS, "account_1").equals("");
	}

	public String getPreferenceData(String file, String key) {
		return prefs(file).getString(key, "");
	}

	public void savePreferenceData(String file, String key, String value) {
		// commit() writes synchronously and returns only after the file is written, so it blocks
		// the calling thread.
		prefs(file).edit().putString(key, value).commit();
	}

	public String getContentPW(String key) {
		return getPreferenceData(ACCOUNTS, key);
	}

	public List<HashMap<String, String>> getContentList() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// A file without "count" gives 0 and so an empty list; a slot missing a key yields "" for
		// that field.
		int count = prefs(ACCOUNTS).getInt("count", 0);
		for (int i = 1; i <= count; i++) {
			HashMap<String, String> account = new HashMap<String, String>();
			account.put("account", getPreferenceData(ACCOUNTS, "account_" + i));
			account.put("password", getPreferenceData(ACCOUNTS, "password_" + i));
			account.put("uid", getPreferenceData(ACCOUNTS, "uid_" + i));
			list.add(account);
		}
		return list;
	}

	/** Saves the account first; an account saved before moves up. */
	public void saveAccount(String user, String pwd, String uid) {
		List<HashMap<String, String>> list = getContentList();
		// Walks backward so each removal shifts only indices already checked; every earlier entry
		// with the same name is dropped.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (user.equals(list.get(i).get("account"))) {
				list.remove(i);
			}
		}
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("account", user);
		account.put("password", pwd);
		account.put("uid", uid);
		// Example: saved [b, a] and saving a gives [a, b], with a's new password and uid.
		list.add(0, account);
		SharedPreferences.Editor editor = prefs(ACCOUNTS).edit();
		// Keys are 1-based and the list is 0-based, hence i - 1; count, written in the same
		// commit, bounds which slots getContentList reads.
		for (int i = 1; i <= list.size(); i++) {
			editor.putString("account_" + i, list.get(i - 1).get("account"));
			editor.putString("password_" + i, list.get(i - 1).get("password"));
			editor.putString("uid_" + i, list.get(i - 1).get("uid"));
		}
		editor.putInt("count", list.size()).commit();
	}
}
