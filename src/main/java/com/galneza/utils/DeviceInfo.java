/*
 * Reads the device's identifiers once, when built, and hands them out through getters; getUuid
 * folds the Android ID and the build serial into one name-based UUID.
 */
package com.galneza.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's identifiers that the platform requests carry; one the device withholds is null.
 */
public class DeviceInfo {
	private final String systemId;
	private String imei;
	private String phoneNumber;

	public DeviceInfo(Context context) {
		systemId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// If the telephony service is missing or a call is refused, the RuntimeException is caught
		// and imei and phoneNumber stay null; systemId was read before this, so it is kept.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			phoneNumber = tm.getLine1Number();
		} catch (RuntimeException e) {
			// no permission or no telephony
		}
	}

	public String getUuid() {
		// The same ID and serial always give the same UUID, because nameUUIDFromBytes hashes the
		// bytes; a null systemId enters as the text "null".
		return UUID.nameUUIDFromBytes((systemId + Build.SERIAL).getBytes(StandardCharsets.UTF_8)).toString();
	}

	public String getImei() {
		return imei;
	}

	public String getSystemId() {
		return systemId;
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getNativePhoneNumber() {
		return phoneNumber;
	}

	public String getSystemInfo() {
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}
}
