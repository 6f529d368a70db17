/*
 * Subclasses supply parseAdInfo. execute starts a new thread that calls get for the body, parses
 * it as a JSON object and turns it into a result, then posts onSuccess or onFailure to the main
 * looper. The URL, timeouts and handler are fixed at construction, so each execute call repeats
 * the same request on a thread of its own.
 */
package jp.co.valvilio.reward.rewardsdk.network.api.client;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.co.valvilio.reward.rewardsdk.network.request.core.RequestConfig;
import jp.co.valvilio.reward.rewardsdk.network.request.core.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of a JSON API: gets serverUrl off the UI thread and hands the parsed result, or the
 * failure, to the ResponseHandler on the main thread.
 */
public abstract class ApiClient {
    private final String serverUrl;
    private final RequestConfig requestConf;
    private final ResponseHandler responseHandler;

    public ApiClient(String serverUrl, RequestConfig requestConf, ResponseHandler responseHandler) {
        this.serverUrl = serverUrl;
        this.requestConf = requestConf;
        this.responseHandler = responseHandler;
    }

    /**
     * Parse the JSON answer of the API.
     *
     * @param jsonObj
     *            Json object to parse.
     * @return Parsed result.
     */
    public abstract Object parseAdInfo(JSONObject jsonObj);

    /**
     * Run the request on a background thread.
     */
    public void execute() {
        // A fresh, unpooled thread per call, so calling execute twice sends two requests and gives
        // two handler calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not a JSON object, such as an array, throws JSONException and
                    // goes to onFailure.
                    final Object result = parseAdInfo(new JSONObject(get()));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onSuccess(result);
                        }
                    });
                } catch (final IOException | JSONException e) {
                    // Only IOException and JSONException get here; an unchecked exception from
                    // parseAdInfo ends the thread with neither handler method called.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setRequestMethod("GET");
            // Both values are in milliseconds, and zero means wait without limit.
            connection.setConnectTimeout(requestConf.getConnectTimeout());
            connection.setReadTimeout(requestConf.getReadTimeout());
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 301 or 404
            // gives 3 or 4 and throws.
            if (status / 100 != 2) {
                throw new IOException("HTTP status " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body into memory and decodes it as UTF-8, whatever charset the
                // server names.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
