// Stand-in for the app's feed, config and sign-on servers (not here): a small JDK HTTP server on
// 127.0.0.1 that answers each request with a data file under stubs/data, chosen by the request
// path and the query parameters the app sends. The app's URL string resources point at it. It
// also stands in for the push registration server: it accepts a posted PushRegistration document.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class FeedServer {

    /** The port the URL string resources name. */
    public static final int PORT = Integer.getInteger("feedserver.port", 8765);

    /** Query parameters that choose a document; the app's other parameters (platform, os ...) do not. */
    private static final String[] SELECTING_PARAMETERS = {
            "id", "teamId", "team", "gameId", "playerId", "round", "season", "week", "type", "tag", "page"
    };

    private static HttpServer sServer;

    private FeedServer() {
    }

    /** Starts the server once, serving the data folder (default stubs/data); later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (sServer != null) return;
        Path data = Paths.get(System.getProperty("feedserver.data", "stubs/data")).toAbsolutePath();
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        sServer.createContext("/", exchange -> answer(exchange, data));
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) sServer.stop(0);
        sServer = null;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The video-entitlement check is never granted here.
            if (path.endsWith("/videotoken")) {
                send(exchange, 403, "text/plain", "not entitled".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith("/Push/Register") && "POST".equals(exchange.getRequestMethod())) {
                boolean registration = "PushRegistration".equals(rootElement(body));
                send(exchange, registration ? 200 : 400, "text/plain",
                        (registration ? "registered" : "not a PushRegistration").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = find(data, path, parameters(exchange.getRequestURI().getRawQuery()));
            if (file == null) {
                System.err.println("feedserver: no document for " + exchange.getRequestURI());
                send(exchange, 404, "text/plain", ("no document for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file), Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    /**
     * The document for a path: PATH/name=value[/name=value ...].xml for the selecting parameters
     * present (in alphabetical order), else PATH.xml, else PATH/index.xml; a path naming a file
     * with an extension is served as it is.
     */
    static Path find(Path data, String path, TreeMap<String, String> parameters) {
        String clean = path.replaceAll("/+$", "");
        if (clean.contains("..")) return null;
        Path base = data.resolve(clean.replaceFirst("^/", ""));
        if (Files.isRegularFile(base)) return base;
        StringBuilder selected = new StringBuilder();
        for (String name : SELECTING_PARAMETERS) {
            String value = parameters.get(name);
            if (value != null && !value.isEmpty() && !value.contains("/") && !value.contains("..")) {
                selected.append('/').append(name).append('=').append(value);
            }
        }
        String[] candidates = {clean + selected + ".xml", clean + ".xml", clean + "/index.xml"};
        for (String candidate : candidates) {
            Path file = data.resolve(candidate.replaceFirst("^/", ""));
            if (Files.isRegularFile(file)) return file;
        }
        return null;
    }

    /** The name of the XML document's root element, or null when the body is not an XML document. */
    private static String rootElement(byte[] body) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body)).getDocumentElement().getTagName();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            return null;
        }
    }

    private static TreeMap<String, String> parameters(String rawQuery) {
        TreeMap<String, String> parameters = new TreeMap<>();
        if (rawQuery == null) return parameters;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            parameters.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return parameters;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        return "text/xml; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("feed server on http://127.0.0.1:" + PORT + "/");
    }
}
