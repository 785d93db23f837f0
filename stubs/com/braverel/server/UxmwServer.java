// Stand-in for the SDK owner's order and certification server behind getUxmwServerURL(), which is not in this code.
package com.braverel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class UxmwServer {
    public static final Map<String, Map<String, String>> lastForms = new ConcurrentHashMap<>(); // path -> last form posted
    private static HttpServer server;
    private static int orderCount;

    // Starts once, on the port of the settings' server URL.
    public static synchronized void start(String serverUrl) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(serverUrl).getPort()), 0);
        server.createContext("/order", UxmwServer::handle);
        server.createContext("/certification", UxmwServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        lastForms.put(path, form);
        JSONObject answer = new JSONObject();
        try {
            if (path.equals("/order")) {
                answer.put("orderNumber", "UX" + System.currentTimeMillis() + "_" + ++orderCount);
                answer.put("cpOrderNumber", form.get("cpOrderNumber"));
                answer.put("extInfo", form.get("extInfo"));
                answer.put("notifyUrl", form.get("extInfo"));
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(form.toString().getBytes("UTF-8"));
                answer.put("signature", String.format("%064x", new BigInteger(1, digest)));
            } else {
                JSONObject data = new JSONObject(form.getOrDefault("data", "{}"));
                boolean complete = !data.optString("userId").isEmpty() && !data.optString("age").isEmpty();
                answer.put("status", complete ? "success" : "fail");
            }
        } catch (JSONException | java.security.NoSuchAlgorithmException e) {
            answer = new JSONObject(Map.of("status", "fail"));
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
