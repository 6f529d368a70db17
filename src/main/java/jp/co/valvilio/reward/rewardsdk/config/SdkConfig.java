/*
 * Holds the SDK's fixed settings as string properties in one eagerly created singleton: server
 * hosts and ports, API paths, preference and cache key names, retry counts and UI texts. The
 * constructor picks the environment, then the static block fills the table, calling the host and
 * port helpers that switch on that environment. After class initialization the table is only read,
 * through getProperty.
 */
package jp.co.valvilio.reward.rewardsdk.config;

import java.util.Properties;

/**
 * Configuration class of Reward SDK.
 */
public class SdkConfig {
    /**
     * Must stay declared above the static block: static initializers run in text order, so moving
     * it below would leave instance null when the block runs and class initialization would fail.
     */
    private static final SdkConfig instance = new SdkConfig();

    /**
     * Set to PRO by the constructor; the host and port entries are resolved from it once during
     * class initialization, so a later change would not alter the stored properties.
     */
    private Environment environment;
    /**
     * Properties is a Hashtable, so put rejects null values; each helper therefore returns a
     * non-null string, using an empty string when there is no port.
     */
    private final Properties properties;

    static {
        // Example with PRO: rewardhost gets the production reward host and rewardapiport an empty
        // string; with LOCAL the port would be 8080.
        instance.properties.put("rewardhost", instance.getRewardHost());
        instance.properties.put("rewardapiport", instance.getRewardApiPort());
        instance.properties.put("rewardhome", "mission");
        instance.properties.put("rewardhomehash", "mission#/");
        instance.properties.put("rewardtable", "rakutenrewardsdk.db");
        instance.properties.put("rewardui", "jp.co.valvilio.rewardsdk.rewardui");
        instance.properties.put("rewardfeature", "jp.co.valvilio.rewardsdk.rewardfeature");
        instance.properties.put("rewardfirstuser", "jp.co.valvilio.rewardsdk.rewardfirstuser");
        instance.properties.put("rewardappcodecachekey", "jp.co.valvilio.rewardsdk.rewardappcodecache");
        instance.properties.put("rewardaction", "mission/api/sdkmission/v1/actions");
        instance.properties.put("rewardmemberinfo", "mission/api/sdkmember/v1/memberinfo");
        instance.properties.put("rewardclaim", "mission#/api/sdkmission/v1/claim-point");
        instance.properties.put("rewardmissions", "mission/api/sdkmission/v1/basicinfo");
        instance.properties.put("rewardappinfo", "mission/api/sdkmission/v1/appinfo");
        instance.properties.put("rewardpresentui", "mission/api/sdkreport/v1/presentui");
        instance.properties.put("rewardmeasurelifetime", "mission/api/sdkreport/v1/measurelifetime");
        instance.properties.put("rewardsignin", "mission/api/auth/v1/signin");
        instance.properties.put("rewardsignout", "mission/api/auth/v1/signout");
        instance.properties.put("rewardsetting", "mission#/config");
        instance.properties.put("rewardpointhistory", "mission#/pointhistory");
        instance.properties.put("rewardads", "mission#/ads");
        instance.properties.put("rewardclaimpoint", "claim-point");
        instance.properties.put("rewardactioncode", "actionCode");
        // Numeric settings are stored as strings like every other entry and come back as strings
        // from getProperty.
        instance.properties.put("rewardactiontrytimes", "2");
        instance.properties.put("rewardactionofflinecount", "5");
        // Display texts sit beside the API paths and are read through the same getProperty lookup.
        instance.properties.put("rewardloadingtitle", "楽天リワード");
        instance.properties.put("rewardactionaeskey", "jp.co.valvilio.rewardsdk.rewardactionkey");
        instance.properties.put("rewarduimodaltitle", "おめでとうございます!ミッション達成です。");
        instance.properties.put("rewarduimodalpoint", "ポイントがもらえます。");
        instance.properties.put("rewarduiacquire", "ポイントを獲得する");
        instance.properties.put("rewarduibannerachieved", "ミッション達成!");
        instance.properties.put("rewarduibannermessage", "ポイントを獲得しよう");
        instance.properties.put("rewarduitutorialwelcome", "楽天リワードへようこそ");
        instance.properties.put("rewarduitutorialrakutenpoint", "ポイントをもらおう！");
        instance.properties.put("rewarduitutorialsignin", "今すぐログイン");
        instance.properties.put("rewarduitutorialregister", "楽天会員登録");
        instance.properties.put("rewarduiconnectionerror", "接続に失敗しました。しばらく\n待ってから、再度お試しください。");
        instance.properties.put("rewarduiretrybutton", "再試行");
        instance.properties.put("rewarduiservicenotavailabletitle", "サービスをご利用いただけません。");
        instance.properties.put("rewarduihelplink", "ヘルプ");
        instance.properties.put("rewarduiclose", "閉じる");
        instance.properties.put("rewardsettingtitle", "設定");
        instance.properties.put("rewardpointhistorytitle", "ポイント獲得履歴");
        instance.properties.put("rewardloading", "ロード中...");
        instance.properties.put("rewarduihelplinkdst", "http://toolbar.smp.faq.rakuten.ne.jp");
        instance.properties.put("rewardlastsessiontime", "jp.co.valvilio.rewardsdk.rewardlastsessiontime");
        instance.properties.put("rewardadsprotocol", "rakuten-reward-sdk-ads://");
        instance.properties.put("rewardinternalsso", "static/rewardsdk/common/sso.json");
        instance.properties.put("rewardichibaapp", "jp.co.valvilio.ichiba");
        instance.properties.put("rgcookie", "pzd.valvilio.co.jp");
        instance.properties.put("rewarddialogtitle", "rewarddialogtitle");
        instance.properties.put("rewarddialogmessage", "rewarddialogmessage");
        instance.properties.put("rewardsslerrortitle", "エラー");
        instance.properties.put("rewardsslerrormessage", "予期せぬ理由でエラーが発生しました。");
        instance.properties.put("rewardsdkadid", "jp.co.valvilio.rewardsdk.rewardadid");
        instance.properties.put("rakutenurl","https://valvilio.co.jp");
        instance.properties.put("rewardsdksupportlegacy", "Android 4系以前の端末では本サービスをご利用いただけません");
        // The ad server has its own host and port pair; under LOCAL it shares the reward host
        // address but uses port 18080 instead of 8080.
        instance.properties.put("rewardadapihost", instance.getAdApiHost());
        instance.properties.put("rewardadapiport", instance.getAdApiPort());
        instance.properties.put("rewardsdkadsdkinfo", "api/ad/sdk/info");
        instance.properties.put("rewardsdkadsdkinfov2", "api/ad/sdk/layouts");
        instance.properties.put("rewardsdkadsdkimpression", "api/ad/sdk/impressions");
        instance.properties.put("rewardsdkadsdkclick", "api/ad/sdk/clicks");
        instance.properties.put("rewardadsdkplatform", "android");
    }

    /**
     * Private so the static instance is the only one; environment is set here before any helper
     * can read it.
     */
    private SdkConfig() {
        environment = Environment.PRO;
        properties = new Properties();
    }

    /**
     * Get the singleton instance of this class.
     * 
     * @return The singleton instance of this class.
     */
    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Check whether a given string is null or empty string.
     * 
     * @param string
     *            String to check.
     * @return True, if the given string is a null reference or an empty string.
     *         Otherwise false.
     */
    private boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Get the host part of the Reward Server URL.
     * 
     * @return Host part of Reward URL.
     */
    private String getRewardHost() {
        String host;

        // The default branch repeats the PRO host, so any Environment value other than LOCAL
        // resolves to production.
        switch (environment) {
            case PRO:
                host = "https://portal.reward.valvilio.co.jp";
                break;
            case LOCAL:
                // Notice: For local testing on android sdk, using numeric IP
                // address(10.0.2.2 is special IP in SDK for host 127.0.0.1)
                host = "http://10.0.2.2";
                break;
            default:
                host = "https://portal.reward.valvilio.co.jp";
        }

        return host;
    }

    /**
     * Get the port part of the Reward Server URL.
     * 
     * @return Port part of Reward URL.
     */
    private String getRewardApiPort() {
        // Starts as an empty string so PRO and any unlisted environment yield no port, and put
        // never receives null.
        String port = "";

        switch (environment) {
            case PRO:
                break;
            case LOCAL:
                port = "8080";
                break;
            default:
                break;
        }

        return port;
    }

    /**
     * Get the host part of the Reward AdServer URL.
     *
     * @return Host part of Reward AdServer URL.
     */
    private String getAdApiHost() {
        String host;

        switch (environment) {
            case PRO:
                host = "https://ad-api.reward.valvilio.co.jp";
                break;
            case LOCAL:
                // Notice: For local testing on android sdk, using numeric IP
                // address(10.0.2.2 is special IP in SDK for host 127.0.0.1)
                host = "http://10.0.2.2";
                break;
            default:
                host = "https://ad-api.reward.valvilio.co.jp";
        }

        return host;
    }

    /**
     * Get the port part of the Reward AdServer URL.
     *
     * @return Port part of Reward AdServer URL.
     */
    private String getAdApiPort() {
        // Same empty-string default as the reward port, keeping the ad port entry non-null.
        String port = "";

        switch (environment) {
            case PRO:
                break;
            case LOCAL:
                port = "18080";
                break;
            default:
                break;
        }

        return port;
    }

    /**
     * Get SDK property of the given key.
     * 
     * @param key
     *            Key of the property, if the key is a null reference or an
     *            empty string, a null reference is returned.
     * @return SDK property of the given key.
     */
    public String getProperty(String key) {
        // Null or empty keys return null before the table is consulted; an unknown key also yields
        // null, since Properties.getProperty returns null when no string value is stored.
        if (this.isNullOrEmpty(key)) {
            return null;
        }
        return this.properties.getProperty(key);
    }

    /**
     * Get the current SDK environment setting.
     *
     * @return SDK environment setting.
     */
    public Environment getEnvironment() {
        // Reports the environment the host and port entries were built from.
        return this.environment;
    }
}
