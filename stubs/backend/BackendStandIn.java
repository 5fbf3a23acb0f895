package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's PHP backend (www.tracker-backend.example, www.tracker-host.example and
 * www.switch-backend.example), which cannot be had here. A small HTTP server on 127.0.0.1 that the app reaches as its
 * HTTP proxy (http.proxyHost / http.proxyPort, a device's proxy setting on a phone), answering by path and keeping its
 * data in memory. The registration ids of the phones are written by screens the app does not hold: they are loaded from
 * a file of "TelNum RegId" lines, or put in with putRegId.
 * Runs alone: java stubs/backend/BackendStandIn.java PORT [regids file]
 */
public class BackendStandIn {

    /** TelNum -> {latitude, longitude}, as updatepositionnet.php stored them */
    public final Map<String, String[]> positions = new ConcurrentHashMap<>();
    /** every push track.php was asked for: {token, title, body} */
    public final List<String[]> pushes = new CopyOnWriteArrayList<>();
    private final Map<String, String> regIds = new ConcurrentHashMap<>();
    private volatile String powerSwitch = "";
    private final HttpServer server;

    public BackendStandIn(int port, String regIdsFile) throws IOException {
        if (regIdsFile != null) {
            for (String line : Files.readAllLines(Paths.get(regIdsFile))) {
                String[] telAndRegId = line.trim().split("\\s+");
                if (telAndRegId.length == 2) {
                    putRegId(telAndRegId[0], telAndRegId[1]);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void putRegId(String telNum, String regId) {
        regIds.put(telNum, regId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        String answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "updatepositionnet.php":
                positions.put(query.get("TelNum"), new String[] {query.get("LatN"), query.get("LngN")});
                answer = "position of " + query.get("TelNum") + " updated";
                break;
            case "selectlatfol.php":
                answer = coordinate(query.get("FolTel"), 0);
                break;
            case "selectlngfol.php":
                answer = coordinate(query.get("FolTel"), 1);
                break;
            case "checkregid.php":
                answer = regIds.getOrDefault(String.valueOf(query.get("TelNum")), "");
                break;
            case "track.php":
                String[] push = {query.get("token"), query.get("title"), query.get("body")};
                pushes.add(push);
                answer = "push to " + push[0] + ": " + push[1] + " - " + push[2];
                System.out.println(answer);
                break;
            case "provaselectandpost.php":
                if (query.containsKey("Switch")) {
                    powerSwitch = query.get("Switch");
                }
                answer = powerSwitch;
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String coordinate(String telNum, int index) {
        String[] position = telNum == null ? null : positions.get(telNum);
        return position == null ? "" : position[index];
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = new BackendStandIn(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("backend stand-in on 127.0.0.1:" + standIn.port());
    }
}
