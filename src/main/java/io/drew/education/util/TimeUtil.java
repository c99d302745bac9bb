/*
 * Keeps a clock that is corrected toward the server and formats durations and dates. init records
 * the offset between wall time and SystemClock.elapsedRealtime. setServerTime then records the
 * offset between a server timestamp and that local fixed time. getCurrentTimeMilliSecs adds the
 * stored server offset to the monotonic elapsed clock, so later changes to the device's date do
 * not move it. init should run before setServerTime, because both offsets feed the same sum.
 */
package io.drew.education.util;

import android.os.SystemClock;
import android.text.TextUtils;

import io.drew.education.R;
import io.drew.education.logic.LocaleMan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

public class TimeUtil {
	private static SimpleDateFormat yyyyMMddhhmmssFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Wall time minus boot-elapsed time, captured once by init. It stays 0 until init runs.
	 */
	private static long diffElapsedFromLocalTime = 0;
	/**
	 * Server time minus local fixed time. While 0, getCurrentTimeMilliSecs equals
	 * getLocalFixedTimeMilliSecs.
	 */
	private static long diffServerTimeFromFixed = 0;

	public static void init() {
		diffElapsedFromLocalTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
	}

	public static void setServerTime(long serverTime) {
		// Example: if local fixed time is 1,000,000 and the server sends 1,005,000, the offset is
		// 5,000. Later reads then run 5 s ahead of the local fixed clock.
		TimeUtil.diffServerTimeFromFixed = serverTime - getLocalFixedTimeMilliSecs();
	}

	public static long getCurrentTimeSecs() {
		return getCurrentTimeMilliSecs() / 1000;
	}

	public static long getCurrentTimeMilliSecs() {
		return diffServerTimeFromFixed + getLocalFixedTimeMilliSecs();
	}

	public static long getLocalTimeMilliSecs() {
		return System.currentTimeMillis();
	}

	// 系统运行时间 + 差值
	public static long getLocalFixedTimeMilliSecs() {
		// Rebuilds an approximate wall time from the monotonic clock, so it is not affected by
		// date changes after init.
		return getElapsedMilliSecs() + diffElapsedFromLocalTime;
	}

	public static long getLocalTimeSecs() {
		return getLocalTimeMilliSecs() / 1000;
	}

	/**
	 * 返回当前系统运行的ms，开机后稳定增长，包括休眠时的时间
	 * 常用于判断某个操作间隔，不受日期变换影响
	 */
	public static long getElapsedMilliSecs() {
		return SystemClock.elapsedRealtime();
	}

	public static String getCurrentStringTime() {
		return format(getLocalTimeMilliSecs(), yyyyMMddhhmmssFormatter);
	}

	/**
	 * Accepts either a millisecond String or a Long. An empty string, a non-positive Long or any
	 * other type is formatted as epoch 0. A non-numeric string throws NumberFormatException from
	 * Long.parseLong.
	 */
	private static String format(Object object, SimpleDateFormat simpleDateFormat) {
		if (object instanceof String) {
			String matterTime = (String) object;
			if (TextUtils.isEmpty(matterTime)) {
				return simpleDateFormat.format(new Date(0));
			}
			return simpleDateFormat.format(new Date(Long.parseLong(matterTime)));
		}
		if (object instanceof Long) {
			Long dateTime = (long) object;
			if (dateTime <= 0) {
				return simpleDateFormat.format(new Date(0));
			}
			return simpleDateFormat.format(new Date(dateTime));
		}
		return simpleDateFormat.format(new Date(0));
	}

	/** hh:mm:ss */
	public static String stringForTimeHMS(long timeMs , String format) {

		// The input is split as a count of seconds. For example, 3725 gives hours 1, minutes 2 and
		// seconds 5. These three values are passed in that order to the caller's format pattern,
		// using the current app locale.
		long totalSeconds = timeMs;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		Formatter mFormatter = new Formatter(new StringBuffer(), LocaleMan.getInstance().getCurrentLocale());
		return mFormatter.format(format, hours, minutes, seconds).toString();
	}

	public static String stringForTimeMS(long seconds) {
		// Each part is padded to two digits only when shorter. For example, 65 gives "01", "05"
		// and then the localized minute and second words. Minutes are not capped at 59, so 6000
		// gives "100".
		String minutea = String.valueOf(seconds / 60);
		String second = String.valueOf(seconds % 60);
		if (minutea.length() < 2) {
			minutea = "0" + minutea;
		}
		if (second.length() < 2) {
			second = "0" + second;
		}
		return minutea + StringUtil.getTranslate(R.string.minutes) + second + StringUtil.getTranslate(R.string.seconds);
	}

	public static String getVideoTime(long duration) {
		// Milliseconds are truncated to whole seconds. Under a minute, the format is "00:ss",
		// under an hour "mm:ss", and otherwise "hh:mm:ss". For example, 3725000 gives "01:02:05"
		// and 65000 gives "01:05".
		long d = duration / 1000;
		if (d <= 0) {
			return "00:00";
		}
		if (d < 60) {
			return String.format(LocaleMan.getInstance().getCurrentLocale(), "00:%02d", (d % 60));
		}
		if (d < 3600) {
			return String.format(LocaleMan.getInstance().getCurrentLocale(), "%02d:%02d", (d / 60), (d % 60));
		}
		return String.format(LocaleMan.getInstance().getCurrentLocale(), "%02d:%02d:%02d", (d / 3600), (d % 3600 / 60), (d % 60));
	}

}
