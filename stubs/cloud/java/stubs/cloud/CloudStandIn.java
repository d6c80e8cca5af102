/*
 * STAND-IN, not part of the app: a small local replacement for the vendor's cloud JSON API
 * (CloudService, CloudWebService) and for the blob storage that SasTokenManager reaches through the
 * container URL of ecMobile_GetUrl. The real services cannot be reached from here.
 *
 * It serves from the data file beside it (stubs/cloud/cloud-data.json: accounts, and per account
 * the rows of each Get* path) and from what the app uploads (Set* bodies are recorded and their
 * rows served back by the matching Get* path, a new employee with every field it was sent, and
 * one of a company and VAT number that it already holds updated in place; a deleted employee or project link is served as a tombstone, and the link is no longer served;
 * blobs are kept in memory). Every reply has the
 * service's shape {"Status":"OK","Result":"<JSON text>","Error":null}, lists as {"Table":[...]};
 * each Get* answers only the rows of the cookie's account whose revision is above the one asked.
 *
 * It also stands in for the tax (GSIS) and social-security (EFKA) document services and their API
 * (APIService, GSISService, EFKAService, same port): Account/login accepts the login it is given
 * (the app's API credentials are placeholders) and hands out a bearer token;
 * SubmissionHelpers/publicKey/create answers the PEM public key of an RSA key pair made at start;
 * v3/{Gsis,Efka}/scheme and /download unwrap the RSA-PKCS1 AES key and IV and decrypt the AES-CBC
 * payload, and answer a ticket; /schemeresults and /fileresults answer for a ticket at once: the
 * documents of the data file's "documentServices" taxpayer whose Taxisnet login the payload
 * carries (submissionState 1), or error 1002 for an unknown login (state 2). /fileresults also puts the document's PDF into the blob storage
 * and answers its reference.
 *
 * Start:  java -cp <classes>:<gson.jar> stubs.cloud.CloudStandIn [port (8089)] [data file]
 * The app's base URLs (string resources cloud_service_url etc., or the "settings" preferences of
 * the same names) point at http://127.0.0.1:8089/.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class CloudStandIn {
    public static final String DEFAULT_DATA = "stubs/cloud/cloud-data.json";

    /** Set* path -> the Get* path that serves its uploaded rows back, and their field prefix. */
    private static final Map<String, String[]> UPLOADS_SERVED_BY = new HashMap<>();
    private static final Pattern MONTH_TIME = Pattern.compile("month-(\\d+) (\\d+) (\\d+):(\\d+)");

    static {
        UPLOADS_SERVED_BY.put("ecMobile_SetJobs", new String[]{"ecMobile_GetJobs", ""});
        UPLOADS_SERVED_BY.put("ecMobile_SetProjectsEmployees", new String[]{"ecMobile_GetProjectEmployees", "EC"});
        UPLOADS_SERVED_BY.put("ecMobile_SetDocuments_v4", new String[]{"ecMobile_GetDocuments_v4", "EC"});
    }

    private final Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
    private final String dataFile;
    private JsonArray accounts;
    /** account username -> Get* path -> rows */
    private final Map<String, Map<String, List<JsonObject>>> rows = new HashMap<>();
    private final Map<String, String> cookies = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Blob> blobs = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> sasTokens = Collections.synchronizedMap(new HashMap<>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private int revision;
    private HttpServer server;
    /** Document services: the RSA key pair, the API tokens given out, the tickets, the taxpayers. */
    private final KeyPair rsa = newKeyPair();
    private final Set<String> apiTokens = Collections.synchronizedSet(new java.util.HashSet<>());
    private final Map<String, Ticket> tickets = Collections.synchronizedMap(new HashMap<>());
    private JsonArray taxpayers;

    /** One request to a document service: its service (Gsis/Efka), its kind, its decrypted payload. */
    private static class Ticket {
        String service;
        boolean download;
        JsonObject request;
    }

    /** One call to the stand-in: its path and its JSON body (null for blob calls). */
    public static class Request {
        public final String method;
        public final String path;
        public final JsonObject body;

        Request(String method, String path, JsonObject body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private static class Blob {
        byte[] data;
        Map<String, String> metadata = new LinkedHashMap<>();
    }

    public CloudStandIn(String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    /** Goes back to the data file: uploads, blobs, sessions and recorded calls are dropped. */
    public synchronized void reset() throws IOException {
        rows.clear();
        cookies.clear();
        blobs.clear();
        sasTokens.clear();
        requests.clear();
        apiTokens.clear();
        tickets.clear();
        revision = 0;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = data.getAsJsonArray("accounts");
        taxpayers = data.has("documentServices") ? data.getAsJsonObject("documentServices").getAsJsonArray("taxpayers") : new JsonArray();
        JsonObject tables = data.getAsJsonObject("rows");
        for (Map.Entry<String, JsonElement> user : tables.entrySet()) {
            for (Map.Entry<String, JsonElement> table : user.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    addRow(user.getKey(), table.getKey(), monthTimes(row.getAsJsonObject()));
                }
            }
        }
        // Blobs that the storage holds from the start (path under the container -> text content).
        if (data.has("blobs")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("blobs").entrySet()) {
                Blob blob = new Blob();
                blob.data = entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
                blobs.put(entry.getKey(), blob);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn standIn = new CloudStandIn(args.length > 1 ? args[1] : DEFAULT_DATA);
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Cloud stand-in listening on " + standIn.url());
    }

    public CloudStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        server = null;
    }

    public boolean isRunning() {
        return server != null;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * A time of the data file given as "month-N D HH:mm", day D of the month N months before the
     * current one (never later than now), so that "this month" holds whenever it is served: a
     * whole value becomes milliseconds, one inside a text (a job's DATA) the date dd/MM/yyyy.
     */
    private static JsonObject monthTimes(JsonObject row) {
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            if (field.getValue().isJsonPrimitive() && field.getValue().getAsJsonPrimitive().isString()) {
                Matcher m = MONTH_TIME.matcher(field.getValue().getAsString());
                if (m.matches()) {
                    field.setValue(new JsonPrimitive(monthTime(m)));
                } else if (m.reset().find()) {
                    StringBuffer text = new StringBuffer();
                    do {
                        m.appendReplacement(text, new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date(monthTime(m))));
                    } while (m.find());
                    field.setValue(new JsonPrimitive(m.appendTail(text).toString()));
                }
            }
        }
        return row;
    }

    private static long monthTime(Matcher m) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MONTH, -Integer.parseInt(m.group(1)));
        time.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
        time.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return Math.min(time.getTimeInMillis(), System.currentTimeMillis());
    }

    /** Adds a row of an account to a Get* path at the next revision, as the cloud would. */
    public synchronized JsonObject addRow(String username, String path, JsonObject row) {
        int rev = revisionOf(row);
        revision = Math.max(revision + 1, rev);
        row.addProperty(row.has("REVISIONNUMBER") ? "REVISIONNUMBER" : "ECREVISIONNUMBER", revision);
        rows.computeIfAbsent(username, k -> new HashMap<>()).computeIfAbsent(path, k -> new ArrayList<>()).add(row);
        return row;
    }

    /** The rows that a Get* path serves an account; an empty list, not kept, when it has none. */
    private List<JsonObject> served(String user, String path) {
        return rows.getOrDefault(user, Collections.emptyMap()).getOrDefault(path, new ArrayList<>());
    }

    /** Records the deletion of a row (table e.g. "ECCOMPANIES", key its ECID) for an account. */
    public JsonObject addTombstone(String username, String table, String key) {
        JsonObject tomb = new JsonObject();
        tomb.addProperty("ECTBL", table);
        tomb.addProperty("ECPK", key);
        return addRow(username, "ecMobile_GetTombStones", tomb);
    }

    /** The calls received so far on a path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    public byte[] blob(String path) {
        Blob blob = blobs.get(path);
        return blob != null ? blob.data : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                String name = path.substring(1);
                requests.add(new Request("POST", name, body));
                if (name.equals("Account/login") || name.startsWith("SubmissionHelpers/") || name.startsWith("v3/")) {
                    documentService(exchange, name, body);
                    return;
                }
                send(exchange, 200, "application/json", gson.toJson(api(name, body)).getBytes(StandardCharsets.UTF_8));
            } else {
                requests.add(new Request(exchange.getRequestMethod(), path, null));
                blobCall(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(String name, JsonObject body) {
        switch (name) {
            case "login":
                return login(body);
            case "Account/ForgotPasswordWithUsername": {
                JsonObject response = new JsonObject();
                response.addProperty("response", account(str(body, "poUsername")) != null ? "OK" : "NOTFOUND");
                return ok(response);
            }
        }
        String user = cookies.get(str(body, "cookie"));
        if (user == null) {
            return error("909 The session has expired or is not valid");
        }
        switch (name) {
            case "ecAbstract_GetAllUserRoles": {
                JsonArray table = new JsonArray();
                for (JsonElement role : account(user).getAsJsonArray("roles")) {
                    JsonObject row = new JsonObject();
                    row.add("ACKEY", role);
                    table.add(row);
                }
                return ok(table(table));
            }
            case "ecMobile_GetUserData": {
                JsonArray table = new JsonArray();
                table.add(account(user).getAsJsonObject("user"));
                return ok(table(table));
            }
            case "ecMobile_GetUrl": {
                String container = "c" + String.valueOf(str(body, "ownerId")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "");
                String sig = UUID.randomUUID().toString().replace("-", "");
                sasTokens.put(sig, container);
                JsonObject sas = new JsonObject();
                sas.addProperty("url", url() + container + "?sv=2019-12-12&sr=c&sp=racwdl&sig=" + sig);
                return ok(sas);
            }
            case "ecMobile_AllowErganiSubmission": {
                // The submission licence of the account is not held here: always refused.
                JsonObject reply = new JsonObject();
                reply.addProperty("Status", "OK");
                reply.addProperty("Result", "false");
                reply.add("Error", JsonNull.INSTANCE);
                return reply;
            }
            case "ecMobile_SetEmployee":
                return setEmployee(user, body);
            case "ecMobile_SetDeleteEmployee":
                addTombstone(user, "ECEMPLOYEECAPTIONS", str(body, "employeeCaptionID"));
                return withCode(ok(null));
            case "ecMobile_SetRemoveEmployeeFromProject":
                removeFromProject(user, str(body, "employeeCaptionID"), str(body, "projectID"));
                return withCode(ok(null));
        }
        if (name.startsWith("ecMobile_Set")) {
            String[] served = UPLOADS_SERVED_BY.get(name);
            if (served != null) {
                for (JsonElement element : body.entrySet().stream().filter(e -> e.getValue().isJsonArray())
                        .findFirst().map(e -> e.getValue().getAsJsonArray()).orElse(new JsonArray())) {
                    addRow(user, served[0], uploadedRow(element.getAsJsonObject(), served[1]));
                }
            }
            return ok(null);
        }
        if (name.startsWith("ecMobile_Get")) {
            int from = body.has("revision") ? body.get("revision").getAsInt()
                    : body.has("revisionNumber") ? body.get("revisionNumber").getAsInt() : 0;
            JsonArray table = new JsonArray();
            synchronized (this) {
                for (JsonObject row : served(user, name)) {
                    if (revisionOf(row) > from) {
                        table.add(row);
                    }
                }
            }
            return ok(table(table));
        }
        return error("Unknown method " + name);
    }

    private JsonObject login(JsonObject body) {
        JsonObject account = account(str(body, "username"));
        if (account == null || !account.get("password").getAsString().equals(str(body, "password"))) {
            return error("Invalid username or password");
        }
        String cookie = UUID.randomUUID().toString();
        cookies.put(cookie, account.get("username").getAsString());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        JsonObject result = new JsonObject();
        result.addProperty("cookie", cookie);
        result.addProperty("created", format.format(new Date()));
        result.addProperty("expired", format.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
        result.addProperty("username", account.get("username").getAsString());
        result.addProperty("administrator", 0);
        result.addProperty("guest", 0);
        return ok(result);
    }

    /** Drops an employee's link to a project from what GetProjectEmployees serves, and records its deletion. */
    private synchronized void removeFromProject(String user, String employee, String project) {
        List<JsonObject> links = served(user, "ecMobile_GetProjectEmployees");
        for (JsonObject link : new ArrayList<>(links)) {
            if (String.valueOf(employee).equals(str(link, "ECEMPLOYEECAPTIONID")) && String.valueOf(project).equals(str(link, "ECPROJECTID"))) {
                links.remove(link);
                addTombstone(user, "ECPROJECTEMPLOYEES", str(link, "ECSYNCID"));
            }
        }
    }

    /**
     * Adds a new employee, or, for a company and VAT number that it already holds, updates that
     * employee with its ids kept; serves the row back at a new revision either way.
     */
    private JsonObject setEmployee(String user, JsonObject body) {
        JsonObject data = body.getAsJsonObject("data");
        JsonObject row = takeEmployee(user, str(data, "companyId"), str(data, "vat"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ECID", UUID.randomUUID().toString());
            row.addProperty("ECSYNCID", UUID.randomUUID().toString());
            row.add("ECCOMPANYID", data.get("companyId"));
            row.add("ECOWNERID", data.get("ownerId"));
            row.add("ECCOMPANYBRANCHID", data.get("branchId"));
            row.addProperty("ECEMPLOYEEID", String.valueOf(1000 + revision));
            row.addProperty("ECFROMCLOUD", 0);
            row.addProperty("ECISBUILDER", 1);
            row.addProperty("ECHASDIGITALWORKHOURS", 0);
        }
        row.add("ECNAME", data.get("name"));
        row.add("ECSURNAME", data.get("surname"));
        row.add("ECFATHERSNAME", data.get("fathersName"));
        row.add("ECVAT", data.get("vat"));
        row.add("ECAMKA", data.get("amka"));
        row.add("ECIKANUMBER", data.get("ama"));
        row.addProperty("ECHIREDDATE", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(data.get("hireDate").getAsLong())));
        row.add("ECSALARYAGREED", data.get("salaryAgreed"));
        row.add("ECSTEP", data.get("step"));
        row.add("ECWORKLICENCENUMBER", data.get("licenseNumber"));
        addRow(user, "ecMobile_GetEmployees", row);
        JsonArray table = new JsonArray();
        table.add(row);
        return withCode(ok(table(table)));
    }

    /** Takes the served employee of a company with the given VAT number out of its list, or returns null. */
    private synchronized JsonObject takeEmployee(String user, String company, String vat) {
        List<JsonObject> employees = served(user, "ecMobile_GetEmployees");
        for (JsonObject row : employees) {
            if (String.valueOf(company).equals(str(row, "ECCOMPANYID")) && String.valueOf(vat).equals(str(row, "ECVAT"))) {
                employees.remove(row);
                row.remove("ECREVISIONNUMBER");
                return row;
            }
        }
        return null;
    }

    /** An uploaded row keeps its fields under the download's upper-case names; dates as text. */
    private static JsonObject uploadedRow(JsonObject uploaded, String prefix) {
        JsonObject row = new JsonObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        for (Map.Entry<String, JsonElement> e : uploaded.entrySet()) {
            String key = e.getKey().equals("companyProjectId") ? "PROJECTID" : e.getKey().toUpperCase(Locale.ROOT);
            JsonElement value = e.getValue();
            if (key.equals("DATE") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                value = new com.google.gson.JsonPrimitive(format.format(new Date(value.getAsLong())));
            }
            row.add(prefix + key, value);
        }
        return row;
    }

    private void documentService(HttpExchange exchange, String name, JsonObject body) throws IOException {
        if (name.equals("Account/login")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            apiTokens.add(token);
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("expires", 3600);
            send(exchange, 200, "application/json", gson.toJson(login).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !apiTokens.contains(auth.substring(7))) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.equals("SubmissionHelpers/publicKey/create")) {
            String pem = "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(rsa.getPublic().getEncoded())
                    + "\n-----END PUBLIC KEY-----\n";
            send(exchange, 200, "text/plain", pem.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = name.split("/");
        JsonObject reply = null;
        if (parts.length == 3 && (parts[1].equals("Gsis") || parts[1].equals("Efka"))) {
            if (parts[2].equals("scheme") || parts[2].equals("download")) {
                Ticket ticket = new Ticket();
                ticket.service = parts[1];
                ticket.download = parts[2].equals("download");
                ticket.request = decrypt(str(body, "data"), str(body, "key"));
                String id = UUID.randomUUID().toString();
                tickets.put(id, ticket);
                reply = new JsonObject();
                reply.addProperty("ticket", id);
                reply.addProperty("status", "OK");
            } else if (parts[2].equals("schemeresults") || parts[2].equals("fileresults")) {
                Ticket ticket = tickets.get(str(body, "ticket"));
                if (ticket != null && ticket.download == parts[2].equals("fileresults")) {
                    reply = results(ticket);
                }
            }
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The payload: the key is Gson's AESModel {Key, Iv} under RSA-PKCS1, the data AES-CBC; both base64. */
    private JsonObject decrypt(String data, String key) {
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            JsonObject aes = JsonParser.parseString(new String(rsaCipher.doFinal(Base64.getMimeDecoder().decode(key)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(gson.fromJson(aes.get("Key"), byte[].class), "AES"),
                    new IvParameterSpec(gson.fromJson(aes.get("Iv"), byte[].class)));
            return JsonParser.parseString(new String(aesCipher.doFinal(Base64.getMimeDecoder().decode(data)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JsonObject results(Ticket ticket) {
        JsonObject reply = new JsonObject();
        reply.add("error", new JsonArray());
        reply.add("messages", new JsonArray());
        JsonObject credentials = ticket.request.getAsJsonObject("Credentials");
        JsonObject taxpayer = null;
        for (JsonElement t : taxpayers) {
            if (credentials != null && t.getAsJsonObject().get("username").getAsString().equals(str(credentials, "Username"))
                    && t.getAsJsonObject().get("password").getAsString().equals(str(credentials, "Password"))) {
                taxpayer = t.getAsJsonObject();
            }
        }
        if (taxpayer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid Taxisnet username or password");
            error.addProperty("statusCode", 1002);
            error.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
            reply.getAsJsonArray("error").add(error);
            reply.addProperty("submissionState", 2);
            return reply;
        }
        JsonArray held = taxpayer.has(ticket.service.toLowerCase(Locale.ROOT))
                ? taxpayer.getAsJsonArray(ticket.service.toLowerCase(Locale.ROOT)) : new JsonArray();
        JsonArray list = new JsonArray();
        if (!ticket.download) {
            List<Integer> years = new ArrayList<>();
            for (JsonElement year : ticket.request.getAsJsonArray("FiscalYears")) {
                years.add(year.getAsInt());
            }
            for (JsonElement doc : held) {
                if (years.contains(doc.getAsJsonObject().get("fiscalYear").getAsInt())) {
                    JsonObject model = doc.getAsJsonObject().deepCopy();
                    model.remove("file");
                    model.remove("pdf");
                    list.add(model);
                }
            }
        } else {
            String container = String.valueOf(str(ticket.request, "ContainerId")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "");
            for (JsonElement file : ticket.request.getAsJsonArray("Files")) {
                for (JsonElement doc : held) {
                    JsonObject d = doc.getAsJsonObject();
                    if (d.get("identifier").getAsString().equals(str(file.getAsJsonObject(), "Identifier"))) {
                        String reference = "/" + container + "/documents/" + d.get("fiscalYear").getAsInt() + "/" + d.get("file").getAsString();
                        Blob blob = new Blob();
                        blob.data = d.get("pdf").getAsString().getBytes(StandardCharsets.UTF_8);
                        blobs.put("/c" + reference.substring(1), blob);
                        JsonObject model = new JsonObject();
                        model.addProperty("referenceUrl", reference);
                        model.add("identifier", d.get("identifier"));
                        model.addProperty("fileSize", blob.data.length);
                        model.add("documentType", d.get("documentType"));
                        model.add("fiscalYear", d.get("fiscalYear"));
                        list.add(model);
                    }
                }
            }
        }
        reply.addProperty("submissionState", 1);
        reply.add(ticket.service.equals("Gsis") ? "gsisResponseModel" : "responseModel", list);
        return reply;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void blobCall(HttpExchange exchange, String path) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String sig = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("sig=")) {
                    sig = pair.substring(4);
                }
            }
        }
        String container = sig != null ? sasTokens.get(sig) : null;
        if (container == null || !path.startsWith("/" + container + "/")) {
            send(exchange, 403, "text/plain", "AuthenticationFailed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Blob blob = blobs.get(path);
        switch (exchange.getRequestMethod()) {
            case "PUT":
                blob = new Blob();
                blob.data = readAll(exchange.getRequestBody());
                for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                    if (h.getKey().toLowerCase(Locale.ROOT).startsWith("x-ms-meta-")) {
                        blob.metadata.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                    }
                }
                blobs.put(path, blob);
                send(exchange, 201, null, null);
                return;
            case "HEAD":
                if (blob == null) {
                    send(exchange, 404, null, null);
                    return;
                }
                for (Map.Entry<String, String> m : blob.metadata.entrySet()) {
                    exchange.getResponseHeaders().add(m.getKey(), m.getValue());
                }
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(blob.data.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            case "GET":
                if (blob == null) {
                    send(exchange, 404, null, null);
                } else {
                    send(exchange, 200, "application/octet-stream", blob.data);
                }
                return;
            case "DELETE":
                send(exchange, blobs.remove(path) != null ? 202 : 404, null, null);
                return;
            default:
                send(exchange, 405, null, null);
        }
    }

    private JsonObject account(String username) {
        for (JsonElement a : accounts) {
            if (a.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(String.valueOf(username))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static int revisionOf(JsonObject row) {
        JsonElement rev = row.has("REVISIONNUMBER") ? row.get("REVISIONNUMBER") : row.get("ECREVISIONNUMBER");
        return rev != null && !rev.isJsonNull() ? rev.getAsInt() : 0;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    private static JsonObject table(JsonArray rows) {
        JsonObject table = new JsonObject();
        table.add("Table", rows);
        return table;
    }

    private JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "OK");
        reply.addProperty("Result", result != null ? gson.toJson(result) : null);
        reply.add("Error", JsonNull.INSTANCE);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "ERROR");
        reply.add("Result", JsonNull.INSTANCE);
        reply.addProperty("Error", message);
        return reply;
    }

    private static JsonObject withCode(JsonObject reply) {
        reply.addProperty("Code", 0);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
