/*
 * Stands in for a WebView: pages and scripts are sent over HTTP to the portal server at the portal
 * base URL. act turns the keys of each reply (cookie, chooseFile, confirm, alert, navigate) into
 * CookieManager updates, chrome client calls or another posted navigation.
 */
package stubs.portal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsavio.base.views.webview.EpsWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test support: a WebView that plays the page sequence of the portal stand-in. Pages are fetched
 * over HTTP (with the session cookie kept in CookieManager) and reported to the flow's client with
 * onPageFinished; injected scripts are played by the stand-in; its alerts, confirms and file
 * chooser reach the flow's chrome client, and a PDF page goes to the download listener. Every step
 * is posted to the main looper, as a WebView reports asynchronously.
 */
@SuppressWarnings("rawtypes")
public class PortalBrowser extends EpsWebView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String portal;
    private WebViewClient client;
    private WebChromeClient chrome;
    private DownloadListener download;
    private String url;

    public PortalBrowser(Context context, String portal) {
        super(context);
        this.portal = portal;
    }

    /**
     * The client is only kept in this field and is not passed to super, so WebView never calls it;
     * the stub calls onPageFinished itself and never calls onPageStarted.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient chrome) {
        this.chrome = chrome;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.download = listener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The body is empty, unlike WebView, which stops the current load; a navigation that is
     * already posted still runs.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    public void loadUrl(String target) {
        if (target.startsWith("javascript:")) {
            evaluateJavascript(target.substring("javascript:".length()), null);
        } else {
            main.post(() -> navigate(target));
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        main.post(() -> {
            JsonObject request = new JsonObject();
            request.addProperty("url", url);
            request.addProperty("script", script);
            JsonObject reply = post(portal + "__script", request.toString().getBytes(StandardCharsets.UTF_8));
            act(reply);
            if (callback != null) {
                callback.onReceiveValue(reply.has("result") ? reply.get("result").getAsString() : "null");
            }
        });
    }

    private void act(JsonObject reply) {
        if (reply.has("cookie")) {
            CookieManager.getInstance().setCookie(portal, reply.get("cookie").getAsString());
        }
        if (reply.has("chooseFile")) {
            ValueCallback<Uri[]> chosen = files -> {
                try {
                    byte[] xml = Files.readAllBytes(new File(files[0].getPath()).toPath());
                    act(post(portal + "__upload?url=" + URLEncoder.encode(url, "UTF-8"), xml));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
            chrome.onShowFileChooser(this, chosen, null);
        }
        if (reply.has("confirm")) {
            chrome.onJsConfirm(this, url, reply.get("confirm").getAsString(), new JsResult(result -> { }));
        }
        if (reply.has("alert")) {
            chrome.onJsAlert(this, url, reply.get("alert").getAsString(), new JsResult(result -> { }));
        }
        if (reply.has("navigate")) {
            String target = portal + reply.get("navigate").getAsString().replaceFirst("^/", "");
            main.post(() -> navigate(target));
        }
    }

    private void navigate(String target) {
        try {
            HttpURLConnection c;
            while (true) {
                c = (HttpURLConnection) new URL(target).openConnection();
                c.setInstanceFollowRedirects(false);
                String cookie = CookieManager.getInstance().getCookie(target);
                if (cookie != null) c.setRequestProperty("Cookie", cookie);
                if (c.getResponseCode() != 302) break;
                target = portal + c.getHeaderField("Location").replaceFirst("^/", "");
            }
            if (String.valueOf(c.getContentType()).startsWith("application/pdf")) {
                download.onDownloadStart(target, "PortalBrowser", c.getHeaderField("Content-Disposition"), "application/pdf", c.getContentLengthLong());
                return;
            }
            url = target;
            client.onPageFinished(this, target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call of the page, with the session cookie, as the page's own requests carry it. */
    private static JsonObject post(String target, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            String cookie = CookieManager.getInstance().getCookie(target);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            }
            return JsonParser.parseString(reply.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
