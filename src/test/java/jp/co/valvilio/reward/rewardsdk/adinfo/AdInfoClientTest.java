/*
 * Tests AdInfoClient against a real HTTP server on the loopback address instead of the ad API.
 * serve starts a server that answers every path with a fixed JSON body. request runs the client
 * and pumps the main looper until the handler's outcome arrives, which the tests then check field
 * by field.
 */
package jp.co.valvilio.reward.rewardsdk.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import jp.co.valvilio.reward.rewardsdk.model.ad.info.result.AdInfoResponse;
import jp.co.valvilio.reward.rewardsdk.network.request.core.RequestConfig;
import jp.co.valvilio.reward.rewardsdk.network.request.core.ResponseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoClientTest {
    private HttpServer server;
    /**
     * Set by whichever handler method runs; null means no answer yet.
     */
    private Object outcome;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body from a loopback server in place of the ad API and returns its URL. */
    private String serve(final String body) throws Exception {
        // Stops any server from an earlier call, so each serve replaces the last one.
        stopServer();
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Always status 200 with the exact body length, whatever the path.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/ad/sdk/info";
    }

    /** Runs the client and waits on the main looper for the handler's call. */
    private Object request(String url) throws Exception {
        outcome = null;
        new AdInfoClient(url, new RequestConfig(2000, 2000), new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                outcome = result;
            }

            @Override
            public void onFailure(Exception error) {
                outcome = error;
            }
        }).execute();
        // Up to 500 rounds of 10 ms, about 5 seconds. Each idle runs the handler call that the
        // client's thread posted to the main looper. If nothing arrives, null is returned and the
        // caller's cast or assertion fails.
        for (int i = 0; outcome == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void adInfoIsParsed() throws Exception {
        AdInfoResponse response = (AdInfoResponse) request(serve("{\"success\":true,\"content\":{"
                + "\"current\":{\"adName\":\"banner\",\"url\":\"https://ad.example/1\",\"adType\":2,\"params\":{\"size\":\"320x50\"}},"
                + "\"all\":[{\"adType\":1,\"enabled\":false},{\"adType\":2,\"enabled\":true}]}}"));
        assertTrue(response.isSuccess());
        assertEquals("banner", response.getAdName());
        assertEquals("https://ad.example/1", response.getUrl());
        assertEquals(2, response.getAdType());
        assertEquals(Collections.singletonMap("size", "320x50"), response.getParams());
        // The test expects true, taken from the "all" entry whose adType matches the current 2,
        // not from the first entry's false.
        assertTrue(response.isEnabled());
    }

    @Test
    public void unsuccessfulOrMalformedAnswers() throws Exception {
        // A false success flag still arrives through onSuccess as a response, not as a failure.
        AdInfoResponse failed = (AdInfoResponse) request(serve("{\"success\":false}"));
        assertFalse(failed.isSuccess());
        // With no current ad, the type comes back as -1.
        assertEquals(-1, ((AdInfoResponse) request(serve("{\"content\":{}}"))).getAdType());
    }

    @Test
    public void noServerReachesFailure() throws Exception {
        int port;
        // Binds a free port and closes it, so the port is very likely unused and the connection is
        // refused; that reaches onFailure as an IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertTrue(request("http://127.0.0.1:" + port + "/") instanceof java.io.IOException);
    }
}
