/*
 * Checks how NetworkUtil.getNetworkType maps the connection set by setNetwork to a NetworkType,
 * and how resolveUrl swaps only the origin of an address when the server system property is set.
 */
package cn.pc.android.lib.util;

import static cn.pc.android.SdkTestBase.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void networkTypesFollowTheMobileNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Mobile subtypes choose the generation: EDGE gives NET_2G, HSPA gives NET_3G and LTE
        // gives NET_4G. For Wi-Fi the subtype 0 plays no part.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(NetworkType.NET_2G, NetworkUtil.getNetworkType(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals(NetworkType.NET_3G, NetworkUtil.getNetworkType(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(NetworkType.NET_4G, NetworkUtil.getNetworkType(context));
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(NetworkType.NET_WIFI, NetworkUtil.getNetworkType(context));
        // A null type leaves no active connection, which reads both as NET_UNKNOWN and as no
        // network available.
        setNetwork(null, 0);
        assertEquals(NetworkType.NET_UNKNOWN, NetworkUtil.getNetworkType(context));
        assertFalse(NetworkUtil.isNetworkAvailable(context));
    }

    @Test
    public void theServerSettingReplacesSchemeHostAndPortOnly() {
        String address = "https://api.wall.example/1.1/?format=json";
        assertEquals(address, NetworkUtil.resolveUrl(address));
        System.setProperty(NetworkUtil.SERVER_PROPERTY, "http://127.0.0.1:9000/");
        try {
            // Path and query survive the swap, and the trailing slash of the setting does not
            // double the one before 1.1.
            assertEquals("http://127.0.0.1:9000/1.1/?format=json", NetworkUtil.resolveUrl(address));
        } finally {
            // Cleared in finally so that a failing assertion cannot leave later tests pointed at
            // port 9000.
            System.clearProperty(NetworkUtil.SERVER_PROPERTY);
        }
    }
}
