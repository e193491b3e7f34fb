/*
 * Starts activities with extras taken from a map. putMapExtras copies each value into a Bundle
 * with the put method that matches its runtime type. The two start helpers build the intent, start
 * the target class, optionally finish the caller and apply a transition.
 */
package cn.pc.android.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntentUtils {

    public static Intent putMapExtras(Intent intent, Map map) {
        Bundle bundle = new Bundle();
        // Keys must be Strings, or the loop's cast throws ClassCastException; null values and
        // types with no matching branch are skipped.
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            final Object value = map.get(key);
            // Order matters: String is tested before CharSequence, and specific types before
            // Serializable, since boxed numbers and String are Serializable too.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            } else if (value instanceof Short) {
                bundle.putShort(key, (Short) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);

            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof List) {
                // Any List is stored as a string ArrayList; a List that is not an ArrayList throws
                // ClassCastException here.
                bundle.putStringArrayList(key, (ArrayList<String>) value);
            } else if (value instanceof Serializable) {
                // Checked before Parcelable, so an object that is both goes in as Serializable.
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            }
        }
        // putExtras merges the bundle into any extras the intent already has.
        intent.putExtras(bundle);
        return intent;
    }

    @SuppressWarnings("rawtypes")
    public static void startActivityForResult(Activity activity, int requestCode, Class clazz,
                                              Map map, int enterAnim, int exitAnim, boolean shouldFinish) {
        Intent intent = new Intent();
        // A null or empty map leaves the intent without extras.
        if (map != null && !map.isEmpty()) {
            intent = IntentUtils.putMapExtras(intent, map);
        }
        intent.setClass(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
        if (shouldFinish)
            activity.finish();
        // The transition applies only when both animation ids are non-zero; it runs after the
        // start and any finish.
        if (enterAnim != 0 && exitAnim != 0)
            activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @SuppressWarnings("rawtypes")
    public static void startActivity(Activity activity, Class clazz, Map map, int enterAnim, int exitAnim, boolean shouldFinish) {
        Intent intent = new Intent();
        if (map != null && !map.isEmpty()) {
            intent = IntentUtils.putMapExtras(intent, map);
        }
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
        if (shouldFinish)
            activity.finish();
        // Same rule as startActivityForResult: both animation ids must be non-zero.
        if (enterAnim != 0 && exitAnim != 0)
            activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
