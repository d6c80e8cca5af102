/*
 * STAND-IN, not part of the app: a small local replacement for the labour ministry's web portal
 * that the submission processors drive in a WebView (app/velnonia/*). The real portal cannot be
 * reached from here, and Robolectric's WebView loads no page and runs no script.
 *
 * It serves the portal's pages (login, Anaggelies/AnaggeliesXML.aspx, SK/SygkentrwtikhPararthmatos.aspx,
 * OV/OvertimeSearch.aspx, OV/Overtime.aspx, AMOE/AmoeSearch.aspx, AMOE/Amoe.aspx and the *PrintPDF.aspx
 * downloads) from its accounts file (stubs/portal/portal-data.json) and from what is uploaded: the
 * XML files are kept, an uploaded overtime/E12 file becomes an "Inserted" entry found by the search
 * pages, and a submitted one a filed request with an id whose PDF can be downloaded with the
 * session cookie. Each session keeps its own form fields, and a search that finds nothing shows
 * an empty result page. The page scripts that the flows inject are played by POST /__script (JSON
 * {url, script} -> {result, navigate, alert, confirm, chooseFile}) and an upload by
 * POST /__upload?url=...; a test-side browser (src/test/.../PortalBrowser) calls these and feeds
 * the WebView client its page sequence.
 *
 * Start:  java -cp <classes>:<gson.jar> stubs.portal.PortalStandIn [port (8091)] [data file]
 * The app reaches it through the "portal_url" setting (string resource portal_url,
 * http://127.0.0.1:8091/).
 */
package stubs.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a loopback HTTP portal through one synchronized handler that routes each request by path.
 * /__script goes to script, which recognises the injected line by pattern, edits the session's
 * form fields, the filings list or the login sessions, and replies with what the browser should do
 * next. /__upload puts the request body into the session's form as the chosen file, and PrintPDF
 * needs a logged-in cookie and an existing filing id. Any other page without a session redirects
 * to login, and the rest are built by content from the filings and the form fields. Form fields
 * sit under the key "" until a login drops that map and issues a random session id, and each new
 * filing's id is its position in the list, counting from one.
 */
public class PortalStandIn {
    public static final String DEFAULT_DATA = "stubs/portal/portal-data.json";

    /** An uploaded XML: its form (SK, 148 overtime, 64 E12), status and, once filed, its id. */
    public static class Filing {
        public final String form;
        public final String xml;
        public String status = "Inserted";
        public int id;
        public final String time = new SimpleDateFormat("d/M/yyyy h:mm:ss", Locale.ROOT).format(new Date());

        Filing(String form, String xml) {
            this.form = form;
            this.xml = xml;
        }

        public String field(String name) {
            Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
            return m.find() ? m.group(1) : "";
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private HttpServer server;
    private final Map<String, String> sessions = new HashMap<>();
    /** The form fields of each session ("" before login), the chosen file under XMLFileUploader. */
    private final Map<String, Map<String, String>> forms = new HashMap<>();
    private final List<Filing> filings = new ArrayList<>();

    public PortalStandIn(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        PortalStandIn portal = new PortalStandIn(args.length > 1 ? args[1] : DEFAULT_DATA).start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Portal stand-in on " + portal.url());
    }

    public PortalStandIn start(int port) throws IOException {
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

    /** The uploaded files, in upload order. */
    public synchronized List<Filing> filings() {
        return new ArrayList<>(filings);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String session = session(ex);
            if (path.equals("/__script")) {
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                send(ex, 200, "application/json", gson.toJson(script(req.get("url").getAsString(), req.get("script").getAsString(), session)), null);
            } else if (path.equals("/__upload")) {
                form(session).put("XMLFileUploader", new String(body, StandardCharsets.UTF_8));
                JsonObject reply = new JsonObject();
                // The XML upload page asks before sending the chosen file.
                if (query.getOrDefault("url", "").contains("AnaggeliesXML")) {
                    reply.addProperty("confirm", "Να γίνει η αποστολή του αρχείου;");
                }
                send(ex, 200, "application/json", gson.toJson(reply), null);
            } else if (path.endsWith("PrintPDF.aspx")) {
                Filing f = filed(query.get("id"));
                if (session == null || f == null) {
                    send(ex, 401, "text/plain", "not logged in", null);
                } else {
                    String pdf = "%PDF-1.4\n% " + f.form + " request " + f.id + "\n1 0 obj << /Type /Catalog >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n";
                    ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + f.id + ".pdf");
                    send(ex, 200, "application/pdf", pdf, null);
                }
            } else if (path.startsWith("/login.aspx") || session == null) {
                if (!path.startsWith("/login.aspx")) {
                    redirect(ex, "/login.aspx?ReturnUrl=" + URLEncoder.encode(uri.getRawPath(), "UTF-8"), null);
                } else {
                    page(ex, "Είσοδος", "<input name='UserName'/><input name='Password' type='password'/>", null);
                }
            } else {
                page(ex, path, content(path, query, form(session)), null);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e), null);
        }
    }

    /** The page text after the form posts: search results, and a filed entry's comments box. */
    private String content(String path, Map<String, String> query, Map<String, String> form) {
        StringBuilder html = new StringBuilder();
        if (path.endsWith("OvertimeSearch.aspx") || path.endsWith("AmoeSearch.aspx")) {
            String formId = path.endsWith("OvertimeSearch.aspx") ? "148" : "64";
            List<Filing> found = new ArrayList<>();
            for (Filing f : filings) {
                if (f.form.equals(formId) && f.status.equals("Inserted")
                        && (form.get("AfmErgazomenoyEdit") == null || f.xml.contains(">" + form.get("AfmErgazomenoyEdit") + "<"))) {
                    found.add(f);
                }
            }
            html.append("<div>Αριθμός Αποτελεσμάτων: ").append(found.size()).append("</div>\n");
            int page = Integer.parseInt(form.getOrDefault("Page", "1"));
            for (int i = Math.max(0, (page - 1) * 20); i < Math.min(found.size(), page * 20); i++) {
                Filing f = found.get(i);
                html.append("<a href=\"javascript:__doPostBack('Grid','Select(").append(i % 20).append(", '").append(f.id).append("|")
                        .append(f.time).append(" πμ')\">").append(f.field("f_afm")).append("</a>\n");
            }
        } else if (path.endsWith("Overtime.aspx") || path.endsWith("Amoe.aspx")) {
            Filing f = filed(query.get("id"));
            html.append("<textarea name='CommentsBox'>").append(f == null ? "" : f.field("f_comments")).append("</textarea>");
        }
        return html.toString();
    }

    private Filing filed(String id) {
        for (Filing f : filings) {
            if (String.valueOf(f.id).equals(id)) return f;
        }
        return null;
    }

    /** Plays one injected script on the page at url. */
    private JsonObject script(String url, String script, String session) throws Exception {
        JsonObject reply = new JsonObject();
        Map<String, String> form = form(session);
        URI page = URI.create(url);
        String current = page.getRawPath() + (page.getRawQuery() != null ? "?" + page.getRawQuery() : "");
        Matcher assign = Pattern.compile("[$_]([A-Za-z0-9]+?)(?:_p)?\\.value\\s*=\\s*(.*)$").matcher(script.trim());
        Matcher match = Pattern.compile("\\.match\\((.*)\\)(\\[0\\])?$").matcher(script.trim());
        Matcher select = Pattern.compile("Select\\(\\d+, '(\\d+)\\|").matcher(script);
        if (script.contains("Logout")) {
            sessions.remove(session);
            forms.remove(session);
            reply.addProperty("navigate", "/login.aspx?ReturnUrl=%2f");
        } else if (match.find()) {
            JsonElement literal = JsonParser.parseString(match.group(1));
            String text = pageText(url, script.contains("innerHTML"), form);
            Matcher m = Pattern.compile(literal.getAsString()).matcher(text);
            if (m.find()) {
                reply.addProperty("result", match.group(2) != null ? gson.toJson(m.group()) : gson.toJson(new String[]{m.group()}));
            } else {
                reply.addProperty("result", "null");
            }
        } else if (assign.find()) {
            String value = assign.group(2).trim();
            form.put(assign.group(1), value.startsWith("\"") || value.startsWith("'") ? JsonParser.parseString(value).getAsString() : value);
        } else if (script.endsWith(".value")) {
            Matcher m = Pattern.compile("\\$(\\w+)\\.value$").matcher(script);
            m.find();
            Matcher v = Pattern.compile("name='" + m.group(1) + "'>([^<]*)<").matcher(pageText(url, true, form));
            reply.addProperty("result", v.find() ? gson.toJson(v.group(1)) : "null");
        } else if (script.contains("Login.click()")) {
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                JsonObject a = account.getAsJsonObject();
                if (a.get("username").getAsString().equals(form.get("UserName")) && a.get("password").getAsString().equals(form.get("Password"))) {
                    String id = UUID.randomUUID().toString();
                    sessions.put(id, form.get("UserName"));
                    forms.remove("");
                    reply.addProperty("cookie", "ASP.NET_SessionId=" + id);
                    reply.addProperty("navigate", URLDecoder.decode(query(page.getRawQuery()).getOrDefault("ReturnUrl", "/"), "UTF-8"));
                    return reply;
                }
            }
            reply.addProperty("navigate", current);
        } else if (script.contains("XMLFileUploader.click()")) {
            reply.addProperty("chooseFile", true);
        } else if (script.contains("UploadFileButton.click()") && form.containsKey("XMLFileUploader")) {
            filings.add(new Filing(form.getOrDefault("SKYpobolesList", "0").replace("'", ""), form.remove("XMLFileUploader")));
            filings.get(filings.size() - 1).id = filings.size();
            reply.addProperty("alert", "Το αρχείο καταχωρήθηκε με επιτυχία");
            reply.addProperty("navigate", current);
        } else if (script.contains("SubmitButton.click()")) {
            Filing f = filed(query(page.getRawQuery()).get("id"));
            if (f == null && form.containsKey("XMLFileUploader")) {
                filings.add(f = new Filing("SK", form.remove("XMLFileUploader")));
                f.id = filings.size();
            }
            if (f != null) {
                f.status = "Submitted";
                reply.addProperty("navigate", page.getRawPath() + "?id=" + f.id);
            } else {
                reply.addProperty("navigate", current);
            }
        } else if (select.find()) {
            reply.addProperty("navigate", page.getRawPath().replace("Search.aspx", ".aspx") + "?id=" + select.group(1));
        } else if (script.contains("__doPostBack") || script.contains(".click()")) {
            Matcher p = Pattern.compile("'Page\\$(\\d+)'").matcher(script);
            if (p.find()) form.put("Page", p.group(1));
            reply.addProperty("navigate", current);
        }
        return reply;
    }

    private String pageText(String url, boolean html, Map<String, String> form) {
        URI page = URI.create(url);
        String text = content(page.getPath(), query(page.getRawQuery()), form);
        return html ? text : text.replaceAll("<[^>]+>", "");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return q;
    }

    private Map<String, String> form(String session) {
        return forms.computeIfAbsent(session == null ? "" : session, k -> new HashMap<>());
    }

    private String session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) return null;
        Matcher m = Pattern.compile("ASP.NET_SessionId=([\\w-]+)").matcher(cookie);
        return m.find() && sessions.containsKey(m.group(1)) ? m.group(1) : null;
    }

    private void page(HttpExchange ex, String title, String content, String cookie) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><form>\n" + content + "\n</form></body></html>", cookie);
    }

    private void redirect(HttpExchange ex, String location, String cookie) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", "", cookie);
    }

    private static void send(HttpExchange ex, int code, String type, String body, String cookie) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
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
