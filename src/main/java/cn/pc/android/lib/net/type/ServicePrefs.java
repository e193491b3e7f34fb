/*
 * Reads and writes service states in a private preferences file, keyed by service name with
 * numeric values stored as strings.
 */
package cn.pc.android.lib.net.type;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pc.android.lib.util.SharedPrefs;

import java.util.Map;

public class ServicePrefs {

    public static int getServiceState(Context context, ServiceType serviceType) {
        final SharedPreferences prefs = context.getSharedPreferences("pingcoo_service", Context.MODE_PRIVATE);
        // A key never saved reads as "0"; a stored value that is not a number makes parseInt throw
        // NumberFormatException.
        String result = prefs.getString(serviceType.getName(), "0");
        if (result == null) {
            result = "0";
        }
        return Integer.parseInt(result);
    }

    public static void saveServiceStates(Context context, Map states) {
        // SharedPrefs.saveAll skips a null or empty map and casts each value to String.
        SharedPrefs.saveAll(context, "pingcoo_service", states);
    }
}
