package papyrus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the papyrus server, which can't be had here: only the paths under /papyrus/app/
 * that the app posts to. Staff accounts come from a text file, one a line:
 * spoID,mobile,password,spoName,disID,agencyUnit (lines starting with # are skipped). Posted
 * records are kept in memory under their spoID.
 * Start: java stubs/papyrus/PapyrusServer.java PORT ACCOUNTS
 */
public class PapyrusServer {
    private static final Set<String> RECORD_PATHS = Set.of("feedback.php", "saveDetails_v59.php", "saveAgency.php",
            "saveSpecials.php", "saveWork.php", "saveFeedback.php", "saveFieldVisit.php", "saveComparison.php",
            "saveDailyReturn.php", "saveSchoolScheme.php");
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, Map<String, List<Map<String, String>>>> records = new HashMap<>();
    private HttpServer server;

    public PapyrusServer(List<String> accountLines) {
        for (String line : accountLines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] account = line.trim().split("\\s*,\\s*", -1);
            accounts.put(account[0], account);
        }
    }

    /** Starts on 127.0.0.1 at that port (0 for a free one) and gives the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/papyrus/app/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records posted to that path (say "saveWork.php") under that spoID, oldest first. */
    public synchronized List<Map<String, String>> records(String spoID, String path) {
        return new ArrayList<>(records.getOrDefault(spoID, Map.of()).getOrDefault(path, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/papyrus/app/".length());
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        String answer;
        int status = 200;
        if (path.equals("checkLogin.php")) answer = checkLogin(form);
        else if (path.equals("updatePW/")) answer = updatePassword(form);
        else if (RECORD_PATHS.contains(path)) answer = keep(path, form);
        else {
            status = 404;
            answer = "Not found: " + path;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String checkLogin(Map<String, String> form) {
        for (String[] a : accounts.values()) {
            if (a[1].equals(form.get("mobile")) && a[2].equals(form.get("password"))) {
                return "{\"spoID\":" + json(a[0]) + ",\"spoName\":" + json(a[3]) + ",\"disID\":" + json(a[4])
                        + ",\"spoMobile\":" + json(a[1]) + ",\"agencyUnit\":" + json(a[5]) + "}";
            }
        }
        return "Login failed: wrong mobile number or password.";
    }

    private synchronized String updatePassword(Map<String, String> form) {
        String[] account = accounts.get(form.get("id"));
        if (account == null || !account[2].equals(form.get("editOld"))) return "Old password is wrong.";
        account[2] = form.getOrDefault("editNew", "");
        return "Password changed.";
    }

    private synchronized String keep(String path, Map<String, String> form) {
        String spoID = form.get("spoID");
        if (spoID == null || !accounts.containsKey(spoID)) return "Error: unknown spoID.";
        records.computeIfAbsent(spoID, k -> new HashMap<>()).computeIfAbsent(path, k -> new ArrayList<>()).add(form);
        return "Success";
    }

    private static String json(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = new PapyrusServer(Files.readAllLines(Path.of(args[1]))).start(Integer.parseInt(args[0]));
        System.out.println("papyrus stand-in on http://127.0.0.1:" + port + "/papyrus/app/");
    }
}
