/*
 * Sends one feedback message to a server as a URL-encoded form POST. The constructor reads the
 * target URL, setFeedback must be called before send, and send builds the body through encode and
 * field, writes it and reports the reply. Every IOException, such as a refused connection or a
 * failed read of the response code, becomes false rather than an exception.
 */
package com.welvelix.common;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a FeedbackData form-encoded to the feedback URL of the string resource feedback_url.
 * Blocks, so it runs off the main thread.
 */
public final class FeedbackSender {
    String url;
    private FeedbackData feedback;

    public FeedbackSender(Context context) {
        url = context.getString(R.string.feedback_url);
    }

    public void setFeedback(FeedbackData feedback) {
        this.feedback = feedback;
    }

    /**
     * Returns true when the server answers 2xx.
     */
    public boolean send() {
        HttpURLConnection connection = null;
        try {
            // The body is built first so that its exact byte length is known for the fixed-length
            // mode set below.
            byte[] body = encode().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode streams the body without buffering it and sends a Content-Length
            // equal to the UTF-8 byte count, not the character count.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 302 /
            // 100 is 3 and fails.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including after a successful return.
                connection.disconnect();
            }
        }
    }

    private String encode() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        field(sb, "appName", feedback.appName);
        field(sb, "appVersion", feedback.appVersion);
        field(sb, "content", feedback.content);
        field(sb, "email", feedback.email);
        field(sb, "userName", feedback.userName);
        field(sb, "region", feedback.region);
        field(sb, "model", feedback.model);
        field(sb, "osVersion", feedback.osVersion);
        return sb.toString();
    }

    private static void field(StringBuilder sb, String name, String value) throws UnsupportedEncodingException {
        // The ampersand goes before every pair but the first, giving a=1&b=2 with no leading or
        // trailing separator.
        if (sb.length() > 0) {
            sb.append('&');
        }
        // Null becomes an empty value, and URLEncoder turns spaces into plus signs, so "hi there"
        // is sent as hi+there.
        sb.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }
}
