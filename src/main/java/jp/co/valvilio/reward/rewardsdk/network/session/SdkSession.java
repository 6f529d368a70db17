/*
 * Static flag shared across the process: createWebView sets it, and the tests expect the bridge's
 * close call to clear it.
 */
package jp.co.valvilio.reward.rewardsdk.network.session;

/**
 * Session state of Reward SDK: whether the SDK's web view is open.
 */
public class SdkSession {
    private static boolean webViewOpen;

    public static void onWebViewOpened() {
        webViewOpen = true;
    }

    public static void onWebViewClosed() {
        webViewOpen = false;
    }

    public static boolean isWebViewOpen() {
        return webViewOpen;
    }
}
