/*
 * Reads single strings from, and writes maps of strings to, a named private SharedPreferences
 * file.
 */
package cn.pc.android.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefs {

    public static String getString(Context context, String file, String key) {
        final SharedPreferences preferences = context.getSharedPreferences(file,
                Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    /**
     * @param file    SharedPreferences的文件名称
     * @param vals    要保存的key-value值
     */

    public static void saveAll(Context context, String file, Map vals) {
        // A null or empty map returns early without opening the file.
        if (vals == null || vals.size() <= 0) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        Set<String> keys = vals.keySet();
        for (String key : keys) {
            // Values must be Strings or the cast throws ClassCastException; a null value removes
            // the key, as putString with null does.
            editor.putString(key, (String) vals.get(key));
        }

        // commit writes synchronously on the calling thread; keys not in the map keep their stored
        // values.
        editor.commit();
    }
}
