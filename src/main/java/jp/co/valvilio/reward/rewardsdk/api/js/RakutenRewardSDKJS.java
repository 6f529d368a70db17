/*
 * Bridges JavaScript running in the SDK webview to native actions: opening URLs in place, in a new
 * browser activity or in an external app, closing the webview, loading sign-in, and reading or
 * writing the feature and UI switches. Every navigation action needs the stored context to be an
 * Activity and silently does nothing otherwise. The switch setters go through SdkPreferences and
 * the RakutenReward singleton, while the getters read SdkPreferences directly.
 */
package jp.co.valvilio.reward.rewardsdk.api.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.config.SdkConfig;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.network.session.SdkSession;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;
import jp.co.valvilio.reward.rewardsdk.preference.SdkPreferences;

/**
 * Provides JavaScript Interfaces for Rakuten Reward SDK.
 */
public class RakutenRewardSDKJS {
    /**
     * Kept for the lifetime of the bridge; its application context is used for preferences, and
     * its Activity form for starting or finishing screens.
     */
    private Context context;

    /**
     * Create an instance of this class.
     * 
     * <p>
     * <b>Description:</b>
     * </p>
     * <p>
     * Constructor.
     * </p>
     * 
     * @param context
     *            UI Context.
     */
    public RakutenRewardSDKJS(Context context) {
        this.context = context;
    }

    /**
     * Show the specified URL. If the current activity is a
     * RakutenRewardSDKActivity, its webview loads the given URL. Otherwise a
     * new browser activity is started.
     * 
     * @param url
     *            URL to be opened on browser
     */
    @JavascriptInterface
    public void openWebViewActivityForRakutenRewardSDK(String url) {
    	// Example: called from a RakutenRewardSDKActivity, the URL replaces the current page and
    	// no new screen opens; from any other Activity a RakutenRewardBrowserActivity is started
    	// with the URL in the weburl extra; a non-Activity context reaches startBrowserActivity,
    	// which then starts nothing.
    	if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity instanceof RakutenRewardSDKActivity) {
				((RakutenRewardSDKActivity) activity).loadWebViewWithURL(url);
				return;
			}
        }
        startBrowserActivity(url);
    }

    /**
     * Open the given URL in an external application.
     * 
     * @param url
     *            URL to be opened on browser
     */
    @JavascriptInterface
    public void openExternalForRakutenRewardSDK(String url) {
        // ACTION_VIEW leaves the choice of handling app to the system; Uri.parse does not validate
        // the string.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Create and start a new browser activity with the given URL.
     * 
     * @param url
     *            URL to be loaded on a new activity
     */
    private void startBrowserActivity(String url) {
        // Create the Intent
        Intent intent = new Intent(context,RakutenRewardBrowserActivity.class);

        // Pass the URL to be shown via Intent extras
        intent.putExtra("weburl", url);

        // Start the new activity
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Close the current webview activity for Rakuten reward SDK. If the
     * context is not an Activity, nothing is done.
     */
    @JavascriptInterface
    public void closeWebViewActivityForRakutenRewardSDK() {
        // SdkSession is told of the close before finish, and only when there is an Activity to
        // finish, so session state and the visible screen change together.
        if (context instanceof Activity) {
            SdkSession.onWebViewClosed();
            ((Activity) context).finish();
        }
    }

    /**
     * Log tag for the sign-in URL failure below.
     */
    private static final String TAG = RakutenRewardSDKJS.class.getSimpleName();
    /**
     * Open the sign-in page in Rakuten Reward SDK.
     * 
     *<p>
     * <b>Description:</b>
     * </p>
     * <p>
     * The sign-in URL is loaded only when the current activity is a
     * RakutenRewardSDKActivity.
     * </p>
     */
    @JavascriptInterface
    public void openSigninBrowser() {
        try {
            // The URL comes from the rewardhost, rewardapiport and rewardsignin entries of
            // SdkConfig; it is built before the activity check, so an invalid configuration is
            // logged even when no page would be loaded.
            final String rewardMemberInfoUrl = new UrlBuilder()
                    .setHost(SdkConfig.getInstance().getProperty("rewardhost"))
                    .setPort(SdkConfig.getInstance().getProperty("rewardapiport"))
                    .setPath(SdkConfig.getInstance().getProperty("rewardsignin")).build();
            if (context instanceof Activity) {
                Activity currentActivity = ((Activity) context);
                // Unlike openWebViewActivityForRakutenRewardSDK there is no browser-activity
                // fallback; outside a RakutenRewardSDKActivity the built URL is dropped.
                if (currentActivity instanceof RakutenRewardSDKActivity) {
                    ((RakutenRewardSDKActivity) currentActivity).loadWebViewWithURL(rewardMemberInfoUrl);
                }
            }
        } catch (InvalidUrlException e) {
            // The failure is only logged; the JavaScript caller gets no signal that nothing was
            // loaded.
            Log.w(TAG, "MemberInfo URL is invalid");
        }
    }

    /**
     * Set whether feature enabled or disabled for SDK.
     * 
     * @param enabled
     *            Whether features are enabled or disabled for SDK.
     */
    @JavascriptInterface
    public void setRakutenRewardSDKFeatureEnabled(boolean enabled) {
        // The preference and the opt-out flag are written together and inverted: enabled false
        // stores false and marks the user opted out, while isRakutenRewardSDKFeatureEnabled reads
        // back only the preference.
        SdkPreferences.setFeatureEnabled(context.getApplicationContext(), enabled);
        RakutenReward.getInstance().setOptedOut(!enabled);
    }

    /**
     * Check if feature enabled/disabled for SDK.
     * 
     * @return Whether features are enabled or disabled for SDK.
     */
    @JavascriptInterface
    public boolean isRakutenRewardSDKFeatureEnabled() {
        return SdkPreferences.isFeatureEnabled(context.getApplicationContext());
    }

    /**
     * Set whether SDK will show UI or not.
     * 
     * @param enabled
     *            Whether SDK will show UI or not.
     */
    @JavascriptInterface
    public void setRakutenRewardSDKUserInterfaceShowEnabled(boolean enabled) {
        // Delegated to RakutenReward rather than written here, while the matching getter reads
        // SdkPreferences directly.
        RakutenReward.getInstance().setUiEnabled(context.getApplicationContext(), enabled);
    }

    /**
     * Check if SDK is allowed to show UI or not.
     * 
     * @return Whether SDK is allowed to show UI or not.
     */
    @JavascriptInterface
    public boolean isRakutenRewardSDKUserInterfaceShowEnabled() {
        return SdkPreferences.isUiEnabled(context.getApplicationContext());
    }
}
