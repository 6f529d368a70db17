/*
 * Immutable pair of timeouts that ApiClient applies to each connection.
 */
package jp.co.valvilio.reward.rewardsdk.network.request.core;

/**
 * Connection settings of a request.
 */
public class RequestConfig {
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * @param connectTimeout
     *            Connect timeout in milliseconds.
     * @param readTimeout
     *            Read timeout in milliseconds.
     */
    public RequestConfig(int connectTimeout, int readTimeout) {
        // Neither value is checked here; a negative one makes URLConnection throw
        // IllegalArgumentException when ApiClient applies it, and zero means no limit.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
