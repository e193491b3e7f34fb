/*
 * Writes debug lines under one fixed log tag, prefixing each with the caller class's simple name.
 * Of the public flags, only debugEnabled is checked here.
 */
package cn.pc.android.lib.util;

import android.util.Log;

public class Logger {

    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean traceEnabled = true;

    private static String getTag(Class clazz) {
        return clazz.getSimpleName();
    }

    public static void debug(Class clazz, String content) {
        if (debugEnabled) {

            // e.g. debug(ServiceInitRequest.class, "service") logs
            // "ServiceInitRequest--->service".
            Log.d("demosdk", getTag(clazz) + "--->" + content);
        }
    }

}
