/*
 * Stand-in for the app's backend (the PHP scripts under https://reports.example/hrsapp/), which can't be had
 * here. It keeps users, reset tokens and reports in memory and answers the app's form POSTs in plain text.
 * Binds 127.0.0.1. Start: java stubs/hrsapp/Server.java [port]   (default 8080; tests start it in-process)
 */
package hrsapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Server {
    /** phone -> {fullname, password, email} */
    private final Map<String, String[]> users = new HashMap<>();
    /** token -> phone */
    private final Map<String, String> tokens = new HashMap<>();
    /** {id, phone, maelezo, eneo} */
    private final List<String[]> reports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/hrsapp/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("hrsapp stand-in at http://127.0.0.1:" + server.port() + "/hrsapp/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String script, Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        switch (script) {
            case "login.php": {
                String[] user = users.get(phone);
                return user != null && user[1].equals(form.get("password")) ? "success" : "fail";
            }
            case "register.php":
                if (users.containsKey(phone)) {
                    return "yupo";
                }
                users.put(phone, new String[]{form.get("fullname"), form.get("password"), form.get("email")});
                return "success";
            case "forget.php": {
                if (!users.containsKey(phone)) {
                    return "fail";
                }
                String token;
                do {
                    token = String.format("%06d", random.nextInt(1_000_000));
                } while (tokens.containsKey(token));
                tokens.put(token, phone);
                System.out.println("token for " + phone + ": " + token);
                return "success";
            }
            case "newpass.php": {
                String owner = tokens.remove(form.getOrDefault("Token", ""));
                if (owner == null) {
                    return "fail";
                }
                users.get(owner)[1] = form.get("password");
                return "success";
            }
            case "niaba.php":
                return keep(form.get("smb"), form.get("mn"), form.get("enb"));
            case "andika.php":
                return keep(phone, form.get("maelezo"), form.get("eneo"));
            case "ripoti.php": {
                StringBuilder json = new StringBuilder("[");
                for (String[] report : reports) {
                    if (report[1].equals(phone)) {
                        json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(report[0]))
                                .append(",\"maelezo\":").append(quote(report[2])).append('}');
                    }
                }
                return json.append(']').toString();
            }
            default:
                return null;
        }
    }

    private String keep(String phone, String maelezo, String eneo) {
        reports.add(new String[]{String.valueOf(reports.size() + 1), String.valueOf(phone), maelezo, eneo});
        return "success";
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
