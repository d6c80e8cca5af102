/*
 * Drives a web portal session through a WebView to submit a shift-change report built from a
 * MassChangeShiftJob, then downloads the resulting PDF. onStarted reads the credentials and job
 * JSON from the extras, prepares the date and number formats, registers a download listener and
 * writes the employee XML file into the private pdf subdirectory. onStepDone fills form fields by
 * injected JavaScript for step types 1 to 7. The chrome client hands the XML file to the upload
 * chooser and turns most alerts into failures. currentStep and currentStepType are shared between
 * onStepDone and the alert handler, and step 7 opens the PDF page whose download ends the process
 * through abort.
 */
package app.velnonia;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJobEmployee;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import okhttp3.ResponseBody;

import crypto.Encryptor;

import com.google.gson.Gson;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;

import app.resids.ResourceIdsPrimary;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShiftReportWebProcess extends StepWebViewClient {

    private static final String TAG = ShiftReportWebProcess.class.getSimpleName();

    /**
     * Created in onStarted and read by step 4 and by onShowFileChooser; it stays null when the
     * private pdf subdirectory is not available.
     */
    private File xmlFile;
    private String username;
    /**
     * Holds the decrypted password, or an empty string when the PASSWORD extra is empty.
     */
    private String password;
    /**
     * Both step fields are overwritten at the start of every onStepDone, so onJsAlert reports an
     * alert against the step that was last acted on.
     */
    private StepWebViewClient.Step currentStep;
    private int currentStepType;
    /**
     * Parsed from the EMPDATA extra; it stays null when that extra is empty, and later steps read
     * it directly.
     */
    private MassChangeShiftJob shiftJob;
    private SimpleDateFormat dateFormat;
    /**
     * Used only for the hidden date fields that sit next to the visible date edits; the fixed
     * "-0-0-0-0" suffix follows the formatted year-month-day.
     */
    private SimpleDateFormat isoDateFormat;
    private DecimalFormat decimalFormat;
    /**
     * Set in step 7 from the id query parameter and used to name the downloaded file as
     * E4-<id>.pdf.
     */
    private String requestId;

    // Constructor
    public ShiftReportWebProcess() {
        // Seven steps are registered, matching the seven step types handled in onStepDone. Steps 2
        // to 7 share one path fragment, so only their order tells them apart, and the list must
        // stay in this order.
        url = portalUrl("SK/SygkentrwtikhPararthmatos.aspx");
        steps.add(new StepWebViewClient.Step("login.aspx?ReturnUrl=", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
        steps.add(new StepWebViewClient.Step("/SK/SygkentrwtikhPararthmatos.aspx", false));
    }

    // Internal Methods
    // Write Xml tag
    private <T> void writeTag(XmlSerializer serializer, String tag, T value) throws IOException {
        // Chooses the text by runtime type: a Date goes through dateFormat, a Double through
        // decimalFormat, a Boolean becomes "1" or "0", and anything else uses String.valueOf. A
        // null value still writes the element, but empty, so the element order is kept. The
        // formats must already be set by onStarted.
        serializer.startTag("", tag);
        if (value != null) {
            if (value instanceof Date) {
                serializer.text(AppUtils.formatDate((Date) value, dateFormat));
            } else if (value instanceof Double) {
                serializer.text(decimalFormat.format(value));
            } else if (value instanceof Boolean) {
                serializer.text((boolean) value ? "1":"0");
            } else if (value instanceof String) {
                serializer.text((String) value);
            } else {
                serializer.text(String.valueOf(value));
            }
        }
        serializer.endTag("", tag);
    }

    // Create Xml File
    private void createXmlFile() {
        XmlSerializer serializer = Xml.newSerializer();
        // try-with-resources closes the writer on every path. Any exception from serializing or
        // writing reports fail with step type 0 and is logged, and the upload step can then find a
        // partly written file.
        try (FileWriter writer = new FileWriter(xmlFile)) {
            serializer.setOutput(writer);
            // Writes the XML declaration with utf-8 encoding and standalone set to true.
            serializer.startDocument("utf-8", Boolean.TRUE);
            serializer.startTag("", "Ergazomenoi");
            serializer.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            // The root declares a default namespace. Each employee element resets xmlns to empty,
            // so its child tags are in no namespace.
            serializer.attribute("", "xmlns", "http://www.yeka.gr/SK");
            for (MassChangeShiftJobEmployee employee : shiftJob.employees) {
                serializer.startTag("", "Ergazomenos");
                serializer.attribute("", "xmlns", "");
                // The child elements are written in a fixed order, and fields with no source are
                // written as empty elements so the set of tags is the same for every employee.
                writeTag(serializer, "f_aa", employee.aa);
                writeTag(serializer, "f_afm", employee.vat);
                writeTag(serializer, "f_amka", employee.amka);
                writeTag(serializer, "f_amika", null);
                writeTag(serializer, "f_eponymo", employee.surname);
                writeTag(serializer, "f_onoma", employee.name);
                writeTag(serializer, "f_onoma_patera", employee.fathersname);
                writeTag(serializer, "f_onoma_miteras", employee.mothersname);
                writeTag(serializer, "f_sex", employee.sex);
                // birthdate and hiredate hold epoch milliseconds; wrapping them in Date makes
                // writeTag format them with dateFormat as dd/MM/yyyy.
                writeTag(serializer, "f_birthdate", new Date(employee.birthdate));
                writeTag(serializer, "f_marital_status", employee.familytype);
                writeTag(serializer, "f_arithmos_teknon", employee.childrennumber);
                writeTag(serializer, "f_eidikothta", null);
                writeTag(serializer, "f_date_proslipsis", new Date(employee.hiredate));
                writeTag(serializer, "f_proipiresia", employee.expyears);
                writeTag(serializer, "f_date_anaggelias", null);
                writeTag(serializer, "f_arithmos_vivliou_anilikou", null);
                writeTag(serializer, "f_arithmos_adeias_ergasias", null);
                writeTag(serializer, "f_wres_ergasias", employee.workhours);
                // The literal 0 is boxed as an Integer and falls through to String.valueOf, giving
                // the text "0".
                writeTag(serializer, "f_wres_external", 0);
                writeTag(serializer, "f_wres_dialeimatos", employee.breakhours);
                writeTag(serializer, "f_apodoxes", null);
                writeTag(serializer, "f_parathrhseis", employee.comments);
                writeTag(serializer, "f_special_case", null);
                writeTag(serializer, "f_xaraktirismos", employee.characterization);
                writeTag(serializer, "f_week_hours", employee.weekhours);
                writeTag(serializer, "f_change_date", null);
                writeTag(serializer, "f_hour_apodoxes", null);
                writeTag(serializer, "f_step", employee.step);
                writeTag(serializer, "f_sxeshapasxolisis", employee.contracttime);
                writeTag(serializer, "f_kathestosapasxolisis", employee.contracttype);
                serializer.endTag("", "Ergazomenos");
            }
            serializer.endTag("", "Ergazomenoi");
            serializer.endDocument();
            writer.flush();
        } catch (Exception ex) {
            fail(0, null, null, context.getString(ResourceIdsPrimary.createXmlFileError));
            Logger.error(TAG, "doCreateXMLFile - " + ex.getMessage());
        }
    }

    // Set initial date and Number of the report
    private void setInitialDateAndNumber(WebView webView) {
        // protdate is in epoch milliseconds and is formatted twice: once for the visible field and
        // once in the ISO-like pattern for the hidden one.
        Date date = new Date(shiftJob.protdate);
        String protocolDate = AppUtils.formatDate(date, dateFormat);
        String isoProtocolDate = AppUtils.formatDate(date, isoDateFormat);
        // If the formatted date is empty, no field is filled and the insert button is not clicked,
        // so the page is left as it is.
        if (!TextUtils.isEmpty(protocolDate)) {
            // JSONObject.quote turns the value into a quoted, escaped JavaScript string literal,
            // so special characters cannot break the injected statement.
            webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$CorrectiveProtocolBox.value=" + JSONObject.quote(String.valueOf(shiftJob.protnumber)), null);
            // The visible edit and its hidden "_p" field are both set, the same pattern step 6
            // uses for the counts.
            webView.evaluateJavascript("igtxtctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_SygkentrwtikhPararthmatosView_CorrectiveDateYpovolisEdit.value='" + protocolDate + "'", null);
            webView.evaluateJavascript("document.forms[0].ctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_SygkentrwtikhPararthmatosView_CorrectiveDateYpovolisEdit_p.value='" + isoProtocolDate + "'", null);
            // Clicked only after the number and both date fields are set, so the insert posts the
            // filled values.
            webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$InsertButton.click()", null);
            Logger.info(TAG, "Set initial date and number");
        } else {
            Logger.info(TAG, "Protocol Date is missing");
        }
    }

    // Overridden Methods
    // Log out of the portal
    @Override
    protected void onAborted(String lastUrl) {
        // Posts the portal's logout postback when the process is aborted, provided a WebView
        // exists.
        if (webView != null) {
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    // Log out of the portal
    @Override
    protected void onFailed(int stepType, Step currentStep, String lastUrl, String message) {
        // Logs out the same way on failure, whichever step failed.
        if (webView != null) {
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    @Override
    protected void onStarted() {
        // The Encryptor is keyed with the COMPANYID extra and decrypts the stored password.
        // Missing USERNAME or PASSWORD extras leave empty strings, which are then typed into the
        // login form.
        tracker = new Encryptor(extras.getString("COMPANYID"));
        username = "";
        if (!TextUtils.isEmpty(extras.getString("USERNAME"))) {
            username = extras.getString("USERNAME");
        }
        password = "";
        if (!TextUtils.isEmpty(extras.getString("PASSWORD"))) {
            password = tracker.decryptPadded(extras.getString("PASSWORD"));
        }
        if (!TextUtils.isEmpty(extras.getString("EMPDATA"))) {
            shiftJob = new Gson().fromJson(extras.getString("EMPDATA"), MassChangeShiftJob.class);
        }
        // Both date formats use the device's default locale.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd-0-0-0-0", Locale.getDefault());
        // With the pattern "#.0" and a comma as decimal separator, 7.5 is written as "7,5", 8.0 as
        // "8,0", and 0.5 as ",5", because the pattern requires no integer digit.
        decimalFormat = new DecimalFormat("#.0");
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // Grouping is turned off, so the '.' grouping separator set above never appears in the
        // output.
        decimalFormat.setGroupingUsed(false);
        // Download the generated PDF with the session cookie of the web view
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    // The file is saved in the same private pdf subdirectory as the XML file.
                    File childDir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                    if (childDir != null && childDir.exists()) {
                        File pdfFile = new File(childDir.getAbsolutePath() + "/" + String.format("E4-%s.pdf", requestId));
                        // A separate Retrofit client repeats the download with the WebView's
                        // cookie for that URL and its user agent, so the request runs in the same
                        // logged-in portal session.
                        new Retrofit.Builder().baseUrl(portalUrl("")).build().create(CommonService.class).download(CookieManager.getInstance().getCookie(url), userAgent, url).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                abort("PDF Download Failed");
                                Logger.error(TAG, "DownloadListener - " + t.getMessage());
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // A failed HTTP status skips the file write, but the finally
                                    // block still aborts. Every path of the listener ends the
                                    // process with abort.
                                    if (response.isSuccessful()) {
                                        try {
                                            AppFileStorage.downloadToFile(response.body(), pdfFile);
                                        } catch (Exception ex) {
                                            Logger.error(TAG, "DownloadListener - " + ex.getMessage());
                                        }
                                    }
                                } finally {
                                    abort("PDF Download Completed");
                                    Logger.info(TAG, "DownloadListener - " + "PDF Download Completed");
                                }
                            }
                        });
                    } else {
                        // Without a usable directory, nothing is downloaded and the process ends
                        // at once.
                        abort("Completed");
                        Logger.info(TAG, "DownloadListener - " + "PDF Download Completed");
                    }
                } catch (Exception ex) {
                    abort("Completed");
                    Logger.error(TAG, "DownloadListener - " + ex.getMessage());
                }
            }
        });
        // The XML file is rebuilt at every start. If an old file exists and cannot be deleted,
        // createXmlFile is skipped and the old file is kept.
        File childDir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
        if (childDir != null && childDir.exists()) {
            xmlFile = new File(childDir.getAbsolutePath() + "/e4xml.xml");
            if (!xmlFile.exists() || xmlFile.delete()) {
                createXmlFile();
            }
        }
    }

    @Override
    protected void onStepDone(int stepType, Step currentStep, WebView view, String url) {
        // Stored before the switch so the alerts raised by this step's actions are tied to it.
        this.currentStep = currentStep;
        this.currentStepType = stepType;
        switch (stepType) {
            case 1:
                // Step 1 fills the login form with quoted values and submits it.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UserName.value=" + JSONObject.quote(username), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Password.value=" + JSONObject.quote(password), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Login.click()", null);
                Logger.info(TAG, "Logged In");
                break;
            case 2:
                // Step 2 selects the branch and posts back the list control so the page reloads
                // with that branch.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$PararthmaSelection$PararthmaListEdit.value=" + JSONObject.quote(String.valueOf(shiftJob.branch)), null);
                view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$PararthmaSelection$PararthmaListEdit','')", null);
                Logger.info(TAG, "Set Branch");
                break;
            case 3:
                // Step 3 sets SKYpobolesList to '4' and then triggers the same postback as step 2
                // to reload the form.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$SKYpobolesList.value='4'", null);
                view.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$PararthmaSelection$PararthmaListEdit','')", null);
                Logger.info(TAG, "Set Document type");
                break;
            case 4:
                if (xmlFile.exists()) {
                    // Clicking the uploader makes the page ask for a file, which onShowFileChooser
                    // answers with xmlFile.
                    view.loadUrl("javascript:(function(){document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$XMLFileUploader.click();})()");
                    Logger.info(TAG, "Choose XML file");
                } else {
                    Logger.warning(TAG, "mXMLPath is missing");
                }
                // After 3000 ms the protocol date and number are filled, whether or not the file
                // was chosen. new Handler() binds to the current thread's looper.
                new Handler().postDelayed(() -> setInitialDateAndNumber(view), 3000);
                break;
            case 5:
                // Step 5 enters the legal VAT and presses the check button; alerts during steps 5
                // and 6 are ignored by onJsAlert.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$StoixeiaKatastashsEkproswpou$StoixeiaKatastashsEkproswpouView$CheckAfmProswpoyEdit.value=" + JSONObject.quote(String.valueOf(shiftJob.legalVat)), null);
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$StoixeiaKatastashsEkproswpou$StoixeiaKatastashsEkproswpouView$CheckAfmProswpoyButton.click()", null);
                break;
            case 6:
                // For example, 2 children, 5 women and 3 men give a total of 10 for the sum field.
                int total = shiftJob.totalchildren + shiftJob.totalwomen + shiftJob.totalmen;
                view.evaluateJavascript("igtxtctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_MenEdit.value='" + shiftJob.totalmen + "'", null);
                view.evaluateJavascript("document.forms[0].ctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_MenEdit_p.value='" + shiftJob.totalmen + "'", null);
                view.evaluateJavascript("igtxtctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_WomenEdit.value='" + shiftJob.totalwomen + "'", null);
                view.evaluateJavascript("document.forms[0].ctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_WomenEdit_p.value='" + shiftJob.totalwomen + "'", null);
                view.evaluateJavascript("igtxtctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_MinorsEdit.value='" + shiftJob.totalchildren + "'", null);
                view.evaluateJavascript("document.forms[0].ctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_MinorsEdit_p.value='" + shiftJob.totalchildren + "'", null);
                view.evaluateJavascript("igtxtctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_SumEdit.value='" + total + "'", null);
                view.evaluateJavascript("document.forms[0].ctl00_ctl00_ContentHolder_ContentHolder_SygkentrwtikhPararthmatosControl_StoixeiaKatastashsPararthmatos_StoixeiaKatastashsPararthmatosView_SumEdit_p.value='" + total + "'", null);
                // Submit is clicked only after every count and its hidden field are set.
                view.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SygkentrwtikhPararthmatosControl$SygkentrwtikhPararthmatosView$SubmitButton.click()", null);
                Logger.info(TAG, "Submit Change");
                break;
            case 7:
                // Step 7 reads the id from the current page URL. If there is no id, no PDF page is
                // loaded and nothing further happens here.
                requestId = Uri.parse(view.getUrl()).getQueryParameter("id");
                currentStep.label = requestId;
                Logger.info(TAG, "Update ID");
                if (!TextUtils.isEmpty(requestId)) {
                    view.stopLoading();
                    // portalUrl builds the address first, and String.format then puts requestId in
                    // place of %s.
                    view.loadUrl(String.format(portalUrl("SK/SygkentrwtikhPararthmatosPrintPDF.aspx?id=%s&showapodoxes=0&afm="), requestId));
                    Logger.info(TAG, "Download PDF");
                }
                break;
        }
    }

    @Override
    protected void onStopped() {

    }

    @Override
    protected WebChromeClient createChromeClient() {
        // The returned client answers the page's dialogs and file requests with no user
        // interaction.
        return new WebChromeClient() {

            // Alerts fail the current step, except on steps 5 and 6 and the upload success message of step 4
            @Override
            public boolean onJsAlert(WebView view, final String url, final String message, JsResult result) {
                // The alert is confirmed first so the page's script can go on, whether or not it
                // counts as a failure.
                result.confirm();
                // Alerts fail the step except during steps 5 and 6, or on step 4 when the message
                // has both Greek words checked here. A single-line message is passed unchanged.
                // For more lines the first line is dropped and the rest are joined with ", ". On
                // step 4, "Title\n1.Error A\n2.Error B" becomes "Error A, Error B", since the
                // first two characters of each line are cut.
                if (currentStepType !=5 && currentStepType != 6 && !(currentStepType == 4 && message.contains("αρχείο") && message.contains("επιτυχία"))) {
                    String msg = message;
                    String[] msgArr = message.split("\n");
                    if (msgArr.length > 1) {
                        StringBuilder messageBuilder = new StringBuilder();
                        for (int n = 1; n < msgArr.length; n++) {
                            messageBuilder.append(", ");
                            if (currentStepType == 4) {
                                messageBuilder.append(msgArr[n].substring(Math.min(2, msgArr[n].length())).trim());
                            } else {
                                messageBuilder.append(msgArr[n].trim());
                            }
                        }
                        // substring(2) removes the leading ", " added before the first kept line.
                        msg = messageBuilder.toString().substring(2);
                    }
                    fail(currentStepType, currentStep, url, msg);
                    return true;
                }
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Every file request, whatever its parameters, is answered with the generated XML
                // file.
                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(xmlFile)});
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Confirm dialogs are always accepted, so page actions that ask for confirmation
                // go ahead.
                result.confirm();
                return true;
            }
        };
    }
}
