package com.welrovel.gogbuy.utils;

import android.util.Log;

/**
 * Static-only wrapper over android.util.Log; every call is dropped unless DEBUG is true, and each
 * message is prefixed with the caller's file and method.
 */
public class Logger {

	protected static final String TAG = "RedCode";

	public static boolean DEBUG = true;

	private Logger() {

	}

	public static void v(String paramString) {
		if (DEBUG) {
			Log.v(TAG, buildMessage(paramString));
		}
	}

	public static void v(String paramString, Throwable paramThrowable) {
		if (DEBUG) {
			Log.v(TAG, buildMessage(paramString), paramThrowable);
		}
	}

	public static void d(String paramString) {
		if (DEBUG) {
			Log.d(TAG, buildMessage(paramString));
		}
	}

	public static void d(String paramString, Throwable paramThrowable) {
		if (DEBUG) {
			Log.d(TAG, buildMessage(paramString), paramThrowable);
		}
	}

	public static void i(String paramString) {
		if (DEBUG) {
			Log.i(TAG, buildMessage(paramString));
		}
	}

	public static void i(String paramString, Throwable paramThrowable) {
		if (DEBUG) {
			Log.i(TAG, buildMessage(paramString), paramThrowable);
		}
	}

	public static void e(String paramString) {
		if (DEBUG) {
			Log.e(TAG, buildMessage(paramString));
		}
	}

	public static void w(String paramString) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(paramString));
		}
	}

	public static void w(String paramString, Throwable paramThrowable) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(paramString), paramThrowable);
		}
	}
	/**
	 * Logs only the throwable, with an empty message after the caller prefix.
	 */
	public static void w(Throwable paramThrowable) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(""), paramThrowable);
		}
	}

	public static void e(String paramString, Throwable paramThrowable) {
		if (DEBUG) {
			Log.e(TAG, buildMessage(paramString), paramThrowable);
		}
	}

	protected static String buildMessage(String paramString) {
		StackTraceElement localStackTraceElement = new Throwable()
		.fillInStackTrace().getStackTrace()[2];
		return localStackTraceElement.getFileName() + "."
		+ localStackTraceElement.getMethodName() + "(): " + paramString;
	}
}
