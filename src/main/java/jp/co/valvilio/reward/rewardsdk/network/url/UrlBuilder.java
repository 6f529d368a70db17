/*
 * The setters only store strings; build joins them and checks the result with java.net.URL, so the
 * host must carry the scheme.
 */
package jp.co.valvilio.reward.rewardsdk.network.url;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;

/**
 * Builds a URL from its host, port and path.
 */
public class UrlBuilder {
    private String host;
    private String port;
    private String path;

    public UrlBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public UrlBuilder setPort(String port) {
        this.port = port;
        return this;
    }

    public UrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Build the URL: host, then ":" and the port when there is one, then "/" and the path.
     *
     * @return The URL.
     * @throws InvalidUrlException
     *             If the host is a null reference or empty, or the result is not a valid URL.
     */
    public String build() throws InvalidUrlException {
        // A null or empty host fails before anything else is checked.
        if (host == null || host.length() == 0) {
            throw new InvalidUrlException("Host is empty");
        }
        StringBuilder url = new StringBuilder(host);
        if (port != null && port.length() > 0) {
            url.append(':').append(port);
        }
        // The slash is always added, so a null path still leaves the URL ending in "/".
        url.append('/');
        if (path != null) {
            url.append(path);
        }
        String result = url.toString();
        try {
            // Parsed only to validate; a host with no scheme, such as "localhost", throws
            // MalformedURLException for the missing protocol.
            new URL(result);
        } catch (MalformedURLException e) {
            throw new InvalidUrlException(e.getMessage());
        }
        return result;
    }
}
