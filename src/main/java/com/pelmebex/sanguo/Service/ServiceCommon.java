/*
 * Schedules one-shot broadcasts that wake the device after a delay, each tagged with a type.
 */
package com.pelmebex.sanguo.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the game's alarms.
 */
public class ServiceCommon
{
	public static final String ACTION_ALARM = "com.pelmebex.sanguo.ALARM";
	public static final String EXTRA_TYPE = "type";

	/** Sets an alarm of the given type to go off after delay milliseconds. */
	public static void startAlarm(Context context, long delay, int type)
	{
		// setPackage limits the broadcast to this app; the type travels as the extra that the
		// receiver reads.
		Intent intent = new Intent(ACTION_ALARM).setPackage(context.getPackageName()).putExtra(EXTRA_TYPE, type);
		// The type is also the request code, so each type has one pending alarm: calling again
		// with the same type replaces it, while different types coexist.
		PendingIntent pending = PendingIntent.getBroadcast(context, type, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
	}
}
