/*
 * Stand-in for the SY server behind SY_SERVER (a sign-in and billing server): an HTTP server on
 * 127.0.0.1 serving the two paths that the vivo plug-in posts to.
 */
package com.torritor.sy.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.UnaryOperator;

public final class SyServer {
    private final Gson gson = new Gson();
    private final HttpServer server;

    private SyServer(HttpServer server) {
        this.server = server;
        server.createContext("/third-service/third-authorize/22", exchange -> answer(exchange, this::authorize));
        server.createContext("/third-service/pay/info/sign/60", exchange -> answer(exchange, this::sign));
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static SyServer start() throws IOException {
        return new SyServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    /** The base URL to put under SY_SERVER in BuildConfig.HOST_CONFIG. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, UnaryOperator<JsonObject> handler) throws IOException {
        byte[] out;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(in, JsonObject.class);
            out = gson.toJson(handler.apply(body == null ? new JsonObject() : body)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Accepts version v2 with an authtoken; the openid follows from the token. */
    private JsonObject authorize(JsonObject body) {
        String token = text(body, "authtoken");
        if (!"v2".equals(text(body, "version")) || token.isEmpty()) {
            return refuse(1001, "version v2 and authtoken are required");
        }
        JsonObject content = new JsonObject();
        content.addProperty("openid", "sy" + sha256(token).substring(0, 24));
        return accept(content);
    }

    /** Signs an order with appId, cpOrderNumber and a positive whole orderAmount. */
    private JsonObject sign(JsonObject body) {
        String amount = text(body, "orderAmount");
        if (text(body, "appId").isEmpty() || text(body, "cpOrderNumber").isEmpty() || !amount.matches("[1-9][0-9]*")) {
            return refuse(1002, "appId, cpOrderNumber and a positive whole orderAmount are required");
        }
        String notifyUrl = url() + "notify/vivo";
        Map<String, String> fields = new TreeMap<>();
        body.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().getAsString()));
        fields.put("notify_url", notifyUrl);
        StringBuilder signed = new StringBuilder();
        fields.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        JsonObject content = new JsonObject();
        content.addProperty("sign", sha256(signed.toString()));
        content.addProperty("notify_url", notifyUrl);
        return accept(content);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject accept(JsonObject content) {
        JsonObject resp = refuse(0, "ok");
        resp.add("content", content);
        return resp;
    }

    private static JsonObject refuse(int ret, String msg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("ret", ret);
        resp.addProperty("msg", msg);
        return resp;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
