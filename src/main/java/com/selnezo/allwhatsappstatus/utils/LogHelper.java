package com.selnezo.allwhatsappstatus.utils;

import android.util.Log;

/**
 * Utility class for managing logs.
 */
public class LogHelper {
    /**
     * Off by default, so every method here does nothing until this is set true; it is not final
     * and is read on each call.
     */
    public static boolean showLogs = false;

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        if (showLogs) {
            Log.e(tag, msg);
        }
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e An exception to log
     */
    public static void e(String tag, String msg, Exception e) {
        // Unlike e(tag, e), this passes the exception itself, so its stack trace is logged too.
        if (showLogs) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param e An exception that you want to show in logs
     */
    public static void e(String tag, Exception e) {
        // Only the message is logged, with no stack trace; a null exception, or one whose message
        // is null, is dropped without output.
        if (showLogs && e != null && e.getMessage() != null) {
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        if (showLogs) {
            Log.d(tag, msg);
        }
    }

    /**
     * Send a {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if (showLogs) {
            Log.i(tag, msg);
        }
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        if (showLogs) {
            Log.v(tag, msg);
        }
    }

    /**
     * Callers must pass a non-null exception while logging is on. The trace goes to standard
     * error, with no tag.
     */
    public static void printStack(Exception e) {
        if (showLogs) {
            e.printStackTrace();
        }
    }
}
