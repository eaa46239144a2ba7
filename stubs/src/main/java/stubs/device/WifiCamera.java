package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Wi-Fi AI camera's HTTP API (LAPI) that the phone reaches on the camera's own
 * hotspot, at the hotspot's gateway, port 80 (not the real camera). It runs on loopback: the run
 * sets the phone's Wi-Fi gateway to 127.0.0.1 and start() points the JVM's plain-HTTP traffic at
 * this server as its proxy (http.proxyHost/http.proxyPort, loopback not exempt), so the app's
 * http://&lt;gateway&gt;:80 requests arrive here; stop() restores the settings. It keeps the home
 * Wi-Fi that a PUT of /LAPI/V1.0/Network/WiFi/Configuration hands it (SSID, key) and answers
 * "Succeed", or "Failed" for a body without an SSID. The admin password is not checked (the
 * commit holds only a placeholder for it).
 */
public final class WifiCamera {
    static final String WIFI_CONFIGURATION = "/LAPI/V1.0/Network/WiFi/Configuration";

    private final HttpServer server;
    private final Map<String, String> previous = new HashMap<>();
    private volatile String ssid;
    private volatile String key;

    private WifiCamera() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on a free loopback port and takes this JVM's plain-HTTP traffic in as its proxy. */
    public static WifiCamera start() {
        try {
            WifiCamera camera = new WifiCamera();
            String port = String.valueOf(camera.server.getAddress().getPort());
            for (String[] p : new String[][]{{"http.proxyHost", "127.0.0.1"}, {"http.proxyPort", port},
                    {"http.nonProxyHosts", ""}}) {
                camera.previous.put(p[0], System.setProperty(p[0], p[1]));
            }
            return camera;
        } catch (IOException e) {
            throw new IllegalStateException("camera stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
        previous.forEach((k, v) -> {
            if (v == null) System.clearProperty(k);
            else System.setProperty(k, v);
        });
    }

    /** The home Wi-Fi the camera was handed, or null. */
    public String ssid() {
        return ssid;
    }

    public String key() {
        return key;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String status = "Failed";
        int code = 404;
        if ("PUT".equals(exchange.getRequestMethod()) && WIFI_CONFIGURATION.equals(exchange.getRequestURI().getPath())) {
            code = 200;
            try (InputStream in = exchange.getRequestBody()) {
                JsonObject cfg = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("NormalCfg");
                if (cfg != null && cfg.has("SSID") && !cfg.get("SSID").getAsString().isEmpty()) {
                    ssid = cfg.get("SSID").getAsString();
                    key = cfg.has("Key") ? cfg.get("Key").getAsString() : "";
                    status = "Succeed";
                }
            } catch (RuntimeException e) {
                status = "Failed";
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("ResponseURL", exchange.getRequestURI().getPath());
        response.addProperty("CreatedID", -1);
        response.addProperty("ResponseCode", "Succeed".equals(status) ? 0 : 1);
        response.addProperty("SubResponseCode", 0);
        response.addProperty("ResponseString", status);
        response.addProperty("StatusCode", "Succeed".equals(status) ? 0 : 1);
        response.addProperty("StatusString", status);
        response.add("Data", null);
        JsonObject root = new JsonObject();
        root.add("Response", response);
        byte[] bytes = root.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
