/*
 * Shows the URL from the "weburl" intent extra in a web view made by
 * RakutenRewardSDKActivity.createWebView, so it gets the same JavaScript bridge and marks the
 * session open.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A web view of Rakuten Reward SDK on the URL of the intent extra "weburl".
 */
public class RakutenRewardBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RakutenRewardSDKActivity.createWebView(this).loadUrl(getIntent().getStringExtra("weburl"));
    }
}
