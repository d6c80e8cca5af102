/*
 * Drives a WebView through a fixed login, upload, search and submit sequence on a web portal to
 * file an overtime declaration, then saves its PDF receipt. onStarted reads credentials and job
 * data from the extras, decrypts the password and writes the declaration XML to private storage.
 * Each page load reaches onStepDone, which runs JavaScript for that step and records the step so
 * the chrome client can react to dialogs. The file chooser hands over the XML file, and a random
 * comment placed in the XML identifies the temporary submission later. A download listener stores
 * the final PDF and then aborts the flow, and both abort and failure post a logout.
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

import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.resids.ResourceIdsPrimary;
import crypto.Encryptor;

/**
 * Each step id's handling depends on the fields set by earlier steps, so the steps must run in
 * their registered order.
 */
public class OvertimeWebFlow extends StepWebViewClient {
    private static final String TAG = OvertimeWebFlow.class.getSimpleName();

    /**
     * Stays empty when the extras carry no username.
     */
    private String username;
    /**
     * Holds the decrypted password, or an empty string when none is supplied.
     */
    private String password;
    private OvertimeSubmissionJob overtimeJob;
    /**
     * Set while the XML is written; after the employee loop it holds the last employee's VAT,
     * which step 5 uses as the search filter.
     */
    private String employeeVat;
    /**
     * Random upper-case UUID written to f_comments and matched against the comments box at step 9.
     */
    private String comment;
    /**
     * Copied from the job's branch while writing the XML and reused as the branch filter at step
     * 5.
     */
    private String branchCode;
    private SimpleDateFormat dateFormat;
    private DecimalFormat decimalFormat;
    /**
     * XML file in the private "pdf" directory; the file chooser returns it when step 3 opens the
     * uploader.
     */
    private File xmlFile;
    /**
     * Id read from the final page's URL; it names the saved PDF and selects the print page.
     */
    private String overtimeId;
    /**
     * Zero-based row on the results page that holds the newest match, computed at step 7 and used
     * at step 8.
     */
    private int selectedRowIndex;
    /**
     * The step and id last passed to onStepDone, read by the dialog handlers to decide how to
     * treat an alert or confirm.
     */
    private Step currentStep;
    private int currentStepId;

    public OvertimeWebFlow() {
        // Starting page; the flow is redirected to the login page first, which is why the first
        // step expects the login URL.
        this.url = portalUrl("Anaggelies/AnaggeliesXML.aspx");
        // Ten steps are registered, and onStepDone handles ids 1 through 10; a page repeats when
        // postbacks reload the same URL.
        this.steps.add(new Step("login.aspx?ReturnUrl=", false));
        this.steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false));
        this.steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false));
        this.steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false));
        this.steps.add(new Step("OV/OvertimeSearch.aspx", false));
        this.steps.add(new Step("OV/OvertimeSearch.aspx", false));
        this.steps.add(new Step("OV/OvertimeSearch.aspx", false));
        this.steps.add(new Step("OV/OvertimeSearch.aspx", false));
        this.steps.add(new Step("OV/Overtime.aspx", false));
        this.steps.add(new Step("OV/Overtime.aspx", false));
    }

    @Override
    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The dialog is always confirmed first so the page continues, whatever this
                // handler decides next.
                result.confirm();
                // The upload success alert of step 3 and any alert of step 9 are not failures
                if (currentStepId == 9 || (currentStepId == 3 && message.contains("αρχείο") && message.contains("επιτυχία"))) {
                    return true;
                }
                // Multi-line alerts are joined into one line: "a\nb" builds ", a, b", and
                // substring(2) drops the leading separator, giving "a, b".
                String[] items = message.split("\n");
                if (items.length > 1) {
                    StringBuilder msgBuilder = new StringBuilder();
                    for (String item : items) {
                        msgBuilder.append(", ");
                        msgBuilder.append(item.trim());
                    }
                    message = msgBuilder.toString().substring(2);
                }
                // Any other alert is treated as the portal rejecting the current step.
                fail(currentStepId, currentStep, url, message);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // At step 3 the confirm is the upload prompt, so after accepting it the upload
                // button is clicked to send the chosen file.
                result.confirm();
                if (currentStepId == 3) {
                    view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$UploadFileButton.click()", null);
                }
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(xmlFile)});
                return true;
            }
        };
    }

    @Override
    protected void onStarted() {
        this.tracker = new Encryptor(extras.getString("COMPANYID"));
        this.comment = UUID.randomUUID().toString().toUpperCase();
        this.employeeVat = null;
        this.selectedRowIndex = 0;
        this.username = "";
        if (!TextUtils.isEmpty(extras.getString("USERNAME"))) {
            this.username = extras.getString("USERNAME");
        }
        this.password = "";
        if (!TextUtils.isEmpty(extras.getString("PASSWORD"))) {
            this.password = tracker.decryptPadded(extras.getString("PASSWORD"));
        }
        if (!TextUtils.isEmpty(extras.getString("EMPDATA"))) {
            // The employee data arrives as JSON and is parsed with Gson into the job that
            // writeXmlFile reads.
            overtimeJob = new com.google.gson.Gson().fromJson(extras.getString("EMPDATA"), OvertimeSubmissionJob.class);
        }
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Numbers are formatted with a comma as decimal separator and no grouping, so 2.5 is
        // written as "2,5".
        this.decimalFormat = new DecimalFormat("#.0");
        DecimalFormatSymbols symbols = this.decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        this.decimalFormat.setDecimalFormatSymbols(symbols);
        this.decimalFormat.setGroupingUsed(false);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    File fdir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                    // Without a storage directory nothing is downloaded and the flow is ended
                    // right away.
                    if ( fdir == null || !fdir.exists() ) {
                        abort("Completed");
                        Logger.debug(TAG, "DownloadListener - PDF Download Completed");
                        return;
                    }
                    final File ff = new File(fdir.getAbsolutePath() + "/" + String.format("E8-%s.pdf", overtimeId));
                    Retrofit retrofit = new Retrofit.Builder().baseUrl(portalUrl("")).build();
                    CommonService service = retrofit.create(CommonService.class);
                    // The WebView's cookies for the download URL are passed along so the request
                    // runs in the logged-in session.
                    service.download(CookieManager.getInstance().getCookie(url), userAgent, url).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful()) {
                                    try {
                                        AppFileStorage.downloadToFile(response.body(), ff);
                                    } catch (Exception e) {
                                        Logger.error(TAG, "DownloadListener - " + e.getMessage());
                                    }
                                }
                            } finally {
                                // In the finally block, so the flow is aborted even when the
                                // response failed or writing the file threw.
                                abort("PDF Download Completed");
                                Logger.debug(TAG, "DownloadListener - PDF Download Completed");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            abort("PDF Download Failed");
                            Logger.error(TAG, "DownloadListener - " + t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    abort("Completed");
                    Logger.error(TAG, "DownloadListener - " + e.getMessage());
                }
            }
        });
        // If the directory is missing or an old XML cannot be deleted, the method returns without
        // writing a new XML.
        File fdir = AppFileStorage.getPrivateSubdir(this.context, "pdf", false);
        if ( fdir == null || !fdir.exists() ) return;
        this.xmlFile = new File(fdir.getAbsolutePath() + "/e8xml.xml");
        if (this.xmlFile.exists()) {
            if (!this.xmlFile.delete()) return;
        }
        this.writeXmlFile();
    }

    @Override
    protected void onStopped() {
    }

    @Override
    protected void onFailed(int stepId, Step step, String url, String message) {
        if (this.webView != null) {
            this.webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    @Override
    protected void onAborted(String message) {
        if (this.webView != null) {
            this.webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    @Override
    protected void onStepDone(int stepId, Step step, WebView view, String data) {
        this.currentStep = step;
        this.currentStepId = stepId;
        switch (stepId) {
            case 1:
                // JSONObject.quote escapes the value and wraps it in quotes, so it forms a valid
                // JavaScript string literal.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UserName.value=" + JSONObject.quote(username), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Password.value=" + JSONObject.quote(password), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Login.click()", null);
                Logger.debug(OvertimeWebFlow.TAG, "Log In");
                break;
            case 2:
                // Selects upload type 148 and posts back so the page shows the upload controls for
                // that type.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$SKYpobolesList.value = 148", null);
                view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$SKYpobolesList','')", null);
                Logger.debug(OvertimeWebFlow.TAG, "Set E8 type");
                break;
            case 3:
                if (this.xmlFile.exists()) {
                    // Clicking the uploader triggers onShowFileChooser, which supplies the XML;
                    // the confirm and success alert that follow are handled in the chrome client.
                    view.loadUrl("javascript:(function(){document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$XMLFileUploader.click();})()");
                    Logger.debug(OvertimeWebFlow.TAG, "Choose XML file");
                } else {
                    Logger.warn(OvertimeWebFlow.TAG, "mXMLPath is missing");
                }
                break;
            case 4:
                // After the upload, navigates to the search page to find the submission just
                // created.
                view.loadUrl(portalUrl("OV/OvertimeSearch.aspx"));
                Logger.debug(OvertimeWebFlow.TAG, "Load Search");
                break;
            case 5:
                // Filters by branch, type 148, status 'Inserted' and the employee VAT taken from
                // the XML, then runs the search.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$PararthmaSelection$PararthmaListEdit.value=" + JSONObject.quote(this.branchCode), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$SKYpobolesList.value=148", null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$StatusList.value='Inserted'", null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$AfmErgazomenoyEdit.value=" + JSONObject.quote(employeeVat), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$SearchControlSearchButton.click()", null);
                Logger.debug(OvertimeWebFlow.TAG, "Submit Search");
                break;
            case 6:
                // Posts the count button so the page shows the number of results read in step 7.
                view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$SearchControlCountButton','')", null);
                break;
            case 7:
                    // The result comes back as JSON text, so a match arrives quoted, and a failed
                    // match arrives as null text, which fails the step.
                    view.evaluateJavascript("document.forms[0].innerText.match('Αριθμός Αποτελεσμάτων: [0-9]{1,6}')[0]"
                            , result -> {
                        String jsResult = result;
                        if (TextUtils.isEmpty(jsResult) || !jsResult.contains("Αριθμός Αποτελεσμάτων:")) {
                            fail(stepId, step, data, "Δεν βρέθηκε η προσωρινή υποβολή ("+ stepId +")");
                            return;
                        }
                        jsResult = jsResult.replace("\"", "");
                        String[] resultCount = jsResult.split(":");
                        int page = 1;
                        // The grid shows 20 rows per page; go to the page holding the last result and remember its row
                        if (resultCount.length > 1) {
                            // An unparsable count falls back to 1, which leads to page 1, row 0.
                            int index = AppUtils.parseIntOrDefault(resultCount[1].trim(), 1);
                            // Rows are 1-based and 20 per page: 45 gives page 2, remainder 5, so
                            // page 3 and row index 4; 40 gives page 2 and row 19.
                            page = index / 20;
                            selectedRowIndex = index % 20;
                            if (selectedRowIndex != 0) {
                                page++;
                                selectedRowIndex--;
                            } else {
                                selectedRowIndex = 19;
                            }
                        }
                        view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$OvertimeSearchControl$OvertimeGridControl$Grid$Grid','Page$" + page + "')", null);
                    });
                break;
            case 8:
                // Finds the grid's Select(...) call for the chosen row, whose argument carries a
                // numeric id and a timestamp.
                view.evaluateJavascript("document.forms[0].innerHTML.match(\"Select\\\\(" + selectedRowIndex + ", '[0-9]{1,8}\\\\|[0-9]{1,2}/[0-9]{1,2}/[0-9]{4} [0-9]{1,2}\\\\:[0-9]{1,2}\\\\:[0-9]{1,2} .*[πμ-μμ]'\\\\)\")"
                        , result -> {
                    String jsResult = result;
                    if (TextUtils.isEmpty(jsResult) || jsResult.equals("null")) {
                        fail(stepId, step, data, "Δεν βρέθηκε η προσωρινή υποβολή ("+ stepId +")");
                        return;
                    }
                    if (jsResult.contains("Select("+ selectedRowIndex)) {
                        // The match returns as a JSON array; stripping the brackets and quotes
                        // leaves the bare Select(...) call.
                        jsResult = jsResult.replace("[\"", "");
                        jsResult = jsResult.replace("\"]", "");
                        // Runs the grid's own select script, which opens the chosen submission.
                        view.loadUrl("javascript:(function(){if (" + jsResult + " == false) return false;})()");
                    } else {
                        fail(stepId, step, data, "Δεν βρέθηκε η προσωρινή υποβολή ("+ stepId +")");
                    }
                });
                break;
            case 9:
                // Reads the comments box of the opened submission to check it is the one uploaded
                // in this run.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeControl$OvertimeView$CommentsBox.value"
                                    , result -> {
                    String jsResult = result;
                    if (TextUtils.isEmpty(jsResult) || jsResult.equals("null")) {
                         // Empty or null results return without failing or submitting.
                         return;
                    }
                    jsResult = jsResult.replace("\"", "");
                    // The submission is recognised by the random comment written into the XML
                    if (jsResult.equals(comment)) {
                        // The matching comment is cleared before submitting, so the random value
                        // does not stay on the final submission.
                        view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeControl$OvertimeView$CommentsBox.value = \"\"", null);
                        view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$OvertimeControl$OvertimeView$SubmitButton.click()", null);
                        Logger.debug(OvertimeWebFlow.TAG, "Submit E8");
                    } else {
                        fail(stepId, step, data, "Δεν βρέθηκε η προσωρινή υποβολή ("+ stepId +")");
                    }
                });
                break;
            case 10:
                // The submitted page's URL carries the id, which also becomes the step label.
                step.label = this.overtimeId = Uri.parse(view.getUrl()).getQueryParameter("id");
                Logger.debug(OvertimeWebFlow.TAG, "Update ID");
                if (!TextUtils.isEmpty(this.overtimeId)) {
                    // Stops the current load before opening the PDF print page for that id; the
                    // download listener names its file with the same id.
                    view.stopLoading();
                    view.loadUrl(String.format(portalUrl("OV/OvertimePrintPDF.aspx?id=%s"), overtimeId));
                    Logger.debug(OvertimeWebFlow.TAG, "Download PDF");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Any exception, including a non-numeric code in the job, reports a failure through fail with
     * step 0 and a null step.
     */
    private void writeXmlFile() {
        XmlSerializer serializer = Xml.newSerializer();
        try (Writer writer = new FileWriter(this.xmlFile)) {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", Boolean.TRUE);
            serializer.startTag("", "Overtimes");
            serializer.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            serializer.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute("", "xmlns", "http://www.yeka.gr/Overtime");
            serializer.startTag("", "Overtime");
            // Clears the default namespace on the inner element so its children are not in the
            // root's namespace.
            serializer.attribute("", "xmlns", "");
            this.branchCode = overtimeJob.branch;
            writeElement(serializer, "f_aa_pararthmatos", this.branchCode);
            writeElement(serializer, "f_rel_protocol", null);
            writeElement(serializer, "f_rel_date", null);
            // Numeric codes are zero-padded: sepecode "123" becomes "00123"; villageid is padded
            // to 8 digits the same way.
            writeElement(serializer, "f_ypiresia_sepe", String.format(Locale.getDefault(), "%05d", Integer.parseInt(overtimeJob.sepecode)));
            writeElement(serializer, "f_ergodotikh_organwsh", null);
            // Only the first four characters of the activity code are used: "56101" becomes
            // "5610", and "123" is padded to "0123".
            writeElement(serializer, "f_kad_kyria", String.format(Locale.getDefault(), "%04d", Integer.parseInt(overtimeJob.cmpkad.length() < 4 ? overtimeJob.cmpkad : overtimeJob.cmpkad.substring(0, 4))));
            writeElement(serializer, "f_kad_deyt_1", null);
            writeElement(serializer, "f_kad_deyt_2", null);
            writeElement(serializer, "f_kad_deyt_3", null);
            writeElement(serializer, "f_kad_deyt_4", null);
            writeElement(serializer, "f_kad_pararthmatos", String.format(Locale.getDefault(), "%04d", Integer.parseInt(overtimeJob.branchkad.length() < 4 ? overtimeJob.branchkad : overtimeJob.branchkad.substring(0, 4))));
            writeElement(serializer, "f_kallikratis_pararthmatos", String.format(Locale.getDefault(), "%08d", Integer.parseInt(overtimeJob.villageid)));
            writeElement(serializer, "f_comments", comment);
            writeElement(serializer, "f_afm_proswpoy", overtimeJob.legalVat);
            serializer.startTag("", "Ergazomenoi");
            for (OvertimeSubmissionJobEmployee employee : overtimeJob.employees) {
                serializer.startTag("", "OvertimeErgazomenosDate");
                this.employeeVat = employee.vat;
                writeElement(serializer, "f_afm", this.employeeVat);
                writeElement(serializer, "f_amka", employee.amka);
                writeElement(serializer, "f_eponymo", employee.surname);
                writeElement(serializer, "f_onoma", employee.name);
                writeElement(serializer, "f_date", employee.date);
                writeElement(serializer, "f_from", employee.tmfrom);
                writeElement(serializer, "f_to", employee.tmto);
                // The second time range is written only when either of its ends is set; otherwise
                // both elements are left out.
                if (employee.tmfrom2 != null || employee.tmto2 != null) {
                    writeElement(serializer, "f_from_2", employee.tmfrom2);
                    writeElement(serializer, "f_to_2", employee.tmto2);
                }
                writeElement(serializer, "f_cancellation", employee.cancellation);
                writeElement(serializer, "f_step", employee.step);
                writeElement(serializer, "f_reason", employee.reasonkey);
                writeElement(serializer, "f_weekdates", employee.weekdays);
                writeElement(serializer, "f_asee", employee.asenum);
                serializer.endTag("", "OvertimeErgazomenosDate");
            }
            serializer.endTag("", "Ergazomenoi");
            serializer.endTag("", "Overtime");
            serializer.endTag("", "Overtimes");
            serializer.endDocument();
            writer.flush();
        } catch (Exception e) {
            fail(0, null, null, context.getString(ResourceIdsPrimary.error_create_xml));
            Logger.error(TAG, "doCreateXMLFile - " + e.getMessage());
        }
    }

    /**
     * Writes one element; null gives an empty element, dates use dd/MM/yyyy, doubles use the comma
     * format, booleans become "1" or "0", and anything else goes through String.valueOf.
     */
    private <T> void writeElement(XmlSerializer serializer, String element, T value) throws IOException {
        serializer.startTag("", element);
        if (value != null) {
            if (value instanceof Date) {
                serializer.text(AppUtils.formatDate((Date) value, this.dateFormat));
            } else if (value instanceof Double) {
                serializer.text(this.decimalFormat.format(value));
            } else if (value instanceof Boolean) {
                serializer.text(((Boolean) value) ? "1" : "0");
            } else if (value instanceof String) {
                serializer.text((String) value);
            } else {
                serializer.text(String.valueOf(value));
            }
        }
        serializer.endTag("", element);
    }

}
