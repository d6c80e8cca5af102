package app.account;

import android.util.Log;

/**
 * The app's log: every method writes to android.util.Log under the caller's tag. Debug logging is
 * switched on per device for the tag "EpsilonCloud" (adb shell setprop log.tag.EpsilonCloud DEBUG);
 * settings then offer the database itself as support material instead of the feedback form.
 */
public class Logger {

    private static final String TAG = "EpsilonCloud";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDebug() {
        return isEnabled();
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /** Logs msg with the milliseconds passed since startMillis. */
    public static void logElapsed(String tag, String msg, long startMillis) {
        d(tag, msg + " (" + (System.currentTimeMillis() - startMillis) + " ms)");
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void notice(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
