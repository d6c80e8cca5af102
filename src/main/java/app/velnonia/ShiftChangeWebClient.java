/*
 * Files one employee's shift change by driving a WebView through the portal's summary form. The
 * constructor sets the start URL and the four expected pages. onStarted decrypts the password,
 * writes the employee's new hours into an XML file and installs a PDF download listener. The base
 * class reports each loaded page to onStepDone, whose step type picks the action: log in, choose
 * the branch, upload and submit, or open the filed request's print page. The chrome client hands
 * the XML to the file chooser and fails the step on unexpected alerts, and both failing and
 * aborting post the logout.
 */
package app.velnonia;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import app.account.AppFileStorage;
import app.account.Logger;
import app.resids.ResourceIdsPrimary;
import crypto.Encryptor;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Files one employee's change of working hours on the portal's summary form, one page load per
 * step: login, branch (browse), XML upload and submit (save), then the filed request, whose id
 * labels step 4 and names the PDF (upload). Reads the extras JobManager.startChangeShift sends.
 */
public class ShiftChangeWebClient extends StepWebViewClient {

    private static final String TAG = ShiftChangeWebClient.class.getSimpleName();

    /**
     * Created only when the private pdf directory exists; otherwise it stays null and step 3
     * uploads nothing.
     */
    private File xmlFile;
    private String username;
    private String password;
    /**
     * Updated on every onStepDone so that the alert handler, which runs later, can fail the step
     * that was in progress.
     */
    private Step currentStep;
    private int currentStepType;
    /**
     * Null until step 4 reads it from the result URL; String.format turns a null id into the file
     * name E4-null.pdf.
     */
    private String requestId;

    public ShiftChangeWebClient() {
        url = portalUrl("SK/SygkentrwtikhPararthmatos.aspx");
        steps.add(new Step("login.aspx?ReturnUrl=", false));
        // The three identical paths stand for the same form page loaded again after each postback.
        steps.add(new Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
    }

    // The employee's new hours, as an Ergazomenoi XML of one employee
    private void createXmlFile() {
        // The root carries a namespace attribute and the employee element resets it with an empty
        // xmlns, so the five field elements sit in no namespace.
        XmlSerializer serializer = Xml.newSerializer();
        try (FileWriter writer = new FileWriter(xmlFile)) {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", Boolean.TRUE);
            serializer.startTag("", "Ergazomenoi");
            serializer.attribute("", "xmlns", "http://www.yeka.gr/SK");
            serializer.startTag("", "Ergazomenos");
            serializer.attribute("", "xmlns", "");
            writeTag(serializer, "f_afm", extras.getString("EMPLOYEEVAT"));
            writeTag(serializer, "f_eponymo_onoma", extras.getString("EMPLOYEENAME"));
            writeTag(serializer, "f_wres_ergasias", extras.getString("SHIFT"));
            writeTag(serializer, "f_parathrhseis", extras.getString("NOTES"));
            writeTag(serializer, "f_monimi_allagi", extras.getBoolean("PERMANENT") ? "1" : "0");
            serializer.endTag("", "Ergazomenos");
            serializer.endTag("", "Ergazomenoi");
            serializer.endDocument();
            writer.flush();
        } catch (Exception ex) {
            // A write failure is reported as step 0 with no step or URL, then logged.
            fail(0, null, null, context.getString(ResourceIdsPrimary.createXmlFileError));
            Logger.error(TAG, "doCreateXMLFile - " + ex.getMessage());
        }
    }

    private void writeTag(XmlSerializer serializer, String tag, String value) throws java.io.IOException {
        serializer.startTag("", tag);
        // A null value still writes the element, just with no text, so all five fields are always
        // present.
        if (value != null) serializer.text(value);
        serializer.endTag("", tag);
    }

    @Override
    protected void onStarted() {
        // The tracker must exist before the password line, which decrypts with it.
        tracker = new Encryptor(extras.getString("COMPANYID"));
        // TextUtils.isEmpty is true for null, so a missing or empty extra becomes an empty string
        // and is never decrypted.
        username = TextUtils.isEmpty(extras.getString("USERNAME")) ? "" : extras.getString("USERNAME");
        password = TextUtils.isEmpty(extras.getString("PASSWORD")) ? "" : tracker.decryptPadded(extras.getString("PASSWORD"));
        // The PDF of the filed request is fetched with the web view's session cookie.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The directory is checked again when the download starts; if it is gone, the run
                // is aborted without fetching the file.
                File childDir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                if (childDir == null || !childDir.exists()) {
                    abort("Completed");
                    return;
                }
                File pdfFile = new File(childDir.getAbsolutePath() + "/" + String.format("E4-%s.pdf", requestId));
                // Passes the WebView's cookie for the download URL, the page's user agent and that
                // URL to the download call.
                new Retrofit.Builder().baseUrl(portalUrl("")).build().create(CommonService.class).download(CookieManager.getInstance().getCookie(url), userAgent, url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        abort("PDF Download Failed");
                        Logger.error(TAG, "DownloadListener - " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Only a successful response is written to pdfFile; any other status
                            // leaves no file.
                            if (response.isSuccessful()) AppFileStorage.downloadToFile(response.body(), pdfFile);
                        } finally {
                            // finally ends the run after any response, even when writing the file
                            // throws.
                            abort("PDF Download Completed");
                        }
                    }
                });
            }
        });
        File childDir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
        if (childDir != null && childDir.exists()) {
            xmlFile = new File(childDir.getAbsolutePath() + "/e4shiftxml.xml");
            // An existing file is deleted first, and the XML is written only when that succeeds.
            if (!xmlFile.exists() || xmlFile.delete()) {
                createXmlFile();
            }
        }
    }

    @Override
    protected void onAborted(String message) {
        if (webView != null) {
            // Posts the portal's logout control to close the session; onFailed runs the same call.
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    @Override
    protected void onFailed(int stepIndex, Step step, String url, String message) {
        if (webView != null) {
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    @Override
    protected void onStopped() {
    }

    @Override
    protected void onStepDone(int stepType, Step step, WebView view, String url) {
        this.currentStep = step;
        this.currentStepType = stepType;
        switch (stepType) {
            case 1:
                // JSONObject.quote turns each value into a JavaScript string literal, escaping
                // quotes and backslashes, so the text a"b is injected as "a\"b".
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UserName.value=" + JSONObject.quote(username), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Password.value=" + JSONObject.quote(password), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Login.click()", null);
                Logger.info(TAG, "Logged In");
                break;
            case 2:
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$PararthmaSelection$PararthmaListEdit.value=" + JSONObject.quote(extras.getString("BRANCHCODE")), null);
                // The postback makes the server apply the chosen branch and reload the form.
                view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$PararthmaSelection$PararthmaListEdit','')", null);
                Logger.info(TAG, "Set Branch");
                break;
            case 3:
                // Without an XML file the upload is skipped, but the submit button is still
                // clicked.
                if (xmlFile != null && xmlFile.exists()) {
                    // The file input's chooser is answered with xmlFile by onShowFileChooser.
                    view.loadUrl("javascript:(function(){document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$XMLFileUploader.click();})()");
                }
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$SubmitButton.click()", null);
                Logger.info(TAG, "Submit Change");
                break;
            case 4:
                // The filed request's id comes with the result URL.
                requestId = Uri.parse(view.getUrl()).getQueryParameter("id");
                step.label = requestId;
                if (!TextUtils.isEmpty(requestId)) {
                    // Loading is stopped before the print page is requested; with id 123 the URL
                    // ends in PrintPDF.aspx?id=123&showapodoxes=0&afm=.
                    view.stopLoading();
                    view.loadUrl(String.format(portalUrl("SK/SygkentrwtikhPararthmatosPrintPDF.aspx?id=%s&showapodoxes=0&afm="), requestId));
                }
                break;
        }
    }

    @Override
    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            // Any alert but the upload's success message fails the current step with its text.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming first keeps the page's script from waiting, and returning true stops
                // the WebView from showing its own dialog.
                result.confirm();
                // The success text passes only in step 3, so the same alert during step 2 still
                // fails step 2.
                if (!(currentStepType == 3 && message.contains("αρχείο") && message.contains("επιτυχία"))) {
                    fail(currentStepType, currentStep, url, message);
                }
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Every chooser request is answered with the one XML file, whatever file types the
                // page asks for.
                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(xmlFile)});
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Every confirm dialog is accepted at once, so postbacks that ask for confirmation
                // go ahead.
                result.confirm();
                return true;
            }
        };
    }
}
