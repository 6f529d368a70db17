/*
 * Turns the JSON reply of the ad info endpoint into an AdInfoResponse, extending ApiClient, whose
 * constructor takes the server URL, request config and response handler. Parsing reads the success
 * flag, then the current ad under content, then scans content.all to find whether that ad type is
 * enabled. A JSON error leaves a partly filled result whose ad type is forced to -1.
 */
package jp.co.valvilio.reward.rewardsdk.adinfo;

import android.net.ParseException;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.model.ad.info.result.AdInfoResponse;
import jp.co.valvilio.reward.rewardsdk.network.api.client.ApiClient;
import jp.co.valvilio.reward.rewardsdk.network.request.core.RequestConfig;
import jp.co.valvilio.reward.rewardsdk.network.request.core.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoClient extends ApiClient {

    private static String TAG = "AdSDKInfoClient";

    public AdInfoClient(String serverUrl,
                        RequestConfig requestConf, ResponseHandler responseHandler) {
        super(serverUrl, requestConf, responseHandler);
    }

    /**
     * Parse json object to AdInfoResponse.
     *
     * @param jsonObj
     *            Json object to parse.
     * @return Parsed result of type AdInfoResponse.
     */
    @Override
    public Object parseAdInfo(JSONObject jsonObj) {
        // One result object is filled in place and returned even after a caught error, so fields
        // set before a failure stay set.
        AdInfoResponse result = new AdInfoResponse();
        try {
            // getBoolean throws JSONException when success is missing or not a boolean, which
            // lands in the catch with ad type -1 and success never set.
            result.setSuccess(jsonObj.getBoolean("success"));
            if (result.isSuccess()) {
                // Seeding -1 first means a successful reply without content or current still
                // reports no ad type, while a reply with success false skips everything and never
                // sets ad type.
                result.setAdType(-1);
                if(!jsonObj.isNull("content")){
                    JSONObject content = jsonObj.getJSONObject("content");
                    if(!content.isNull("current")){
                        JSONObject current = content.getJSONObject("current");
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // each absent field falls back to an empty string or -1 instead of
                        // throwing.
                        String adName = current.isNull("adName") ? "" : current.getString("adName");
                        result.setAdName(adName);
                        String url = current.isNull("url") ? "" : current.getString("url");
                        result.setUrl(url);
                        int adType = current.isNull("adType") ? -1 : current.getInt("adType");
                        result.setAdType(adType);
                        // The map is created even when params is absent, so once current is read
                        // the result always holds a non-null, possibly empty, params map.
                        Map<String,String> params = new HashMap<String,String>();
                        if(!current.isNull("params")) {
                            JSONObject listParams = current.getJSONObject("params");
                            Iterator<String> iterator = listParams.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = listParams.getString(key);
                                params.put(key,value);
                            }
                        }
                        result.setParams(params);
                    }
                    if(!content.isNull("all")){
                        JSONArray all = content.getJSONArray("all");
                        // Example: current.adType 3 and all =
                        // [{adType:1,enabled:true},{adType:3,enabled:false}] gives enabled false;
                        // with several matches the last one wins, and with none setEnabled is
                        // never called.
                        for(int index = 0; index < all.length(); index++ ){
                            JSONObject obj = all.getJSONObject(index);
                            // Entries missing either field are skipped rather than failing the
                            // whole parse.
                            if(!obj.isNull("adType") && !obj.isNull("enabled")) {
                                Integer adType = obj.getInt("adType");
                                if (adType.equals(result.getAdType())) {
                                    Boolean adState =  obj.getBoolean("enabled");
                                    result.setEnabled(adState);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ParseException e) {
            // Ad name, url and params already set are kept; only ad type is reset, so -1 is the
            // sole marker of a failed parse.
            result.setAdType(-1);
            Log.d(TAG,"Ad info style is wrong");
        } catch (JSONException e) {
            result.setAdType(-1);
            Log.d(TAG,"Ad info son style is wrong");
        }

        return result;
    }
}
