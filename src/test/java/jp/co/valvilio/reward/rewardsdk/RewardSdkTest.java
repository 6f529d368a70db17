/*
 * Robolectric tests of the SDK's screens, JavaScript bridge, settings, config and UrlBuilder.
 * Activities start through start, which first checks that the manifest declares them. The bridge
 * is fetched from the web view's shadow under the name createWebView registers, so the tests call
 * the same object a page script would. SdkSession and the singletons are static, so a test that
 * checks the session flag resets it first.
 */
package jp.co.valvilio.reward.rewardsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardSDKActivity;
import jp.co.valvilio.reward.rewardsdk.api.js.RakutenRewardSDKJS;
import jp.co.valvilio.reward.rewardsdk.config.Environment;
import jp.co.valvilio.reward.rewardsdk.config.SdkConfig;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.network.session.SdkSession;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardSdkTest {
    /**
     * Must match what RakutenRewardSDKActivity builds from rewardhost, an empty rewardapiport and
     * rewardhome.
     */
    private static final String HOME = "https://portal.reward.valvilio.co.jp/mission";
    private static final String PAGE = "https://portal.reward.valvilio.co.jp/mission#/ads";

    /** Starts the activity as the manifest declares it. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Setting the class keeps any extras the caller put on the intent, such as "weburl".
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        // createWebView hands the web view to setContentView, so it is the only child of the
        // content frame.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static RakutenRewardSDKJS bridge(Activity activity) {
        return (RakutenRewardSDKJS) shadowOf(webView(activity)).getJavascriptInterface("RakutenRewardSDKJS");
    }

    @Test
    public void sdkScreenOpensHomePageWithBridge() {
        // Cleared first, so the later assertion proves that opening the screen set the flag.
        SdkSession.onWebViewClosed();
        RakutenRewardSDKActivity activity = start(RakutenRewardSDKActivity.class, new Intent());
        assertEquals(HOME, shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
        assertNotNull(bridge(activity));
        assertTrue(SdkSession.isWebViewOpen());
    }

    @Test
    public void openWebViewLoadsOnSdkScreenElseStartsBrowser() {
        RakutenRewardSDKActivity sdk = start(RakutenRewardSDKActivity.class, new Intent());
        // On the SDK screen the URL loads into the same web view, and no activity is started.
        bridge(sdk).openWebViewActivityForRakutenRewardSDK(PAGE);
        assertEquals(PAGE, shadowOf(webView(sdk)).getLastLoadedUrl());
        assertNull(shadowOf(sdk).getNextStartedActivity());

        // Opening the browser screen sets the flag again (checked below). Both calls therefore run
        // with the session open, and the test expects the outcome to differ by screen.
        SdkSession.onWebViewClosed();
        RakutenRewardBrowserActivity browser = start(RakutenRewardBrowserActivity.class, new Intent().putExtra("weburl", HOME));
        assertEquals(HOME, shadowOf(webView(browser)).getLastLoadedUrl());
        assertTrue(SdkSession.isWebViewOpen());
        bridge(browser).openWebViewActivityForRakutenRewardSDK(PAGE);
        // From the browser, the bridge starts a new browser activity instead of loading in place.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(RakutenRewardBrowserActivity.class.getName(), started.getComponent().getClassName());
        // Starting that intent loads PAGE, so it carries the URL under the "weburl" extra that
        // RakutenRewardBrowserActivity reads.
        assertEquals(PAGE, shadowOf(webView(start(RakutenRewardBrowserActivity.class, started))).getLastLoadedUrl());
    }

    @Test
    public void openExternalStartsViewIntent() {
        RakutenRewardSDKActivity activity = start(RakutenRewardSDKActivity.class, new Intent());
        // An outside link leaves as an ACTION_VIEW intent with the URL as its data, for another
        // app to handle.
        bridge(activity).openExternalForRakutenRewardSDK(PAGE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(PAGE, started.getDataString());
    }

    @Test
    public void closeEndsSessionAndFinishes() {
        RakutenRewardSDKActivity activity = start(RakutenRewardSDKActivity.class, new Intent());
        // Closing must both clear the session flag and finish the activity.
        bridge(activity).closeWebViewActivityForRakutenRewardSDK();
        assertFalse(SdkSession.isWebViewOpen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openSigninBrowserLoadsSigninUrl() {
        RakutenRewardSDKActivity activity = start(RakutenRewardSDKActivity.class, new Intent());
        bridge(activity).openSigninBrowser();
        // The host as in HOME, then "/" and the rewardsignin value checked in the config test
        // below.
        assertEquals("https://portal.reward.valvilio.co.jp/mission/api/auth/v1/signin",
                shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void featureEnabledIsKeptAndOptsOut() {
        RakutenRewardSDKActivity activity = start(RakutenRewardSDKActivity.class, new Intent());
        assertTrue(bridge(activity).isRakutenRewardSDKFeatureEnabled());
        bridge(activity).setRakutenRewardSDKFeatureEnabled(false);
        // A fresh bridge reads the value back, so it is stored rather than held by the bridge, and
        // opted out follows as its inverse.
        assertFalse(new RakutenRewardSDKJS(activity).isRakutenRewardSDKFeatureEnabled());
        assertTrue(RakutenReward.getInstance().isOptedOut());
        bridge(activity).setRakutenRewardSDKFeatureEnabled(true);
        assertTrue(new RakutenRewardSDKJS(activity).isRakutenRewardSDKFeatureEnabled());
        assertFalse(RakutenReward.getInstance().isOptedOut());
    }

    @Test
    public void userInterfaceShowEnabledIsKept() {
        RakutenRewardSDKJS bridge = bridge(start(RakutenRewardSDKActivity.class, new Intent()));
        // Expects true before anything is set, matching the default SdkPreferences gives an unset
        // key.
        assertTrue(bridge.isRakutenRewardSDKUserInterfaceShowEnabled());
        bridge.setRakutenRewardSDKUserInterfaceShowEnabled(false);
        assertFalse(bridge.isRakutenRewardSDKUserInterfaceShowEnabled());
        bridge.setRakutenRewardSDKUserInterfaceShowEnabled(true);
        assertTrue(bridge.isRakutenRewardSDKUserInterfaceShowEnabled());
    }

    @Test
    public void sdkConfigGivesPropertiesOnPro() {
        SdkConfig config = SdkConfig.getInstance();
        assertEquals("mission/api/auth/v1/signin", config.getProperty("rewardsignin"));
        // An empty port, which UrlBuilder skips, so the built URLs carry no port.
        assertEquals("", config.getProperty("rewardapiport"));
        // Null, empty and unknown names all give null rather than throwing.
        assertNull(config.getProperty(null));
        assertNull(config.getProperty(""));
        assertNull(config.getProperty("unknown"));
        assertEquals(Environment.PRO, config.getEnvironment());
    }

    @Test
    public void urlBuilderRules() throws InvalidUrlException {
        assertEquals("http://localhost:8080/mission", new UrlBuilder().setHost("http://localhost").setPort("8080").setPath("mission").build());
        assertEquals("http://localhost/mission", new UrlBuilder().setHost("http://localhost").setPort("").setPath("mission").build());
        // "localhost" fails for lacking a scheme, not for being empty.
        for (String host : new String[] {null, "", "localhost"}) {
            try {
                new UrlBuilder().setHost(host).setPath("mission").build();
                fail("no InvalidUrlException for host " + host);
            } catch (InvalidUrlException expected) {
            }
        }
    }
}
