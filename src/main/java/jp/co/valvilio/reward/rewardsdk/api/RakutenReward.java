/*
 * Process-wide singleton whose opted-out flag lives in memory only, while setUiEnabled passes
 * straight to SdkPreferences, which keeps it in shared preferences.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import android.content.Context;

import jp.co.valvilio.reward.rewardsdk.preference.SdkPreferences;

/**
 * Entry point of Reward SDK.
 */
public class RakutenReward {
    private static final RakutenReward instance = new RakutenReward();

    /**
     * Not stored anywhere, so it starts false in every new process.
     */
    private boolean optedOut;

    private RakutenReward() {
    }

    public static RakutenReward getInstance() {
        return instance;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    /**
     * Set whether SDK will show UI or not.
     */
    public void setUiEnabled(Context context, boolean enabled) {
        SdkPreferences.setUiEnabled(context, enabled);
    }
}
