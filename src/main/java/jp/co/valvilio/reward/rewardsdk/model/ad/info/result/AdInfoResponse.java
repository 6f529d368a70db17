/*
 * Mutable bean for one ad info answer: a success flag, the current ad's type, name, URL and extra
 * parameters, and whether that ad is enabled. Every field keeps its Java default (false, 0 or
 * null) until its setter runs.
 */
package jp.co.valvilio.reward.rewardsdk.model.ad.info.result;

import java.util.Map;

/**
 * Result of an ad info request.
 */
public class AdInfoResponse {
    private boolean success;
    private int adType;
    private String adName;
    private String url;
    /**
     * The map is stored and returned as the same reference, so every holder shares it.
     */
    private Map<String, String> params;
    private boolean enabled;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
