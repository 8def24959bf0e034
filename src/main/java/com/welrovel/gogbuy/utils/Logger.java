/*
 * Wraps android.util.Log under one fixed tag, logging only while DEBUG is true and prefixing each
 * message with the file and method that called the logger.
 */
package com.welrovel.gogbuy.utils;

import android.util.Log;

public class Logger {

	protected static final String TAG = "RedCode";

	/**
	 * Public and mutable; when it is false, every method returns before the stack is walked or a
	 * message is built.
	 */
	public static boolean DEBUG = true;

	private Logger() {

	}

	public static void v(String message) {
		if (DEBUG) {
			Log.v(TAG, buildMessage(message));
		}
	}

	public static void v(String message, Throwable throwable) {
		if (DEBUG) {
			Log.v(TAG, buildMessage(message), throwable);
		}
	}

	public static void d(String message) {
		if (DEBUG) {
			Log.d(TAG, buildMessage(message));
		}
	}

	public static void d(String message, Throwable throwable) {
		if (DEBUG) {
			Log.d(TAG, buildMessage(message), throwable);
		}
	}

	public static void i(String message) {
		if (DEBUG) {
			Log.i(TAG, buildMessage(message));
		}
	}

	public static void i(String message, Throwable throwable) {
		if (DEBUG) {
			Log.i(TAG, buildMessage(message), throwable);
		}
	}

	public static void e(String message) {
		if (DEBUG) {
			Log.e(TAG, buildMessage(message));
		}
	}

	public static void w(String message) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(message));
		}
	}

	public static void w(String message, Throwable throwable) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(message), throwable);
		}
	}
	public static void w(Throwable throwable) {
		if (DEBUG) {
			Log.w(TAG, buildMessage(""), throwable);
		}
	}

	public static void e(String message, Throwable throwable) {
		if (DEBUG) {
			Log.e(TAG, buildMessage(message), throwable);
		}
	}

	/**
	 * Index 0 of a new stack trace is this method and index 1 is the level method, so index 2 is
	 * the caller; a call from onCreate in Main.java gives "Main.java.onCreate(): msg".
	 */
	protected static String buildMessage(String message) {
		StackTraceElement caller = new Throwable()
		.fillInStackTrace().getStackTrace()[2];
		return caller.getFileName() + "."
		+ caller.getMethodName() + "(): " + message;
	}
}
