/*
 * Turns a service type into the code-to-name pairs sent to the server, and keeps the globally
 * selected type used to check whether that service is enabled in stored preferences.
 */
package cn.pc.android.lib.net.type;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfig {

    public static ServiceType current = null;

    /**
     * Returns a raw map from code to name: one entry for a single type, e.g. PAY (code 2) gives
     * {2="pay"}, and all six entries for ALL (code 6).
     */
    public static Map buildServiceMap(ServiceType serviceType) {
        Map serviceMap = new HashMap();
        switch (serviceType.getCode()) {
            case 0:
                serviceMap.put(0, "ad");
                break;
            case 1:
                serviceMap.put(1, "task");
                break;
            case 2:
                serviceMap.put(2, "pay");
                break;
            case 3:
                serviceMap.put(3, "user");
                break;
            case 4:
                serviceMap.put(4, "wall_app");
                break;
            case 5:
                serviceMap.put(5, "wall_video");
                break;
            case 6:
                serviceMap.put(0, "ad");
                serviceMap.put(1, "task");
                serviceMap.put(2, "pay");
                serviceMap.put(3, "user");
                serviceMap.put(4, "wall_app");
                serviceMap.put(5, "wall_video");
                break;
        }
        return serviceMap;
    }

    /**
     * False when no type is selected or the stored state is anything other than 1; a state never
     * saved reads as 0.
     */
    public static boolean isServiceEnabled(Context context) {
        boolean enabled = false;
        if (current != null) {
            enabled = ServicePrefs.getServiceState(context, current) == 1;
        }
        return enabled;
    }
}
