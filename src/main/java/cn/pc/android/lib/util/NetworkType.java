/*
 * Network categories with the numeric codes that DeviceInfo sends as the network parameter;
 * unknown is 0.
 */
package cn.pc.android.lib.util;

public enum NetworkType {
    NET_UNKNOWN(0), NET_WIFI(1), NET_2G(2), NET_3G(3), NET_4G(4);

    private int code;

    private NetworkType(int code) {
        this.code = code;
    }

    /**
     * @return the {@link #code}
     */
    public int getCode() {
        return code;
    }

}
