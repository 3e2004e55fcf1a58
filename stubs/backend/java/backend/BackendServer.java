/*
 * Stand-in for the app's JSON backend (usersService, checkinsService, settingsService, gpsService,
 * panicService and supervisorService), which cannot be reached here. It runs on the JDK's HTTP
 * server on a free loopback port and answers every path the app's clients send from the state it
 * keeps: users, passwords, intervals, auto-check-in flags and supervisors from users.txt beside
 * this folder; sessions, tracking flags, check-ins, GPS fixes, panic state and each user's current
 * supervisor in memory. A wrong password or an unknown session gets HTTP 401.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "backend", "users.txt");

    /** What the backend knows of one user. */
    public static class Account {
        public final String email;
        public final String password;
        public final int interval;
        public final boolean canAutoCheckin;
        public volatile String supervisorId;
        public volatile boolean tracking;
        public volatile boolean panic;
        /** Each check-in's parameters: the path (check, autocheck, riskcheck) and lat, lon, accuracy. */
        public final List<Map<String, String>> checkins = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, String>> gpsFixes = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, String>> panicRequests = Collections.synchronizedList(new ArrayList<>());

        Account(String email, String password, int interval, boolean canAutoCheckin, String supervisorId) {
            this.email = email;
            this.password = password;
            this.interval = interval;
            this.canAutoCheckin = canAutoCheckin;
            this.supervisorId = supervisorId;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> supervisors = new LinkedHashMap<>();
    private final Map<String, Account> sessions = Collections.synchronizedMap(new HashMap<>());
    private HttpServer server;
    private int port;

    public BackendServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\|");
            if (f[0].equals("user")) {
                accounts.put(f[1], new Account(f[1], f[2], Integer.parseInt(f[3]), Boolean.parseBoolean(f[4]), f[5]));
            } else if (f[0].equals("supervisor")) {
                supervisors.put(f[1], f[2]);
            }
        }
    }

    /** Starts on a free loopback port, or again on the port it had before stop. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/_ah/api/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The root URL the app's clients take (the arms.server setting). */
    public String rootUrl() {
        return "http://127.0.0.1:" + port + "/_ah/api/";
    }

    public Account account(String email) {
        return accounts.get(email);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/_ah/api/".length()).split("/");
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String reply;
        try {
            reply = answer(path[0], path[path.length - 1], params);
        } catch (IllegalArgumentException e) {
            send(exchange, 404, "{\"error\":\"" + e.getMessage() + "\"}");
            return;
        }
        if (reply == null) {
            send(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else {
            send(exchange, 200, reply);
        }
    }

    /** The JSON reply, or null for 401. */
    private String answer(String service, String method, Map<String, String> p) {
        if (service.equals("usersService")) {
            Account account = accounts.get(p.get("username"));
            switch (method) {
                case "login":
                    if (account == null || !account.password.equals(p.get("password"))) {
                        return null;
                    }
                    String sessionId = UUID.randomUUID().toString();
                    sessions.put(sessionId, account);
                    return "{\"sessionId\":\"" + sessionId + "\"}";
                case "resetPassword":
                    return "{\"result\":" + (account != null) + "}";
                case "validateSession":
                    Account owner = sessions.get(p.get("sessionId"));
                    return "{\"result\":" + (owner != null && owner == account) + ",\"sessionId\":" + quote(p.get("sessionId"))
                            + ",\"username\":" + quote(p.get("username")) + "}";
                default:
                    throw new IllegalArgumentException(method);
            }
        }

        Account account = sessions.get(p.get("sessionId"));
        if (account == null) {
            return null;
        }
        switch (service + "/" + method) {
            case "checkinsService/check":
            case "checkinsService/autocheck":
                account.checkins.add(record(method, p));
                return checkResult(account.interval, account.canAutoCheckin);
            case "checkinsService/riskcheck":
                account.checkins.add(record(method, p));
                return checkResult(Integer.parseInt(p.get("risk_interval")), account.canAutoCheckin);
            case "settingsService/update":
                account.tracking = Boolean.parseBoolean(p.get("tracking"));
                return checkResult(account.interval, account.canAutoCheckin);
            case "gpsService/check":
                account.gpsFixes.add(record(method, p));
                return checkResult(account.interval, account.canAutoCheckin);
            case "panicService/enablepanic":
            case "panicService/disablepanic":
                account.panic = method.equals("enablepanic");
                account.panicRequests.add(record(method, p));
                return "{\"result\":true}";
            case "supervisorService/list":
                StringBuilder list = new StringBuilder("{\"supervisors\":[");
                for (Map.Entry<String, String> supervisor : supervisors.entrySet()) {
                    if (list.charAt(list.length() - 1) == '}') {
                        list.append(',');
                    }
                    list.append("{\"supervisorId\":").append(quote(supervisor.getKey()))
                            .append(",\"supervisorName\":").append(quote(supervisor.getValue()))
                            .append(",\"currentSupervisor\":").append(supervisor.getKey().equals(account.supervisorId))
                            .append('}');
                }
                return list.append("]}").toString();
            case "supervisorService/select":
                boolean known = supervisors.containsKey(p.get("supervisorId"));
                if (known) {
                    account.supervisorId = p.get("supervisorId");
                }
                return "{\"result\":" + known + "}";
            default:
                throw new IllegalArgumentException(service + "/" + method);
        }
    }

    private static Map<String, String> record(String method, Map<String, String> params) {
        Map<String, String> record = new HashMap<>(params);
        record.remove("sessionId");
        record.put("path", method);
        return record;
    }

    private static String checkResult(int interval, boolean canAutoCheckin) {
        return "{\"interval\":" + interval + ",\"can_auto_checkin\":" + canAutoCheckin + "}";
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
