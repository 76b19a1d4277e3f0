/*
 * Tests the feedback form: the local checks that block sending, the HTTP post whose body and reply
 * status pick the result dialog, and a send that is still running when the activity is recreated.
 * Before each test a loopback HttpServer starts, and a default ProxySelector sends every URI to
 * it. The server's handler records the request body, waits on the gate latch, then replies with
 * the status field. Those fields are volatile because the handler runs on the server's thread
 * while the test thread sets and reads them.
 */
package com.welvelix.quicktouch.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.welvelix.quicktouch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private HttpServer server;
    private ProxySelector savedSelector;
    /**
     * Reply status the handler sends. The first test switches it to 500 to reach the failure
     * dialog.
     */
    private volatile int status = 200;
    private volatile String received;
    /**
     * A latch with count zero lets await return at once. The in-flight test swaps in a count of
     * one to hold back the reply until the activity has been recreated.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);

    /** The form posts to its configured address; the test routes that request to a local server. */
    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, and server.getAddress() later reports the
        // bound one to the proxy selector.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 tells HttpServer that no response body follows, so only the status
            // reaches the client.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // The previous default is kept so stopServer can put it back; otherwise later tests would
        // route their traffic to a stopped server.
        savedSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host, goes through an HTTP proxy at the local server, so
                // the form's request reaches the /feedback context.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void stopServer() {
        ProxySelector.setDefault(savedSelector);
        server.stop(0);
    }

    /**
     * Fills all three fields and presses OK, then idles the main looper so any dialog transaction
     * is committed before the caller looks it up.
     */
    private static void submit(FeedbackActivity activity, String advice, String email) {
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(advice);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ann");
        activity.findViewById(R.id.btn_feedback_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Blocks until the background send has finished, then idles so the result callback runs on the
     * main looper and shows its dialog.
     */
    private static void finishSend(FeedbackActivity activity) throws Exception {
        activity.feedbackTask.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object dialog(FeedbackActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void formChecksAndSendOutcomes() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submit(activity, "", "");
        assertNotNull(dialog(activity, "noAdviceDialog"));
        submit(activity, "Nice", "not-an-email");
        assertNotNull(dialog(activity, "incorrectEmailFormatDialog"));
        // Neither rejected submit started a send, so feedbackTask is still null.
        assertNull(activity.feedbackTask);

        submit(activity, "Nice strip", "ann@mail.example");
        finishSend(activity);
        // The body is form-url-encoded: the space becomes '+' and '@' becomes %40.
        assertTrue(received.contains("content=Nice+strip"));
        assertTrue(received.contains("email=ann%40mail.example"));
        assertNotNull(dialog(activity, "feedbackSucceededDialog"));

        status = 500;
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty email field passes the checks, unlike a malformed one, so the address is
        // optional.
        submit(activity, "Again", "");
        finishSend(activity);
        assertNotNull(dialog(activity, "feedbackFailedDialog"));
    }

    @Test
    public void sendInFlightReachesRecreatedForm() throws Exception {
        // A gate of one keeps the server from replying, so the send is still in flight when
        // recreate runs.
        gate = new CountDownLatch(1);
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        submit(controller.get(), "Nice strip", "");
        SendFeedbackTask task = controller.get().feedbackTask;

        // The recreate happens before the gate opens, so the result must be delivered to the new
        // activity instance, not the destroyed one.
        controller.recreate();
        gate.countDown();
        finishSend(controller.get());

        // The new instance holds the same task object, so it took over the running send instead of
        // starting a second one.
        assertSame(task, controller.get().feedbackTask);
        assertNotNull(dialog(controller.get(), "feedbackSucceededDialog"));
        // The sending progress dialog is dismissed once the result dialog appears.
        assertNull(dialog(controller.get(), "sendingDataDialog"));
    }
}
