// Stand-in of the business server: the HTTPS server on 127.0.0.1:443 that answers the app's
// requests (DashboardTesting.aspx acts, and later picture, upload, checkout, print and image
// paths) from the plain data files in stubs/data.
package spsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Acts of /Components/DeliveryModule/DashboardTesting.aspx/, by the `act` parameter. */
    static final Map<String, Handler> ACTS = new HashMap<>();
    /** Handlers by lower-cased request path. */
    static final Map<String, HttpHandler> PATHS = new HashMap<>();

    static {
        // One line per area.
        MainActs.register(ACTS);
        CustomerActs.register(ACTS);
        ProductActs.register(ACTS);
        SlabActs.register(ACTS);
        CrmActs.register(ACTS);
        CartActs.register(ACTS);
        MyPageActs.register(ACTS);

        PATHS.put("/components/deliverymodule/dashboardtesting.aspx/", StubServer::acts);
        // Added by their areas, lower-cased: "/cpicture.aspx", "/fileupload/cuploadinventoryimages.aspx",
        // "/fileupload/handler.ashx", "/listopportunities.aspx", the print pages and the image files.
    }

    public static synchronized void start() {
        if (System.getProperty("sps.stub.running") != null) {
            return;
        }
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("sps.stub.address", "127.0.0.1"), 443), 0);
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("sps.stub.keystore", "target/stub/keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", StubServer::dispatch);
            server.start();
        } catch (BindException e) {
            // 443 is taken: the stand-in already runs (another class loader or process).
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("sps.stub.running", "true");
    }

    public static void main(String[] args) {
        start();
        // The server's dispatcher thread keeps the JVM running.
        System.out.println("business server stand-in on https://127.0.0.1:443");
    }

    static void dispatch(HttpExchange exchange) throws IOException {
        HttpHandler handler = PATHS.get(exchange.getRequestURI().getPath().toLowerCase());
        if (handler == null) {
            reply(exchange, 404, "");
            return;
        }
        try {
            handler.handle(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "");
        }
    }

    static void acts(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        Handler act = ACTS.get(params.get("act"));
        reply(exchange, 200, act == null ? "[]" : act.handle(params));
    }

    /**
     * The query string and the form body merged, split on '&' and the first '=', then URL-decoded as
     * a form server does. The key "_host" holds the requested host name, without a port.
     */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        split(exchange.getRequestURI().getRawQuery(), params);
        split(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String host = exchange.getRequestHeaders().getFirst("Host");
        params.put("_host", host == null ? "" : host.replaceFirst(":\\d+$", ""));
        return params;
    }

    static void split(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(decode(pair), "");
            } else {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Form decoding ('+' is a space, %XX a byte); text with a stray '%' stays as it came. */
    static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** A multipart/form-data body: its fields as text, and the bytes and file name of its part "file" (null when none). */
    static class Multipart {
        final Map<String, String> fields = new HashMap<>();
        byte[] file;
        String fileName;
    }

    static Multipart multipart(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
        Multipart form = new Multipart();
        for (int start = text.indexOf(boundary); text.startsWith("\r\n", start + boundary.length()); ) {
            int head = start + boundary.length() + 2;
            int data = text.indexOf("\r\n\r\n", head) + 4;
            int end = text.indexOf("\r\n" + boundary, data);
            String header = text.substring(head, data);
            String name = header.replaceFirst("(?s).*? name=\"([^\"]*)\".*", "$1");
            if (name.equals("file")) {
                form.file = Arrays.copyOfRange(body, data, end);
                form.fileName = header.replaceFirst("(?s).*? filename=\"([^\"]*)\".*", "$1");
            } else {
                form.fields.put(name, new String(body, data, end - data, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
        return form;
    }

    /** Serves the picture at /<urlFolder>/<fileName>: the uploaded bytes, or when null the file in stubs/data/<dataFolder>/. */
    static void servePicture(String urlFolder, String dataFolder, String fileName, byte[] uploaded) {
        PATHS.put("/" + urlFolder.toLowerCase() + "/" + fileName.toLowerCase(), exchange -> {
            byte[] bytes = uploaded;
            if (bytes == null) {
                bytes = Files.readAllBytes(Paths.get(System.getProperty("sps.stub.data", "stubs/data"), dataFolder, fileName));
            }
            exchange.getResponseHeaders().set("Content-Type", fileName.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    public static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
