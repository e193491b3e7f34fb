/*
 * Network helpers for the SDK. resolveUrl redirects every request address to the server named by
 * the pcsdk.server system property. isNetworkAvailable and getNetworkType both read the connected
 * network through connectedNetwork, so a missing service and a disconnected network look the same.
 * getNetworkType maps mobile subtypes to 2G, 3G or 4G.
 */
package cn.pc.android.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.URI;

/**
 * Network state, and the setting that points the SDK's server addresses elsewhere.
 */
public class NetworkUtil {

    /**
     * System property: a base address such as http://127.0.0.1:8080. When set, it replaces the
     * scheme, host and port of every address the SDK calls; path and query stay.
     */
    public static final String SERVER_PROPERTY = "pcsdk.server";

    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves every address unchanged.
        if (server == null || server.length() == 0) {
            return url;
        }
        // URI.create throws IllegalArgumentException on a malformed address. Only the raw path and
        // query are kept, so a fragment is dropped. Example: a path /v1/list with query p=2
        // becomes the base with its trailing slashes removed followed by /v1/list?p=2.
        URI uri = URI.create(url);
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return server.replaceAll("/+$", "") + rest;
    }

    /** The active network when it is connected, else null. */
    private static NetworkInfo connectedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network rather than failing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return connectedNetwork(context) != null;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = connectedNetwork(context);
        if (info == null) {
            return NetworkType.NET_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NET_WIFI;
        }
        // Networks that are neither Wi-Fi nor mobile are reported as NET_UNKNOWN; only mobile
        // networks reach the subtype switch.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NET_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NET_4G;
            // Any mobile subtype not listed above is reported as NET_UNKNOWN, not guessed.
            default:
                return NetworkType.NET_UNKNOWN;
        }
    }
}
