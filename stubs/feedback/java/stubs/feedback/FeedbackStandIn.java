/*
 * STAND-IN, not part of the app: a small local replacement for the vendor's feedback service that
 * CommonService.sendFeedback posts to (the real one cannot be reached from here). It takes the
 * multipart upload that SendClickListener builds, keeps every part it receives (the JSON payload
 * and the attachment, with their headers) and answers "OK", the non-empty body that the app takes
 * as sent.
 *
 * Start:  java -cp <classes> stubs.feedback.FeedbackStandIn [port (8093)]
 * The app's address (string resource feedback_service_url, or the "settings" preference of the
 * same name) points at http://127.0.0.1:8093/.
 */
package stubs.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackStandIn {
    /** One part of an upload: its headers (names in lower case) and its content. */
    public static class Part {
        public final Map<String, String> headers;
        public final byte[] content;

        Part(Map<String, String> headers, byte[] content) {
            this.headers = headers;
            this.content = content;
        }

        /** The file name of the Content-Disposition header, or null for a plain field. */
        public String fileName() {
            String disposition = headers.getOrDefault("content-disposition", "");
            int at = disposition.indexOf("filename=\"");
            return at < 0 ? null : disposition.substring(at + 10, disposition.indexOf('"', at + 10));
        }

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** One upload: the path it was posted to and its parts, in order. */
    public static class Upload {
        public final String path;
        public final List<Part> parts;

        Upload(String path, List<Part> parts) {
            this.path = path;
            this.parts = parts;
        }

        /** The first part without a file name: the JSON of the feedback. */
        public String payload() {
            for (Part part : parts) if (part.fileName() == null) return part.text();
            return null;
        }

        /** The first part with a file name, or null when nothing was attached. */
        public Part attachment() {
            for (Part part : parts) if (part.fileName() != null) return part;
            return null;
        }
    }

    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public FeedbackStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            answer(exchange, 400, "multipart POST expected");
            return;
        }
        uploads.add(new Upload(exchange.getRequestURI().getPath(), parse(body, type.substring(at + 9).replace("\"", ""))));
        answer(exchange, 200, "OK");
    }

    /** Splits a multipart body at its boundary lines into parts of headers and content. */
    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line : new String(body, from, headersEnd - from, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.add(new Part(headers, content));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedbackStandIn standIn = new FeedbackStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        System.out.println("Feedback stand-in on " + standIn.url());
    }
}
