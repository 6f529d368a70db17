/*
 * Builds the home URL from SdkConfig properties through UrlBuilder. It loads that URL into a web
 * view that createWebView sets as the activity's content, with JavaScript on and a
 * RakutenRewardSDKJS bridge attached. createWebView is shared with RakutenRewardBrowserActivity,
 * and each call sets the static SdkSession flag to open.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKJS;
import jp.co.valvilio.reward.rewardsdk.config.SdkConfig;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.network.session.SdkSession;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;

/**
 * The screen of Rakuten Reward SDK: a web view on the SDK's home page.
 */
public class RakutenRewardSDKActivity extends Activity {
    private static final String TAG = RakutenRewardSDKActivity.class.getSimpleName();

    /**
     * Set in onCreate, so loadWebViewWithURL is null-safe only after onCreate has run.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = createWebView(this);
        try {
            SdkConfig config = SdkConfig.getInstance();
            // An empty rewardapiport adds no colon, so the host, "/" and rewardhome make the whole
            // URL.
            webView.loadUrl(new UrlBuilder()
                    .setHost(config.getProperty("rewardhost"))
                    .setPort(config.getProperty("rewardapiport"))
                    .setPath(config.getProperty("rewardhome")).build());
        } catch (InvalidUrlException e) {
            // The web view stays on screen but nothing is loaded into it.
            Log.w(TAG, "Home URL is invalid");
        }
    }

    /**
     * Load the given URL in this screen's web view.
     *
     * @param url
     *            URL to be loaded.
     */
    public void loadWebViewWithURL(String url) {
        webView.loadUrl(url);
    }

    /**
     * Create the SDK's web view as the content of the given activity, with JavaScript on and the
     * SDK's JavaScript interface attached, and mark the session's web view open.
     */
    static WebView createWebView(Activity activity) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new RakutenRewardSDKJS(activity), "RakutenRewardSDKJS");
        // Replaces the whole content view, which is why the tests find the web view as the content
        // frame's only child.
        activity.setContentView(webView);
        SdkSession.onWebViewOpened();
        return webView;
    }
}
