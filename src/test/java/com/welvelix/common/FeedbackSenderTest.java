/*
 * Starts an HTTP server on the loopback address at a free port and points a FeedbackSender at it.
 * The handler answers 200 only for a POST whose body has a non-empty content field, and 400
 * otherwise. send's result is therefore checked both ways, together with the form encoding of the
 * fields.
 */
package com.welvelix.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread.
     */
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which send reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // "content=Works+fine&email=a%40b.c" matches; "content=&email=..." does not, because
            // [^&]+ needs at least one character.
            boolean ok = "POST".equals(exchange.getRequestMethod()) && received.matches("(.*&)?content=[^&]+.*");
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(ok ? 200 : 400, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private boolean send(String content) {
        FeedbackSender sender = new FeedbackSender(RuntimeEnvironment.getApplication());
        sender.url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/feedback";
        FeedbackData data = new FeedbackData();
        data.content = content;
        data.email = "a@b.c";
        sender.setFeedback(data);
        return sender.send();
    }

    @Test
    public void postReachesServerAndRefusalGivesFalse() {
        assertTrue(send("Works fine"));
        assertTrue(received.contains("content=Works+fine"));
        assertTrue(received.contains("email=a%40b.c"));

        // Empty content fails the server's pattern, so the 400 must make send return false.
        assertFalse(send(""));
    }
}
