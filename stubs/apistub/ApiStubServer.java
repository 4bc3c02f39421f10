// Stand-in for the app's API server, which can't be had here: a small HTTP server on this machine
// that answers the calls of the app's api/ interfaces from a JSON file of interviews, users and
// device versions. Start it with `start(port, dataFile)` or from main: [dataFile] [port].
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {
    public static final int DEFAULT_PORT = 8089;

    private static final Pattern USER_UPDATE = Pattern.compile("/v3/mobile/users/(\\d+)/(update_tos|update_transparency_notice)");
    private static final Pattern OPENTOK_SESSION = Pattern.compile("/v3/mobile/live_interviews/([^/]+)/opentok_session");
    private static final Pattern RECORDING_PING = Pattern.compile("/v3/mobile/live_recordings/(\\d+)/ping");

    /** Every log entry received, in order; each is also printed. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    /** Whether the terms page at /tos exists; without it /tos answers 404. */
    public volatile boolean termsPage = true;

    private final HttpServer server;
    private final JsonObject deviceVersions;
    private final Map<String, JsonObject> interviews = new HashMap<>();
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<Integer, JsonObject> recordings = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();

    private ApiStubServer(int port, JsonObject data) throws IOException {
        deviceVersions = data.getAsJsonObject("device_versions");
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("id").getAsInt(), user.getAsJsonObject());
        }
        for (JsonElement interview : data.getAsJsonArray("live_interviews")) {
            interviews.put(interview.getAsJsonObject().get("code").getAsString(), interview.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiStubServer start(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        ApiStubServer stub = new ApiStubServer(port, data);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 0 ? args[0] : "stubs/api-data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(port, dataFile);
        System.out.println("API stand-in on http://localhost:" + port + "/ with " + dataFile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if ((path.equals("/tos") && termsPage) || path.startsWith("/transparency_notice")) {
                send(exchange, 200, "text/html", "<html><body>" + path.substring(1) + "</body></html>");
            } else if (path.equals("/oauth/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange, parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (!path.startsWith("/v3/")) {
                sendError(exchange, 404, "not_found");
            } else if (!tokens.contains(query.get("access_token"))) {
                sendError(exchange, 401, "invalid_token");
            } else {
                api(exchange, path, query);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!"client_credentials".equals(form.get("grant_type"))) {
            sendError(exchange, 400, "unsupported_grant_type");
            return;
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.add(accessToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", 7200);
        answer.addProperty("scope", form.get("scope"));
        answer.addProperty("created_at", System.currentTimeMillis() / 1000);
        sendJson(exchange, 200, answer);
    }

    private void api(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        Matcher matcher;
        if (path.equals("/v3/mobile/device_versions/get_by_application") && method.equals("GET")) {
            String application = query.get("application");
            if (application == null || !deviceVersions.has(application)) {
                sendError(exchange, 404, "unknown application");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("application", application);
            answer.add("version", deviceVersions.get(application));
            sendJson(exchange, 200, answer);
        } else if (path.equals("/v3/mobile/live_interviews/prepare") && method.equals("POST")) {
            JsonObject interview = interviews.get(readJson(exchange).get("code").getAsString());
            if (interview == null) {
                sendError(exchange, 404, "unknown code");
                return;
            }
            sendJson(exchange, 200, prepared(interview));
        } else if ((matcher = USER_UPDATE.matcher(path)).matches() && method.equals("PUT")) {
            JsonObject user = users.get(Integer.parseInt(matcher.group(1)));
            JsonObject body = readJson(exchange);
            if (user == null) {
                sendError(exchange, 404, "unknown user");
                return;
            }
            if (matcher.group(2).equals("update_tos")) {
                user.addProperty("tos_accepted", body.get("tos_accepted").getAsBoolean());
            } else {
                user.addProperty("transparency_notice_accepted", true);
            }
            sendJson(exchange, 200, user);
        } else if (path.equals("/v3/mobile/logs") && method.equals("POST")) {
            String entry = readJson(exchange).get("logMessage").getAsString();
            logs.add(entry);
            System.out.println("[api stand-in] log: " + entry);
            send(exchange, 204, null, null);
        } else if ((matcher = OPENTOK_SESSION.matcher(path)).matches() && method.equals("GET")) {
            JsonObject interview = interviews.get(matcher.group(1));
            if (interview == null) {
                sendError(exchange, 404, "unknown code");
                return;
            }
            int id = recordings.size() + 1;
            JsonObject recording = new JsonObject();
            recording.addProperty("state", "started");
            recording.addProperty("voip_awaiting", false);
            recordings.put(id, recording);
            JsonObject answer = new JsonObject();
            answer.addProperty("live_recording_id", id);
            answer.addProperty("live_recording_type_id", 1);
            answer.addProperty("opentok_key", "stub-key");
            answer.addProperty("opentok_session_id", UUID.randomUUID().toString());
            answer.addProperty("opentok_token", UUID.randomUUID().toString());
            answer.addProperty("ping_path", "v3/mobile/live_recordings/" + id + "/ping");
            sendJson(exchange, 200, answer);
        } else if ((matcher = RECORDING_PING.matcher(path)).matches() && method.equals("GET")) {
            JsonObject recording = recordings.get(Integer.parseInt(matcher.group(1)));
            if (recording == null) {
                sendError(exchange, 404, "unknown recording");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("state", recording.get("state"));
            answer.add("voip_awaiting", recording.get("voip_awaiting"));
            sendJson(exchange, 200, answer);
        } else {
            sendError(exchange, 404, "not_found");
        }
    }

    /** The interview without its code, its participants with their users' flags as they stand now. */
    private JsonObject prepared(JsonObject interview) {
        JsonObject answer = interview.deepCopy();
        answer.remove("code");
        JsonArray participants = new JsonArray();
        for (JsonElement element : interview.getAsJsonArray("participants")) {
            JsonObject participant = element.getAsJsonObject().deepCopy();
            JsonObject user = users.get(participant.get("user_id").getAsInt());
            participant.add("email", user.get("email"));
            participant.add("tos_accepted", user.get("tos_accepted"));
            participant.add("transparency_notice_accepted", user.get("transparency_notice_accepted"));
            participants.add(participant);
        }
        answer.add("participants", participants);
        return answer;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void sendError(HttpExchange exchange, int status, String error) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        sendJson(exchange, status, answer);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json", new Gson().toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = bytes.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
