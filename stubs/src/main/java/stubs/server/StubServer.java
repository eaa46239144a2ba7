/*
 * Stand-in for the app's servers on this machine (not the real service): serves Backend over
 * HTTPS on loopback, under a self-signed certificate for the app's placeholder hosts that it makes
 * with the JDK's keytool on first use, and takes them in through an HTTP CONNECT proxy on
 * loopback. The app's URLs stay as URLConst has them; the JVM's standard settings point them here:
 * https.proxyHost/https.proxyPort (and http.*) at the proxy, javax.net.ssl.trustStore at the
 * certificate. start() sets them for its own JVM and stop() restores them; main() prints them for
 * another JVM.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The certificate's names: every host URLConst and the api interfaces name. */
    static final String[] HOSTS = {"*.app.example", "*.develop.app.example", "*.test.app.example",
            "*.stage.app.example", "*.test.stage.app.example", "docs.example", "docs-cn.example",
            "static.example", "oss.example", "patch-cdn.example", "ota-bucket.example", "pad-ota.example", "bapi-test.example",
            "aml-api-develop.example", "bapi.vendor.example", "account-center.example",
            "account-center.test.example", "account-center.stage.example", "account-center.develop.example",
            "*.company.example", "*.develop.company.example", "*.stage.company.example"};
    static final String PASSWORD = "changeit";
    /** Folder of keystore.p12 (the server's key) and truststore.p12 (what a client trusts). */
    static final Path DIR = Paths.get(System.getProperty("stubs.server.dir",
            System.getProperty("java.io.tmpdir") + File.separator + "isd-stub-server"));

    private final Backend backend;
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> previous = new HashMap<>();

    private StubServer(int proxyPort) throws Exception {
        try (InputStream seed = StubServer.class.getResourceAsStream("seed.json")) {
            backend = new Backend(seed);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(certificate().resolve("keystore.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, PASSWORD.toCharArray());
        // Where Conscrypt comes first (Robolectric puts it there), the JDK's own TLS fails to
        // start (its EC parameters come from Conscrypt), so the server speaks TLS through it too.
        SSLContext tls = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        proxy = new ServerSocket(proxyPort, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptTunnels);
    }

    /** Starts on a free port and points this JVM's https/http traffic and trust at it. */
    public static StubServer start() {
        return start(0);
    }

    public static synchronized StubServer start(int proxyPort) {
        try {
            StubServer server = new StubServer(proxyPort);
            String port = String.valueOf(server.port());
            String trustStore = DIR.resolve("truststore.p12").toString();
            for (String[] p : new String[][]{{"https.proxyHost", "127.0.0.1"}, {"https.proxyPort", port},
                    {"http.proxyHost", "127.0.0.1"}, {"http.proxyPort", port},
                    {"javax.net.ssl.trustStore", trustStore}, {"javax.net.ssl.trustStorePassword", PASSWORD},
                    {"javax.net.ssl.trustStoreType", "PKCS12"}}) {
                server.previous.put(p[0], System.setProperty(p[0], p[1]));
            }
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The proxy's port on 127.0.0.1. */
    public int port() {
        return proxy.getLocalPort();
    }

    public Backend backend() {
        return backend;
    }

    /** The verification code last sent to this phone number or mail address. */
    public String lastCode(String account) {
        return backend.lastCode(account);
    }

    public synchronized void stop() {
        https.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        previous.forEach((key, value) -> {
            if (value == null) System.clearProperty(key);
            else System.setProperty(key, value);
        });
    }

    /**
     * Runs until killed, on the given proxy port (8443 by default); with "certificate", only makes
     * the certificate and trust store in DIR (the build does that before the tests' JVM starts).
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("certificate")) {
            System.out.println("Trust store: " + certificate().resolve("truststore.p12"));
            return;
        }
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server for the app's hosts: CONNECT proxy on 127.0.0.1:" + server.port());
        System.out.println("Point the app's JVM at it with: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port()
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Djavax.net.ssl.trustStore=" + DIR.resolve("truststore.p12")
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("PUT")) {
            store(exchange);
            return;
        }
        if ((method.equals("GET") || method.equals("HEAD")) && backend.storage.objects.containsKey(path.substring(1))) {
            fetch(exchange);
            return;
        }
        JsonObject rsp;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!body.isJsonObject()) throw new JsonParseException("body is not an object");
            if (!backend.serves(method, path)) status = 404;
            rsp = backend.handle(new Backend.Call(method, path, query(exchange.getRequestURI().getRawQuery()),
                    body.getAsJsonObject(), exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (JsonParseException e) {
            status = 400;
            rsp = new JsonObject();
            rsp.addProperty("errno", Backend.BAD_PARAMS);
            rsp.addProperty("errmsg", "malformed body");
            rsp.add("data", JsonNull.INSTANCE);
        }
        // static.example's region files are the JSON itself, without the envelope
        JsonElement answer = path.startsWith("/area-select/") && rsp.has("data") && !rsp.get("data").isJsonNull() ? rsp.get("data") : rsp;
        // the AI text service (aml-api-*) answers in its own {code, message, data, log_id}, code 0 for success
        if (path.startsWith("/v3/text/aigc/")) {
            JsonObject ai = new JsonObject();
            ai.addProperty("code", rsp.get("errno").getAsInt() == Backend.OK ? 0 : rsp.get("errno").getAsInt());
            ai.add("message", rsp.get("errmsg"));
            if (rsp.has("data")) ai.add("data", rsp.get("data"));
            ai.addProperty("log_id", UUID.randomUUID().toString());
            answer = ai;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().add("whale_trace_id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An object PUT to the store (Storage): 200 with its ETag, or 403 without a live token for its folder. */
    private void store(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String etag = backend.storage.put(exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("x-oss-security-token"), bytes);
        if (etag != null) exchange.getResponseHeaders().add("ETag", etag);
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(etag == null ? 403 : 200, -1);
        exchange.close();
    }

    /** An object of the store (Storage) read back at the address the store gave it (HEAD: only its date). */
    private void fetch(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] bytes = backend.storage.objects.get(key);
        exchange.getResponseHeaders().add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(backend.storage.modified.get(key)).atZone(ZoneOffset.UTC)));
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Each CONNECT, whatever host it names, is tunnelled to the HTTPS server. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            String head = readHead(c.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            pool.execute(() -> pump(upstream, c));
            pump(c, upstream);
        } catch (IOException ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Makes the key pair and certificate once (kept in DIR, so every run and every client built
     * earlier trusts the same one), and again when HOSTS names a host the kept one lacks; a file
     * lock keeps two JVMs from making them at once.
     */
    private static synchronized Path certificate() throws Exception {
        Files.createDirectories(DIR);
        Path keyStore = DIR.resolve("keystore.p12");
        Path trustStore = DIR.resolve("truststore.p12");
        try (FileChannel lockFile = FileChannel.open(DIR.resolve("lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock ignored = lockFile.lock()) {
            if (Files.exists(keyStore) && Files.exists(trustStore) && names(keyStore).containsAll(Arrays.asList(HOSTS))) return DIR;
            Path tmp = Files.createTempFile(DIR, "keystore", ".p12");
            Files.delete(tmp);
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String host : HOSTS) san.append(",dns:").append(host);
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "isd-stub-server", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=isd stub server", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", tmp.toString(), "-storepass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(tmp)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            // The JDK's own authorities stay trusted beside this certificate.
            KeyStore cacerts = KeyStore.getInstance(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile(),
                    PASSWORD.toCharArray());
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            for (String alias : Collections.list(cacerts.aliases())) {
                if (cacerts.isCertificateEntry(alias)) trust.setCertificateEntry(alias, cacerts.getCertificate(alias));
            }
            trust.setCertificateEntry("isd-stub-server", keys.getCertificate("isd-stub-server"));
            Path tmpTrust = Files.createTempFile(DIR, "truststore", ".p12");
            try (OutputStream out = Files.newOutputStream(tmpTrust)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            Files.move(tmp, keyStore, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            Files.move(tmpTrust, trustStore, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return DIR;
        }
    }

    /** The DNS names of the kept certificate. */
    private static List<String> names(Path keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        List<String> names = new ArrayList<>();
        for (List<?> name : ((X509Certificate) keys.getCertificate("isd-stub-server")).getSubjectAlternativeNames()) {
            names.add(String.valueOf(name.get(1)));
        }
        return names;
    }
}
