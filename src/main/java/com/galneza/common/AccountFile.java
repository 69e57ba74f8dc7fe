package com.galneza.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts kept in a file of the app's private storage, as they hold the passwords: one line
 * "name:password:uid" each, the latest first.
 */
public class AccountFile {
	private final File file;

	public AccountFile(Context context) {
		file = new File(context.getFilesDir(), "sjyx_accounts.txt");
	}

	public boolean isFile() {
		return file.isFile();
	}

	/** The lines under the keys user0, user1, ... */
	public Map<String, String> userMap() {
		Map<String, String> map = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				map.put("user" + map.size(), line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	public void save(List<HashMap<String, String>> accounts) {
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			for (HashMap<String, String> account : accounts) {
				writer.write(account.get("account") + ":" + account.get("password") + ":" + account.get("uid") + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
