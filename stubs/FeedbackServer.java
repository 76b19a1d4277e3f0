// Stand-in for the vendor's feedback server, for tries: run `java stubs/FeedbackServer.java`; it listens
// on 127.0.0.1:8080 (the feedback_url string), prints each form posted to /feedback and answers 200 when
// its content field is not empty (email and name are optional in the form), else 400. Plain Java.
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class FeedbackServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/feedback", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            boolean ok = false;
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                System.out.println(URLDecoder.decode(kv[0], StandardCharsets.UTF_8) + ": " + value);
                ok |= kv[0].equals("content") && !value.isEmpty();
            }
            ok &= "POST".equals(exchange.getRequestMethod());
            System.out.println(ok ? "-> 200 accepted" : "-> 400 refused");
            exchange.sendResponseHeaders(ok ? 200 : 400, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Feedback stand-in listening on http://127.0.0.1:8080/feedback");
    }
}
