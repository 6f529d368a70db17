/*
 * The public setters and getters pass a property name to setBoolean or getBoolean. These look up
 * the real preference key in SdkConfig, then write or read the default shared preferences.
 */
package jp.co.valvilio.reward.rewardsdk.preference;

import android.content.Context;
import android.preference.PreferenceManager;

import jp.co.valvilio.reward.rewardsdk.config.SdkConfig;

/**
 * Settings of Reward SDK, kept in the app's default SharedPreferences. Each reads true until set.
 */
public class SdkPreferences {

    public static void setFeatureEnabled(Context context, boolean enabled) {
        setBoolean(context, "rewardfeature", enabled);
    }

    public static boolean isFeatureEnabled(Context context) {
        return getBoolean(context, "rewardfeature");
    }

    public static void setUiEnabled(Context context, boolean enabled) {
        setBoolean(context, "rewardui", enabled);
    }

    public static boolean isUiEnabled(Context context) {
        return getBoolean(context, "rewardui");
    }

    private static void setBoolean(Context context, String keyName, boolean value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // read straight after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SdkConfig.getInstance().getProperty(keyName), value).apply();
    }

    private static boolean getBoolean(Context context, String keyName) {
        // If the config value changes, the key moves, and the old stored value is then read as
        // true.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SdkConfig.getInstance().getProperty(keyName), true);
    }
}
