/*
 * STAND-IN, not part of the app: a small local replacement for the Ergani web service of the
 * digital work-hours card (ErganiWebService), which cannot be reached from here.
 *
 * Account/login checks the user name and password against its accounts file
 * (stubs/ergani/ergani-data.json) and gives a token; SubmissionHelpers/publicKey/create gives the
 * PEM public key of an RSA pair made at start; Submission/wtodaily|wtoweek/create takes
 * {data, key, user} (data AES/CBC-encrypted, key = the RSA-encrypted {"Key","Iv"} JSON), decrypts
 * and keeps the card and answers a ticket; SubmissionResults/read {ticket} answers
 * {submissionState: 1, erganiSubmissionID, pdfData (base64 PDF)}, or state 2 with the error of a
 * card that names no employee.
 *
 * Start:  java -cp <classes>:<gson.jar> stubs.ergani.ErganiStandIn [port (8092)] [data file]
 * The app reaches it through the "ergani_service_url" setting (string resource, http://127.0.0.1:8092/).
 */
package stubs.ergani;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the four calls of the card service from memory on the loopback address, keeping nothing
 * between runs: the RSA pair is made anew by each constructor, so a public key fetched from an
 * earlier run cannot be decrypted by a new one. Login tokens stay valid until the process ends,
 * whatever expiry is reported, and requests are handled one at a time. A card's result is settled
 * only by whether its JSON contains an "f_afm" field. The returned PDF is a few lines of PDF
 * markers naming the endpoint and submission id, not a rendered document. The ticket is the card's
 * index, and the submission id is that index plus 1000.
 */
public class ErganiStandIn {
    public static final String DEFAULT_DATA = "stubs/ergani/ergani-data.json";

    /** A received card: the endpoint (wtodaily/wtoweek), its JSON and its submission id. */
    public static class Card {
        public final String kind;
        public final String json;
        public final String submissionId;

        Card(String kind, String json, String submissionId) {
            this.kind = kind;
            this.json = json;
            this.submissionId = submissionId;
        }
    }

    private final JsonObject data;
    private final KeyPair keys;
    private final Set<String> tokens = new HashSet<>();
    private final List<Card> cards = new ArrayList<>();
    private HttpServer server;

    public ErganiStandIn(String dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    public static void main(String[] args) throws Exception {
        ErganiStandIn s = new ErganiStandIn(args.length > 1 ? args[1] : DEFAULT_DATA).start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("Ergani stand-in on " + s.url());
    }

    public ErganiStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The cards received so far, decrypted. */
    public synchronized List<Card> cards() {
        return new ArrayList<>(cards);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (path.endsWith("Account/login")) {
                for (com.google.gson.JsonElement a : data.getAsJsonArray("accounts")) {
                    JsonObject account = a.getAsJsonObject();
                    if (account.get("username").getAsString().equals(str(body, "username")) && account.get("password").getAsString().equals(str(body, "password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.add("Bearer " + token);
                        JsonObject reply = new JsonObject();
                        reply.addProperty("token", token);
                        reply.addProperty("expires", 3600);
                        send(ex, 200, "application/json", reply.toString());
                        return;
                    }
                }
                send(ex, 401, "application/json", "{\"message\":\"wrong user name or password\"}");
            } else if (!tokens.contains(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, "application/json", "{\"message\":\"not logged in\"}");
            } else if (path.endsWith("publicKey/create")) {
                String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----";
                send(ex, 200, "text/plain", pem);
            } else if (path.endsWith("wtodaily/create") || path.endsWith("wtoweek/create")) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                JsonObject aes = JsonParser.parseString(new String(rsa.doFinal(Base64.getMimeDecoder().decode(str(body, "key"))), StandardCharsets.UTF_8)).getAsJsonObject();
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes(aes.getAsJsonArray("Key")), "AES"), new IvParameterSpec(bytes(aes.getAsJsonArray("Iv"))));
                String card = new String(cipher.doFinal(Base64.getMimeDecoder().decode(str(body, "data"))), StandardCharsets.UTF_8);
                cards.add(new Card(path.endsWith("wtodaily/create") ? "wtodaily" : "wtoweek", card, String.valueOf(1000 + cards.size())));
                JsonObject reply = new JsonObject();
                reply.addProperty("ticket", String.valueOf(cards.size() - 1));
                send(ex, 200, "application/json", reply.toString());
            } else if (path.endsWith("SubmissionResults/read")) {
                Card card = cards.get(Integer.parseInt(str(body, "ticket")));
                JsonObject reply = new JsonObject();
                if (card.json.contains("\"f_afm\"")) {
                    String pdf = "%PDF-1.4\n% " + card.kind + " " + card.submissionId + "\n%%EOF\n";
                    reply.addProperty("submissionState", 1);
                    reply.addProperty("erganiSubmissionID", card.submissionId);
                    reply.addProperty("pdfData", Base64.getEncoder().encodeToString(pdf.getBytes(StandardCharsets.UTF_8)));
                } else {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", "Η κάρτα δεν περιέχει εργαζόμενο");
                    error.addProperty("statusCode", 400);
                    JsonArray errors = new JsonArray();
                    errors.add(error);
                    reply.addProperty("submissionState", 2);
                    reply.add("error", errors);
                }
                send(ex, 200, "application/json", reply.toString());
            } else {
                send(ex, 404, "text/plain", "unknown path " + path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static byte[] bytes(JsonArray array) {
        byte[] out = new byte[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = array.get(i).getAsByte();
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
