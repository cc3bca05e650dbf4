package com.telberex.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend server (https://backend.example/api/), which cannot be had: a
 * small HTTP server on 127.0.0.1 with the two calls the app makes.
 * POST api/v1/update-version (device_id, timezone, app_version) records the registration and
 * answers {"result":"success","topic":...}, the topic being the timezone made a valid topic name;
 * without a timezone it answers {"result":"failed"}.
 * POST api/v3/contact-us (name, email, whatsapp_no, message) keeps the message.
 * Run it with main(port), default 8080, or start(port) from a test (0 picks a free port), and
 * point the app at url() through the system property quotes.backend.url.
 */
public class BackendServer {
    /** Received contact messages, each a map of the posted form fields. */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    /** Received version registrations, each a map of the posted form fields. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/update-version", this::updateVersion);
        server.createContext("/api/v3/contact-us", this::contactUs);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /** Base URL of the API, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void updateVersion(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (form == null) {
            return;
        }
        Map<String, String> reply = new HashMap<>();
        String timezone = form.get("timezone");
        if (timezone == null || timezone.isEmpty()) {
            reply.put("result", "failed");
        } else {
            registrations.add(form);
            reply.put("result", "success");
            reply.put("topic", timezone.replaceAll("[^a-zA-Z0-9_.~%-]", "_"));
        }
        send(exchange, 200, new Gson().toJson(reply));
    }

    private void contactUs(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (form == null) {
            return;
        }
        messages.add(form);
        send(exchange, 200, "{\"result\":\"success\"}");
    }

    /**
     * The form fields of a POST body (application/x-www-form-urlencoded); any other method gets
     * 405 and null.
     */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"result\":\"failed\"}");
            return null;
        }
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        System.out.println(exchange.getRequestURI() + " " + form);
        return form;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend running at " + backend.url());
    }
}
