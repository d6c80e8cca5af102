/*
 * Automates submitting an E12 declaration through the portal's web pages inside a WebView. On
 * start it builds an XML file from the employee job data passed in extras. After that, onStepDone
 * drives each loaded page by injecting JavaScript: it logs in, picks the declaration type, uploads
 * the XML through the intercepted file chooser, searches for the newly inserted record, opens it,
 * checks that its comments field holds this run's random token, and submits it. Values set in
 * onStarted or in one step (submissionToken, pararthmatosCode, gridPageIndex, amoeId) are read by
 * later steps, and currentStep lets the Chrome client's dialog handlers act on the step in
 * progress.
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

import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJobEmployee;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.resids.ResourceIdsPrimary;
import crypto.Encryptor;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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

public class E12SubmitWebTask extends StepWebViewClient {

    private static final String TAG = E12SubmitWebTask.class.getSimpleName();
    /**
     * Set in onStarted and used only by writeElement for Date and Double values.
     */
    private SimpleDateFormat dateFormat;
    private DecimalFormat decimalFormat;
    /**
     * submissionToken is a random uppercase UUID written into f_comments, which step 9 compares to
     * recognise this run's record. pararthmatosCode is set while the XML is written and reused in
     * the step 5 search form.
     */
    private String username, password, submissionToken, projectAmoe, pararthmatosCode, amoeId;
    private File xmlFile;
    private ProjectSubmissionJob submissionJob;
    private Integer authenticationType;
    /**
     * gridPageIndex is the zero-based row of the last search result within its grid page; step 7
     * sets it and step 8 reads it. currentStep and currentCallback are saved on every step so the
     * Chrome client callbacks, which get no step argument, can report failures against the step in
     * progress.
     */
    private int gridPageIndex, currentStep;
    private Step currentCallback;

    /**
     * Registers ten steps keyed by URL fragments, in the order that cases 1 to 10 of onStepDone
     * handle them. Several steps share a fragment because successive postbacks reload the same
     * page, so the order of these calls must not change.
     */
    public E12SubmitWebTask() {
        super();
        url = portalUrl("Anaggelies/AnaggeliesXML.aspx");
        steps.add(new Step("login.aspx?ReturnUrl=", false)); // Login Page
        steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false)); // E12 Type
        steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false)); // Upload File
        steps.add(new Step("Anaggelies/AnaggeliesXML.aspx", false)); // Confirm Upload
        steps.add(new Step("AMOE/AmoeSearch.aspx", false)); // Load Search
        steps.add(new Step("AMOE/AmoeSearch.aspx", false)); // Search Set-up
        steps.add(new Step("AMOE/AmoeSearch.aspx", false)); // Search Submit
        steps.add(new Step("AMOE/AmoeSearch.aspx", false)); // Search Results
        steps.add(new Step("AMOE/Amoe.aspx", false)) // Results Item
        ;
        steps.add(new Step("AMOE/Amoe.aspx", false));
    }

    /**
     * Writes one element, which stays empty when value is null. Boolean becomes 1 or 0, Date and
     * Double use the formats built in onStarted, a String is written as is, and any other type
     * uses its String.valueOf text.
     */
    private <T> void writeElement(final XmlSerializer serializer, final String element, final T value) throws IOException {
        serializer.startTag("", element);
        if (value != null) {
            if (value instanceof Date) {
                serializer.text(AppUtils.formatDate((Date) value, dateFormat));
            } else if (value instanceof Double) {
                serializer.text(decimalFormat.format(value));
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

    /**
     * Serialises submissionJob into xmlFile as an Amoes root holding one Amoe, with one
     * AmoeErgazomenosDate per employee. Any exception is reported through fail with step 0,
     * including the one thrown when EMPDATA was empty and submissionJob is still null.
     */
    private void writeXmlFile() {
        final XmlSerializer serializer = Xml.newSerializer();
        try (final FileWriter writer = new FileWriter(xmlFile)) {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer.startTag("", "Amoes");
            serializer.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            serializer.attribute("", "xmlns", "http://www.yeka.gr/Amoe");
            // Amoe
            serializer.startTag("", "Amoe");
            // An empty default namespace on Amoe keeps it and its children out of the namespace
            // declared on the root.
            serializer.attribute("", "xmlns", "");
            // Stored in a field because step 5 enters the same code into the search form.
            pararthmatosCode = "0";
            writeElement(serializer, "f_aa_pararthmatos", "0");
            writeElement(serializer, "f_amoe", projectAmoe);
            writeElement(serializer, "f_rel_protocol", null);
            writeElement(serializer, "f_rel_date", null);
            writeElement(serializer, "f_date_from", null);
            writeElement(serializer, "f_date_to", null);
            writeElement(serializer, "f_phase", null);
            writeElement(serializer, "f_ypiresia_sepe", submissionJob.sepecode);
            writeElement(serializer, "f_kallikratis_pararthmatos", submissionJob.kallikratiscode);
            // The random token lets step 9 confirm that the opened record is the one uploaded in
            // this run.
            writeElement(serializer, "f_comments", submissionToken);
            // Amoe Ergazomenoi
            serializer.startTag("", "Ergazomenoi");
            for (final ProjectSubmissionJobEmployee employee : submissionJob.employees) {
                serializer.startTag("", "AmoeErgazomenosDate");
                writeElement(serializer, "f_afm", employee.vat);
                writeElement(serializer, "f_amka", employee.amka);
                writeElement(serializer, "f_ama", employee.ikanumber);
                writeElement(serializer, "f_eponymo", employee.surname);
                writeElement(serializer, "f_onoma", employee.name);
                writeElement(serializer, "f_onoma_patera", employee.fathersname);
                writeElement(serializer, "f_date", employee.date);
                writeElement(serializer, "f_from", employee.tmfrom);
                writeElement(serializer, "f_to", employee.tmto);
                writeElement(serializer, "f_cancellation", employee.cancellation);
                writeElement(serializer, "f_step", employee.step);
                writeElement(serializer, "f_ar_adeias", employee.worklicence);
                writeElement(serializer, "f_hire_date", employee.hiredate);
                writeElement(serializer, "f_apodoxes", employee.salaryagreed);
                writeElement(serializer, "f_notes", null);
                serializer.endTag("", "AmoeErgazomenosDate");
            }
            serializer.endTag("", "Ergazomenoi");
            serializer.endTag("", "Amoe");
            serializer.endTag("", "Amoes");
            serializer.endDocument();
            writer.flush();
        } catch (final Exception e) {
            fail(0, null, null, context.getString(ResourceIdsPrimary.xml_file_error));
            Logger.d(TAG, "doCreateXMLFile - " + e.getMessage());
        }
    }

    @Override
    protected void onStarted() {
        // The Encryptor keyed by the company id decrypts the stored password below.
        tracker = new Encryptor(extras.getString("COMPANYID"));
        submissionToken = UUID.randomUUID().toString().toUpperCase();
        projectAmoe = extras.getString("PROJECTAMOE");
        // USERNAME and PASSWORD default to empty strings when the extras are missing or empty.
        gridPageIndex = 0; username = "";
        if (!TextUtils.isEmpty(extras.getString("USERNAME"))) {
            username = extras.getString("USERNAME");
        }
        password = "";
        if (!TextUtils.isEmpty(extras.getString("PASSWORD"))) {
            password = tracker.decryptPadded(extras.getString("PASSWORD"));
        }
        if (!TextUtils.isEmpty(extras.getString("EMPDATA"))) {
            submissionJob = new Gson().fromJson(extras.getString("EMPDATA"), ProjectSubmissionJob.class);
        }
        // Dates are written as dd/MM/yyyy. Numbers get a comma decimal separator, two fixed
        // decimals and no grouping, so 1234.5 becomes 1234,50.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        decimalFormat = new DecimalFormat("#.00");
        final DecimalFormatSymbols dfs = decimalFormat.getDecimalFormatSymbols();
        dfs.setGroupingSeparator('.');
        dfs.setDecimalSeparator(',');
        decimalFormat.setDecimalFormatSymbols(dfs);
        decimalFormat.setGroupingUsed(false);
        // A value of 0 makes step 1 click the extra login checkbox.
        authenticationType = extras.getInt("AUTHENTICATIONTYPE");
        // The PDF page loaded in step 10 arrives here as a download. It is fetched again over HTTP
        // with the WebView's cookie for that URL and the same user agent, then saved as
        // E12-<amoeId>.pdf in the private pdf directory.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
                try {
                    File directory = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                    if (directory != null && directory.exists()) {
                        final File file = new File(directory.getAbsolutePath() + "/" + String.format("E12-%s.pdf", amoeId));

                        new Retrofit.Builder()
                                .baseUrl(portalUrl(""))
                                .build()
                                .create(CommonService.class)
                                .download(CookieManager.getInstance().getCookie(url), userAgent, url).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.isSuccessful()) {
                                        try {
                                            AppFileStorage.downloadToFile(response.body(), file);
                                        } catch (final Exception e) {
                                            Logger.d(TAG, "DownloadListener - " + e.getMessage());
                                        }
                                    }
                                } finally {
                                    // abort runs whether the save succeeded or not, so any
                                    // response, even an unsuccessful one, ends with abort.
                                    abort("PDF Download Completed");
                                    Logger.log(TAG, "DownloadListener - PDF Download Completed");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                                // A network failure also ends the task through abort.
                                abort("PDF Download Failed");
                                Logger.d(TAG, "DownloadListener - " + t.getMessage());
                            }
                        });
                    } else {
                        // Without the pdf directory the file cannot be saved, but abort is still
                        // called.
                        abort("Completed");
                        Logger.log(TAG, "DownloadListener - PDF Download Completed");
                    }
                } catch (final Exception e) {
                    abort("Completed");
                    Logger.d(TAG, "DownloadListener - " + e.getMessage());
                }
            }
        });

        // The XML is written only when no earlier file exists or the old one was deleted. Without
        // the pdf directory, xmlFile is never assigned.
        File directory = AppFileStorage.getPrivateSubdir(context, "pdf", false);
        if (directory != null && directory.exists()) {
            xmlFile = new File(directory.getAbsolutePath() + "/" + "e12xml.xml");
            if ((!xmlFile.exists() || xmlFile.delete())) {
                writeXmlFile();
            }
        }
    }

    /**
     * Called with the step number and its Step once a page has loaded. Most cases use
     * evaluateJavascript, whose callbacks run later, so any check that needs page content is done
     * inside a ValueCallback, and failures are reported from there.
     */
    @Override
    protected void onStepDone(final int step, final Step callback, final WebView webView, final String url) {
        currentCallback = callback;
        currentStep = step;
        switch (step) {
            // Log In
            case 1:
                // Credentials are passed as quoted JS string literals
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UserName.value=" + JSONObject.quote(username), null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Password.value=" + JSONObject.quote(password), null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UseErgoBox.checked=false", null);
                // The checkbox is cleared first, so this click leaves it checked only when
                // authenticationType is 0.
                if (authenticationType == 0) {
                    webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$UseErgoBox.click()", null);
                }
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$SiteLogin$Login.click()", null);
                Logger.log(TAG, "Log In");
                break;
            // E12 Type
            case 2:
                // Setting the list value does not notify the server, so the postback is raised
                // explicitly.
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$SKYpobolesList.value = 64", null);
                webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$SKYpobolesList','')", null);
                Logger.log(TAG, "Set E12 type");
                break;
            // Upload File
            case 3:
                if (xmlFile.exists()) {
                    // Clicking the file input opens the chooser, which onShowFileChooser answers
                    // with xmlFile. A confirm dialog at this step then triggers the upload button.
                    webView.loadUrl("javascript:(function(){" +
                            "document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AnaggeliesXMLControl$XMLFileUploader.click();})()");
                    Logger.log(TAG, "Choose XML file");
                } else {
                    Logger.i(TAG, "mXMLPath is missing");
                }
                break;
            // Load Search
            case 4:
                webView.loadUrl(portalUrl("AMOE/AmoeSearch.aspx"));
                Logger.log(TAG, "Load Search");
                break;
            // Search Set-up
            case 5:
                // Searches the inserted records for this project's amoe value, using the same code
                // that was written into the XML.
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$PararthmaSelection$PararthmaListEdit.value=" + pararthmatosCode, null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$AmoeEdit.value=" + JSONObject.quote(projectAmoe), null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$SKYpobolesList.value=64", null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$StatusList.value='Inserted'", null);
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$SearchControlSearchButton.click()", null);
                Logger.log(TAG, "Submit Search");
                break;
            // Search Submit
            case 6:
                // The count postback produces the page whose result-count text step 7 reads.
                webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$SearchControlCountButton','')", null);
                break;
            // Search Results
            case 7:
                // match(...)[0] returns the matched label text, which the callback receives as a
                // quoted JSON string, so the quotes are stripped before splitting on the colon.
                // When there is no match, the callback gets a value without the label and the step
                // fails.
                webView.evaluateJavascript("document.forms[0].innerText.match('Αριθμός Αποτελεσμάτων: [0-9]{1,6}')[0]", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String contents) {
                        if (!TextUtils.isEmpty(contents) && contents.contains("Αριθμός Αποτελεσμάτων:")) {
                            final String[] tokens = contents.replace("\"", "").split(":");
                            int pageIndex = 1, gridIndex;
                            if (tokens.length > 1) {
                                gridIndex = AppUtils.parseIntOrDefault(tokens[1].trim(), 1);
                                // With 20 rows per grid page, the count locates the last result. A
                                // count of 45 gives page 2, remainder 5, which becomes page 3, row
                                // 4 (zero-based). A count of 40 gives remainder 0, so page 2, row
                                // 19. A count that cannot be parsed defaults to 1, giving page 1,
                                // row 0.
                                pageIndex = gridIndex / 20;
                                gridPageIndex = gridIndex % 20;
                                if (gridPageIndex != 0) {
                                    pageIndex++;
                                    gridPageIndex--;
                                } else {
                                    gridPageIndex = 19;
                                }
                            }
                            // Pages the grid to the page that holds the last result. If the text
                            // had nothing after the colon, page 1 is used and gridPageIndex keeps
                            // its earlier value.
                            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$ContentHolder$AmoeSearchControl$AmoeGridControl$Grid$Grid','Page$" + pageIndex + "')", null);
                        } else {
                            fail(step, callback, url, "Δεν βρέθηκε η προσωρινή υποβολή (" + step + ")");
                        }
                    }
                });
                break;
            // Results Item
            case 8:
                // Looks in the grid HTML for that row's Select(row, 'number|date time ...') call.
                // Each quadrupled backslash in the Java source becomes a doubled one in the
                // JavaScript string literal, and so a single escape in the regex.
                webView.evaluateJavascript("document.forms[0].innerHTML.match(\"Select\\\\(" + gridPageIndex + ", '[0-9]{1,8}\\\\|[0-9]{1,2}/[0-9]{1,2}/[0-9]{4} [0-9]{1,2}\\\\:[0-9]{1,2}\\\\:[0-9]{1,2} .*[πμ-μμ]'\\\\)\")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String contents) {
                        if (!TextUtils.isEmpty(contents) && !contents.equals("null")) {
                            if (contents.contains("Select(" + gridPageIndex)) {
                                // match returns an array, which arrives as JSON text such as
                                // ["Select(4, '...')"]. Removing the bracket-and-quote wrappers
                                // leaves the bare Select call, which is then run in the page.
                                webView.loadUrl("javascript:(function(){" +
                                        "if (" + contents.replace("[\"", "").replace("\"]", "") + " == false) return false;})()");
                            } else {
                                fail(step, callback, url, "Δεν βρέθηκε η προσωρινή υποβολή (" + step + ")");
                            }
                        } else {
                            fail(step, callback, url, "Δεν βρέθηκε η προσωρινή υποβολή (" + step + ")");
                        }
                    }
                });
                break;
            // Submit E12
            case 9:
                // The comments box must equal this run's token before the record is cleared and
                // submitted. An empty or null value leads to no action and no failure here.
                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeControl$AmoeView$CommentsBox.value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String contents) {
                        if (!TextUtils.isEmpty(contents) && !contents.equals("null")) {
                            if (contents.replace("\"", "").equals(submissionToken)) {
                                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeControl$AmoeView$CommentsBox.value = \"\"", null);
                                webView.evaluateJavascript("document.forms[0].ctl00$ctl00$ContentHolder$ContentHolder$AmoeControl$AmoeView$SubmitButton.click()", null);
                                Logger.log(TAG, "Submit E12");
                            } else {
                                fail(step, callback, url, "Δεν βρέθηκε η προσωρινή υποβολή (" + step + ")");
                            }
                        }
                    }
                });
                break;
            case 10:
                // After submission, the record id is read from the page URL's id parameter and
                // stored as the step's label. It also names the saved PDF, and loading the print
                // page with it reaches the download listener.
                amoeId = Uri.parse(webView.getUrl()).getQueryParameter("id");
                callback.label = amoeId;
                Logger.log(TAG, "Update ID");
                if (!TextUtils.isEmpty(amoeId)) {
                    webView.stopLoading();
                    webView.loadUrl(String.format(portalUrl("AMOE/AmoePrintPDF.aspx?id=%s"), amoeId));
                    Logger.log(TAG, "Download PDF");
                }
                break;
        }
    }

    @Override
    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                result.confirm();
                // Alerts count as failures, except at step 9 and the upload success message at step 3
                if (currentStep != 9 && (currentStep != 3 || !message.contains("αρχείο") || !message.contains("επιτυχία"))) {
                    // A multi-line message is joined with commas, so two lines A and B become "A,
                    // B". substring(2) drops the leading separator.
                    final String[] tokens = message.split("\n");
                    String displayName = message;
                    if (tokens.length > 1) {
                        final StringBuilder builder = new StringBuilder();
                        for (final String token : tokens) {
                            builder.append(", ").append(token.trim());
                        }
                        displayName = builder.toString().substring(2);
                    }
                    fail(currentStep, currentCallback, url, displayName);
                }
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                result.confirm();
                // At step 3 the confirm comes before the upload, so after accepting it the upload
                // button is clicked.
                if (currentStep == 3) {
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
    protected void onStopped() {
    }

    /**
     * On failure, the logout control is posted back through the WebView if one exists.
     */
    @Override
    protected void onFailed(final int step, final Step callback, final String url, final String message) {
        if (webView != null) {
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }

    /**
     * Aborting, including every exit from the PDF download listener, posts the same logout
     * postback.
     */
    @Override
    protected void onAborted(final String message) {
        if (webView != null) {
            webView.evaluateJavascript("__doPostBack('ctl00$ctl00$ContentHolder$Logout$ctl00','')", null);
        }
    }
}
