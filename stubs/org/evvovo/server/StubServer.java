// Stand-in for the app's remote server (feedback, events, ad tracking, ad lists and ad images), on 127.0.0.1.
package org.evvovo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class StubServer {

    private static final File DATA_DIR = new File("stubs/org/evvovo/server");

    private final HttpServer mServer;
    private final File mRecordFile;

    private StubServer(HttpServer server, File recordFile) {
        mServer = server;
        mRecordFile = recordFile;
    }

    public static StubServer start(int port, File recordFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StubServer stub = new StubServer(server, recordFile);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return stub;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path == null) {
            path = "";
        }
        switch (path) {
            case "/player/feedback":
                if (expect(exchange, "POST")) {
                    record("feedback " + decodeForm(readBody(exchange)));
                    sendOk(exchange);
                }
                return;
            case "/api/event":
                if (expect(exchange, "POST")) {
                    record("event " + decodeForm(readBody(exchange)));
                    sendOk(exchange);
                }
                return;
            case "/common/ad-track":
                if (expect(exchange, "GET")) {
                    record("ad-track " + decodeForm(exchange.getRequestURI().getRawQuery()));
                    sendOk(exchange);
                }
                return;
            case "/player/video-ad":
            case "/player/banner-ad":
                if (expect(exchange, "POST")) {
                    readBody(exchange);
                    sendFile(exchange, new File(DATA_DIR, path.substring("/player/".length()) + ".json"), "application/json; charset=utf-8");
                }
                return;
            default:
                if (path.startsWith("/img/") && "GET".equals(method)) {
                    sendFile(exchange, new File(DATA_DIR, path.substring("/img/".length())), "image/png");
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private boolean expect(HttpExchange exchange, String method) throws IOException {
        if (method.equals(exchange.getRequestMethod())) {
            return true;
        }
        send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
        return false;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes "a=1&b=x+y" to "a=1&b=x y"; line breaks become "\n" so each record stays one line. */
    private static String decodeForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                sb.append(URLDecoder.decode(pair, "UTF-8"));
            } else {
                sb.append(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))
                        .append('=')
                        .append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return sb.toString().replace("\r", "\\r").replace("\n", "\\n");
    }

    private synchronized void record(String line) throws IOException {
        File parent = mRecordFile.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(mRecordFile.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void sendOk(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File recordFile = new File(args.length > 1 ? args[1] : "target/stub-server-record.txt");
        StubServer server = start(port, recordFile);
        System.out.println(server.getPort());
    }
}
