/*
 * Routes the static log calls to Logger's static methods, which write to android.util.Log at info,
 * debug and verbose. Only report needs a Logger instance; it logs at error under the fixed tag
 * MobX.
 */
package com.symedor.mobx.utils;

import android.util.Log;

/**
 * The app's logger, both as static calls and as the nested Logger.
 */
public class LogUtils {
    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static class Logger {
        public static void log(String tag, String message) {
            Log.i(tag, message);
        }

        public static void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public static void printLog(String tag, String message) {
            Log.v(tag, message);
        }

        /** Logs a failure with its stack trace. */
        public void report(Throwable error) {
            // Log.e writes the throwable's stack trace after the message.
            Log.e("MobX", error.getMessage(), error);
        }
    }
}
