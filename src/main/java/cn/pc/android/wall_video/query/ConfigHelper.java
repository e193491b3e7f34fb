package cn.pc.android.wall_video.query;

import android.content.Context;
import android.text.TextUtils;

import cn.pc.android.lib.util.SharedPrefs;

public class ConfigHelper {
    /**
     * Returns the stored sync limit, or 3 when no value is stored. A non-numeric stored value
     * makes parseInt throw NumberFormatException.
     */
    public static int getLogSyncNum(Context context) {
        int num = 3;
        String value = SharedPrefs.getString(context, "pingcoo_config_wall_video", "wall_video_log_syn_num");
        if (!TextUtils.isEmpty(value)) {
            num = Integer.parseInt(value);
        }
        return num;
    }
}
