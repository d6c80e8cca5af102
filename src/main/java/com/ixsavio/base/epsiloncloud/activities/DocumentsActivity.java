/*
 * Shows one company's documents in a list that is filtered by fiscal years and categories, and
 * lets the user view, share or batch-download them as PDFs. The list comes from a loader whose
 * query URI is built from companyId, filteredYears and filteredCategories, and the loader is
 * restarted whenever the filter or the company type changes. User actions arrive as ActivityEvent
 * (menu clicks, selection changes, refresh) and RecyclerViewEvent (row taps, filter results, load
 * completion). Background requests report back through BroadcastEvent, and the activity then
 * opens, shares or keeps collecting files. onSetupViews must run before any handler, because it
 * creates the lists, the adapter and the filter state that every other method reads.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import app.list.DescriptionAdapter;
import callbacks.SwipeCallback;
import crypto.Encryptor;
import app.employees.CompanyAmkaDialog;
import app.employees.CredentialsDialog;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.cloud.repo.CloudRepository;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import resources.DialogIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.viewholders.DocumentViewHolder2;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.documents.EFKAFilesModel;
import com.ixsavio.base.epsiloncloud.documents.EFKARequestDataStructure;
import com.ixsavio.base.epsiloncloud.documents.EfkaLoginModel;
import com.ixsavio.base.epsiloncloud.documents.GSISRequestDataStructure;
import com.ixsavio.base.epsiloncloud.documents.GSISRequestSelectedFile;
import com.ixsavio.base.epsiloncloud.documents.LoginModel;
import com.ixsavio.base.epsiloncloud.documents.RequestSelectedFiles;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.fragments.ChooseFilterDocumentsFragment;
import com.ixsavio.base.epsiloncloud.views.DocumentsRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;


import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class DocumentsActivity extends BaseActivity {

    private static final String LOG_TAG = "DocumentsActivity";

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    @BindView(ViewIds.emptyList)
    EpsTextView mEmptyList;

    @BindView(ViewIds.emptyView)
    RelativeLayout mEmptyView;

    @BindView(ViewIds.filterView)
    RelativeLayout mFilterView;

    /**
     * Saved in onSetupViews so that leaving selection mode can put back the toolbar icon that the
     * close icon replaced.
     */
    private Drawable defaultNavIcon;

    /**
     * Holds the last GSIS request built by buildRequestJson or processDocumentFiles; a batch
     * resets it to null first, so a batch with no GSIS documents sends no GSIS JSON.
     */
    private GSISRequestSelectedFile gsisRequest;

    /**
     * Holds the last EFKA request, and works the same way as gsisRequest: processDocumentFiles
     * clears it before building, and it stays null when no selected document has type 9.
     */
    private EFKAFilesModel efkaRequest;

    /**
     * True only when companyType is 0 or 6; it is set in onSetupViews and again when the user
     * picks a type, and it decides the AMKA checks, the info menu item and whether a second list
     * request is sent.
     */
    private boolean isEfkaCompany;

    /**
     * Copied from the company record in onSetupViews; amka is read again from the repository at
     * each list refresh so that an AMKA entered in the dialog is picked up.
     */
    private String companyName, companyId, ownerId, vat, amka;

    /**
     * -1 means the company has no type yet, and a null ftype is mapped to -1 in onSetupViews;
     * types 0 and 6 send TaxPayer 0, and every other type sends TaxPayer 1.
     */
    private Integer companyType = null;

    private DocumentsRecyclerView recyclerView;

    private DescriptionAdapter adapter;

    /**
     * Ids of the rows that were selected when download was pressed; loadDocumentsFromIds resolves
     * them into documents.
     */
    private long[] documentIds;

    /**
     * Replaced with a new empty list before each batch, because loadDocumentsFromIds does nothing
     * when the list already has entries.
     */
    private List<Documents> documents;

    /**
     * Local PDFs that are ready to share in the current batch; processDocumentFiles and the
     * PDF-download broadcast fill it, and shareDocumentFiles empties it once the share intent
     * starts.
     */
    private List<File> downloadedFiles;

    /**
     * Selected documents that have no stored reference and whose type is not 9; after the
     * reference request succeeds they are moved into missingDocuments.
     */
    private List<Documents> gsisDocuments;

    /**
     * Selected documents of type 9 that have no stored reference; like gsisDocuments, they are
     * moved to missingDocuments after a successful reference request.
     */
    private List<Documents> efkaDocuments;

    /**
     * Documents that have a reference but no local file; each entry is removed when its download
     * broadcast arrives, and an empty list (with gsisDocuments also empty) means the batch is
     * ready to share.
     */
    private List<Documents> missingDocuments;

    private EpsTextView filterYearText;

    private MenuItem menuItemFilter, menuItemClearFilter, menuItemFiscalYear,
            menuItemPassword, menuItemInfo, menuItemSelect;

    /**
     * openWithChooser makes a finished single download open the share chooser instead of a viewer;
     * downloadLimitReached is set by error 1002, cleared on success, and suppresses the AMKA toast
     * after a reload.
     */
    private boolean     reloading = false,
                        openWithChooser,
                        downloadLimitReached,
                        selectionMode;

    /**
     * Set from the filter fragment's result; while true the year label shows the filtered text and
     * the clear-filter menu item replaces the filter item.
     */
    private boolean filterApplied = false;

    /**
     * Read from the repository under the key companyId plus defaultYear; a value of 0 or less
     * makes the header show the VAT number instead.
     */
    private long lastUpdated;

    /**
     * defaultYear is the current year, unless the company has no records for it and the month is
     * before index 3, in which case the previous year is used.
     */
    private int currentYear, defaultYear, currentMonth;

    /**
     * Starts with only defaultYear and is replaced by the list from a DOCUMENT_FILTER event; it
     * feeds both the loader URI and the FiscalYears arrays of the list requests.
     */
    private ArrayList<Integer> filteredYears;

    /**
     * Category ids for the current companyType; it stays empty while the type is unset, and that
     * keeps the filter dialog from opening.
     */
    private ArrayList<String> filteredCategories;

    /**
     * The one progress dialog shared by all downloads; it is set back to null after each dismiss
     * so that the null checks tell whether a dialog is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept so that onPause can dismiss the credentials snackbar, which has an indefinite duration
     * and would otherwise stay on screen.
     */
    private Snackbar snackbar;

    /**
     * Guards the filter dialog: when companyType is still -1 it shows a toast asking for the type
     * and returns false.
     */
    private boolean isCompanyTypeSelected() {
        if (companyType == -1) {
            Toast.makeText(this, getString(ResourceIdsPrimary.companyTypeRequired), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Checks the inputs that a single-document request needs. Taxisnet username and password come
     * first and lead to the credentials snackbar if either is missing. Type 9 then needs both a
     * company type and an AMKA, while every other type needs only a company type. It returns true
     * only when everything is present.
     */
    private boolean checkCredentialsForType(int docType) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        if (TextUtils.isEmpty(company.getTaxisnetusername()) || TextUtils.isEmpty(company.getTaxisnetpassword())) {
            showPasswordSnackbar();
            return false;
        }
        // The three branches choose the toast wording: with the type unset and AMKA empty both
        // items are named, with only AMKA empty just AMKA, and with only the type unset just the
        // type.
        if (docType == 9) {
            if (companyType == -1 && TextUtils.isEmpty(amka)) {
                showMissingCredentialsToast(docType, true, true);
                return false;
            }
            if (companyType != -1 && TextUtils.isEmpty(amka)) {
                showMissingCredentialsToast(docType, false, true);
                return false;
            }
            if (companyType == -1 && !TextUtils.isEmpty(amka)) {
                showMissingCredentialsToast(docType, true, false);
                return false;
            }
        } else {
            if (companyType == -1) {
                showMissingCredentialsToast(docType, true, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the inputs for a list refresh. Non-EFKA companies need only a type. An EFKA company
     * with a type but no AMKA still passes, because requestFilesList then sends no EFKA request,
     * and the AMKA toast appears later when loading finishes.
     */
    private boolean checkGsisCredentials() {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        if (TextUtils.isEmpty(company.getTaxisnetusername()) || TextUtils.isEmpty(company.getTaxisnetpassword())) {
            showPasswordSnackbar();
            return false;
        }
        if (!isEfkaCompany) {
            if (companyType == -1) {
                showMissingAccountsToast(true, false);
                return false;
            }
        } else {
            if (companyType == -1 && TextUtils.isEmpty(amka)) {
                showMissingAccountsToast(true, true);
                return false;
            }
            if (companyType == -1 && !TextUtils.isEmpty(amka)) {
                showMissingAccountsToast(true, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the JSON for one document request and stores the request in the matching field. Type
     * 9 builds an EFKA model that carries the AMKA and writes the 9 directly as DocumentType.
     * Other types build a GSIS model with a TaxPayer flag and look up the type. ContainerId is the
     * document's owner id, and the stored password is decrypted with an Encryptor keyed by
     * companyId.
     */
    private String buildRequestJson(Documents doc, int type) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        Encryptor encryptor = new Encryptor(companyId);
        if (type == 9) {
            efkaRequest = new EFKAFilesModel();
            EfkaLoginModel pl = new EfkaLoginModel();
            pl.Username = company.getTaxisnetusername();
            pl.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
            pl.AMKA = company.getAmka();
            efkaRequest.Credentials = pl;
            efkaRequest.ContainerId = doc.getOwnerid();
            RequestSelectedFiles[] files = new RequestSelectedFiles[1];
            RequestSelectedFiles requestFiles = new RequestSelectedFiles();
            requestFiles.DocumentType = type;
            requestFiles.Identifier = doc.getIdentifier();
            requestFiles.FiscalYear = doc.getFiscalyear();
            files[0] = requestFiles;
            efkaRequest.Files = files;
            Gson parser = new Gson();
            return parser.toJson(efkaRequest);
        }
        gsisRequest = new GSISRequestSelectedFile();
        LoginModel lm = new LoginModel();
        lm.Username = company.getTaxisnetusername();
        lm.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
        gsisRequest.Credentials = lm;
        // Types 0 and 6 give TaxPayer 0; any other value, including -1, gives TaxPayer 1.
        if (companyType == 0 || companyType == 6) gsisRequest.TaxPayer = 0;
        else gsisRequest.TaxPayer = 1;
        gsisRequest.ContainerId = doc.getOwnerid();
        RequestSelectedFiles[] files = new RequestSelectedFiles[1];
        RequestSelectedFiles requestFiles = new RequestSelectedFiles();
        // GSIS requests send the document type's own getType value, which comes from the
        // repository by type id.
        requestFiles.DocumentType = AppServices.getRepository().loadDocumentTypeById(doc.getDocumenttypeid()).getType();
        requestFiles.Identifier = doc.getIdentifier();
        requestFiles.FiscalYear = doc.getFiscalyear();
        files[0] = requestFiles;
        gsisRequest.Files = files;
        Gson parser = new Gson();
        return parser.toJson(gsisRequest);
    }

    /**
     * Runs on the refresh event and asks the account helper to sync the document list for every
     * filtered year. It always sends a GSIS request and sends an EFKA one only when it applies.
     * The outcome comes back as a DOWNLOAD_DOCUMENTS_SERVICE broadcast. Any exception, for example
     * from decryption, becomes a toast and a log entry, and the empty view is shown.
     */
    private void requestFilesList() {
        try {
            if (adapter != null) {
                Encryptor encryptor = new Encryptor(companyId);
                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                amka = company.getAmka();
                if (checkGsisCredentials()) {
                    String efkaRequest = null;
                    boolean          efka = false;
                    // The EFKA list request is added only for EFKA companies that have an AMKA;
                    // otherwise efkaRequest stays null and the efka flag passed on is false.
                    if (isEfkaCompany && !TextUtils.isEmpty(amka)) {
                        EFKARequestDataStructure efkaStructure = new EFKARequestDataStructure();
                        EfkaLoginModel pl = new EfkaLoginModel();
                        pl.Username = company.getTaxisnetusername();
                        pl.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
                        pl.AMKA = company.getAmka();
                        efkaStructure.Credentials = pl;
                        efkaStructure.FiscalYears = new int[filteredYears.size()];
                        // Years are copied in list order, so two filtered years give a two-element
                        // FiscalYears array in the same order.
                        for (int i = 0; i < filteredYears.size(); i++) efkaStructure.FiscalYears[i] = filteredYears.get(i);
                        efkaRequest = (new Gson()).toJson(efkaStructure);
                        efka = true;
                    }
                    GSISRequestDataStructure gsisStructure = new GSISRequestDataStructure();
                    LoginModel lm = new LoginModel();
                    lm.Username = company.getTaxisnetusername();
                    lm.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
                    gsisStructure.Credentials = lm;
                    gsisStructure.FiscalYears = new int[filteredYears.size()];
                    for (int i = 0; i < filteredYears.size(); i++) gsisStructure.FiscalYears[i] = filteredYears.get(i);
                    if (companyType == 0 || companyType == 6) gsisStructure.TaxPayer = 0;
                    else gsisStructure.TaxPayer = 1;
                    String gsisRequest = (new Gson()).toJson(gsisStructure);
                    AppServices.getAccountHelper().syncDocumentService(gsisRequest, efkaRequest, companyId, efka);
                }
            } else {
                // View for the empty list
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.error(LOG_TAG, e.getMessage(), e);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the local files for the selected documents in up to three rounds. Documents without
     * a reference first need a reference request. Documents with a reference but no local file are
     * then downloaded. Once every file is local, the batch is shared. With extraRequest true the
     * split is skipped and the lists the broadcast handler already rearranged are reused.
     */
    private void processDocumentFiles(boolean extraRequest) {
        File file;
        CloudRepository repository = AppServices.getRepository();
        Companies company = repository.loadCompanyByCompanyId(companyId, false);
        if (!extraRequest) {
            gsisDocuments.clear();
            efkaDocuments.clear();
            missingDocuments.clear();
            downloadedFiles.clear();
            for (Documents d : documents) {
                // An empty reference means no file has been produced yet, so the document goes to
                // the request lists, split by whether its type is 9.
                if (TextUtils.isEmpty(d.getReference())) {
                    if (repository.loadDocumentTypeById(d.getDocumenttypeid()).getType() != 9)
                        gsisDocuments.add(d);
                    else
                        efkaDocuments.add(d);
                } else {
                    String reference;
                    if ((reference = d.getReference()) == null) {
                        reference = "";
                    }
                    // The local PDF is found by the last path segment of the reference, so a
                    // reference ending in a given file name maps to the stored file with that
                    // name.
                    final String fileName = Uri.parse(reference).getLastPathSegment();
                    file = (fileName != null) ? AppFileStorage.getPdfFileByName(
                            AppServices.getAppContext(), fileName) : null;
                    if (file != null && file.exists()) {
                        // Make sure that the file is not corrupted
                        if (d.getFilesize() > 0)
                            downloadedFiles.add(file);
                        else {
                            Logger.warning(LOG_TAG, "Corrupted file with path: " + d.getReference());
                        }
                    } else missingDocuments.add(d);
                }
            }
        }
        if (!gsisDocuments.isEmpty() || !efkaDocuments.isEmpty()) {
            // The dialog is shown only when none is open; it is created through postToHandler and
            // keeps the screen on while the download runs.
            if (progressDialog == null)
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = ProgressDialog.show(
                                DocumentsActivity.this,
                                "",
                                getResources().getString(ResourceIdsPrimary.downloadingDocuments),
                                true,
                                false
                        );
                        getWindow().getDecorView().setKeepScreenOn(true);
                    }
                });
            Encryptor encryptor = new Encryptor(companyId);
            String gsisRequestJson = null, efkaRequestJson = null;
            // Both request fields are reset so that a request left from an earlier batch is not
            // sent with this one.
            gsisRequest = null;
            efkaRequest = null;
            if (!gsisDocuments.isEmpty()) {
                gsisRequest = new GSISRequestSelectedFile();
                LoginModel lm = new LoginModel();
                lm.Username = company.getTaxisnetusername();
                lm.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
                gsisRequest.Credentials = lm;
                if (companyType == 0 || companyType == 6) gsisRequest.TaxPayer = 0;
                else gsisRequest.TaxPayer = 1;
                // Batch requests use the company's owner id as ContainerId, while single-document
                // requests use the document's owner id.
                gsisRequest.ContainerId = company.getOwnerid();
                RequestSelectedFiles[] files = new RequestSelectedFiles[gsisDocuments.size()];
                for (int i = 0; i < gsisDocuments.size(); i++) {
                    Documents temp = gsisDocuments.get(i);
                    RequestSelectedFiles requestFiles = new RequestSelectedFiles();
                    requestFiles.DocumentType = repository.loadDocumentTypeById(temp.getDocumenttypeid()).getType();
                    requestFiles.Identifier = temp.getIdentifier();
                    requestFiles.FiscalYear = temp.getFiscalyear();
                    files[i] = requestFiles;
                }
                gsisRequest.Files = files;
            }
            if (!efkaDocuments.isEmpty()) {
                efkaRequest = new EFKAFilesModel();
                EfkaLoginModel pl = new EfkaLoginModel();
                pl.Username = company.getTaxisnetusername();
                pl.Password = encryptor.decryptPadded(company.getTaxisnetpassword());
                pl.AMKA = company.getAmka();
                efkaRequest.Credentials = pl;
                efkaRequest.ContainerId = company.getOwnerid();
                RequestSelectedFiles[] files = new RequestSelectedFiles[efkaDocuments.size()];
                for (int i = 0; i < efkaDocuments.size(); i++) {
                    Documents temp = efkaDocuments.get(i);
                    RequestSelectedFiles requestFiles = new RequestSelectedFiles();
                    requestFiles.DocumentType = repository.loadDocumentTypeById(temp.getDocumenttypeid()).getType();
                    requestFiles.Identifier = temp.getIdentifier();
                    requestFiles.FiscalYear = temp.getFiscalyear();
                    files[i] = requestFiles;
                }
                efkaRequest.Files = files;
            }
            // Gson turns a null object into the text "null", so the next two lines reset the JSON
            // to a real null for a service that has no documents.
            gsisRequestJson = (new Gson()).toJson(gsisRequest);
            efkaRequestJson = (new Gson()).toJson(efkaRequest);
            if (gsisRequest == null) gsisRequestJson = null;
            if (efkaRequest == null) efkaRequestJson = null;
            // The result arrives as a DOWNLOAD_DOCUMENTS_REFERENCE broadcast, and on success that
            // handler moves these documents into missingDocuments for the next round.
            AppServices.getAccountHelper().syncDocumentRequests(gsisRequestJson, efkaRequestJson, companyId);
        } else if (!missingDocuments.isEmpty()) {
            if (progressDialog == null)
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = ProgressDialog.show(
                                DocumentsActivity.this,
                                "",
                                getResources().getString(ResourceIdsPrimary.downloadingDocuments),
                                true,
                                false
                        );
                        getWindow().getDecorView().setKeepScreenOn(true);
                    }
                });
            String refJson;
            // Every missing reference goes into one JSON string array, and each finished file is
            // reported by its own DOWNLOAD_DOCUMENT_PDF broadcast.
            String[] refArray = new String[missingDocuments.size()];
            for (int i = 0; i < missingDocuments.size(); ++i)
                refArray[i] = missingDocuments.get(i).getReference();
            refJson = (new Gson()).toJson(refArray);
            AppServices.getAccountHelper().downloadAzureDocuments(company.getOwnerid(), refJson);
            Logger.info(LOG_TAG, "Got to get the Files, bro!");
        } else {
            // Every selected file was already local, so the batch is shared at once; if every file
            // was zero-sized, the list is empty and nothing happens.
            if (!downloadedFiles.isEmpty()) {
                Logger.info(LOG_TAG, "Got the Files, bro!");
                shareDocumentFiles(downloadedFiles);
            }
        }
    }

    /**
     * Resolves documentIds into full Documents objects, and does so only while documents is empty.
     * It is synchronized, and notifyAll wakes any thread waiting on this activity's monitor once
     * the list is filled.
     */
    private synchronized void loadDocumentsFromIds() {
        if (documents.size() > 0) return;
        for (long id : documentIds) {
            Documents doc = AppServices.getRepository().loadDocumentById(id, true);
            documents.add(doc);
        }
        notifyAll();
    }

    /**
     * With one filtered year other than the current one, the year is formatted into the message;
     * the current year alone gets its own text, several years get the multi-year text, and an
     * empty list leaves the text unchanged.
     */
    private void updateEmptyListText() {
        if (filteredYears.size() == 1) {
            if (filteredYears.get(0) != currentYear) {
                mEmptyList.setText(String.format(
                        getString(ResourceIdsPrimary.emptyListForYear),
                        AppUtils.toStringOrDefault(filteredYears.get(0), ""))
                );
            } else {
                mEmptyList.setText(getString(ResourceIdsPrimary.emptyListCurrentYear));
            }
        } else {
            if (filteredYears.size() > 1) mEmptyList.setText(ResourceIdsPrimary.emptyListMultipleYears);
        }
    }

    /**
     * Shows defaultYear while no filter is applied, and the filtered label otherwise.
     */
    private void updateYearLabel() {
        filterYearText = (EpsTextView) findViewById(ViewIds.filterYear);
        if (!filterApplied) filterYearText.setText(String.valueOf(defaultYear));
        else filterYearText.setText(ResourceIdsPrimary.filteredLabel);
    }

    /**
     * Reads the stored timestamp for this company and default year and shows it in the action
     * bar's custom view. It is called during setup and after each list-sync broadcast, and it
     * needs the custom title view to exist already.
     */
    private void updateLastUpdateLabel() {
        TextView txtLastUpdate = (EpsTextView) getSupportActionBar().getCustomView().findViewById(ViewIds.lastUpdate);
        lastUpdated = AppServices.getRepository().getKeyedLong(companyId, defaultYear);
        if (lastUpdated > 0) txtLastUpdate.setText(String.format(
                "Τελ. Ενημέρωση: %s",
                AppUtils.formatMillis(lastUpdated, "dd/MM/yyyy HH:mm")))
        ; else txtLastUpdate.setText(vat);
    }

    /**
     * Builds one share intent that carries every file as a PDF stream. Each content URI uses the
     * package name plus ".provider" as its FileProvider authority.
     */
    private void shareDocumentFiles(List<File> files) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this)
                .setType("application/pdf");
        for (File f : files) {
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    String.format("%s.provider", getPackageName()),
                    f);
            builder = builder.addStream(contentUri);
        }
        final Intent shareIntent = builder.getIntent();
        shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The cleanup and the share start only when some app can receive the intent.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Clearing the selection and then passing the new count of 0 to setSelectionMode takes
            // the screen out of selection mode before the share opens.
            adapter.clearSelectedItems();
            missingDocuments.clear();
            gsisDocuments.clear();

            // Clear the downloaded files queue
            downloadedFiles.clear();
            
            setSelectionMode(adapter.getSelectedCount());
            startActivity(shareIntent);
            AppServices.getAccountHelper().resetPendingDownloads();
        }
    }

    /**
     * Shows an indefinite snackbar asking for Taxisnet credentials, with an action that opens
     * CredentialsDialog unless one with the same tag is already showing. The text view is allowed
     * 4 lines so the long message is not cut short.
     */
    private void showPasswordSnackbar() {
        snackbar = Snackbar.make(getWindow().getDecorView(),
                        ResourceIdsPrimary.credentialsRequired,
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(ColorIds.colorSnackbarAction));
        snackbar.setAction(getResources().getString(ResourceIdsPrimary.credentialsAction),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                            CredentialsDialog dialog = new CredentialsDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_ID", companyId);
                            bundle.putString("INTENT_PARAMETERS", companyId);
                            bundle.putString("PWSD_KIND_PARAM", "TAXISNET_PSWD");
                            dialog.setArguments(bundle);
                            dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                        }
                    }
                }
        );
        TextView textView = (TextView) (snackbar.getView()).findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setMaxLines(4);
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Builds the missing-data toast as prefix, service label (EFKA for type 9, otherwise GSIS),
     * middle text and the missing items. For example, type 9 with both items missing gives prefix,
     * EFKA label, middle text, type label, the joining word, AMKA label and a period.
     */
    private void showMissingCredentialsToast(int docType, boolean isCompanyTypeMissing, boolean isAmkaMissing) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(ResourceIdsPrimary.missingInfoPrefix));
        sb.append(" ");
        if (docType == 9) sb.append(getString(ResourceIdsPrimary.efkaLabel));
        else sb.append(getString(ResourceIdsPrimary.gsisLabel));
        sb.append(", ");
        sb.append(getString(ResourceIdsPrimary.missingInfoMiddle));
        sb.append(" ");
        boolean containSeconditem = false;
        if (isCompanyTypeMissing) {
            sb.append(getString(ResourceIdsPrimary.companyTypeLabel));
            containSeconditem = true;
        }
        if (isAmkaMissing) {
            if (containSeconditem) {
                sb.append(" ");
                sb.append("και");
                sb.append(" ");
            }
            sb.append(getString(ResourceIdsPrimary.amkaLabel));
        }
        sb.append(".");
        Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Like showMissingCredentialsToast, but for list refreshes. With isTypeMissing it names GSIS,
     * plus EFKA for EFKA companies; without it, only EFKA is named, which is the AMKA-only case
     * shown after loading.
     */
    private void showMissingAccountsToast(boolean isTypeMissing, boolean isAmkaMissing) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(ResourceIdsPrimary.missingInfoPrefix));
        sb.append(" ");
        if (isTypeMissing) {
            sb.append(getString(ResourceIdsPrimary.gsisLabel));
            if (isEfkaCompany) {
                sb.append(" ");
                sb.append("και");
                sb.append(" ");
                sb.append(getString(ResourceIdsPrimary.efkaLabel));
            }
        } else sb.append(getString(ResourceIdsPrimary.efkaLabel));
        sb.append(", ");
        sb.append(getString(ResourceIdsPrimary.missingInfoMiddle));
        sb.append(" ");
        boolean containSecondItem = false;
        if (isTypeMissing) {
            sb.append(getString(ResourceIdsPrimary.companyTypeLabel));
            containSecondItem = true;
        }
        if (isAmkaMissing) {
            if (containSecondItem) {
                sb.append(" ");
                sb.append("και");
                sb.append(" ");
            }
            sb.append(getString(ResourceIdsPrimary.amkaLabel));
        }
        sb.append(".");
        Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onBackPressed() {
        // In selection mode, Back clears the selection instead of closing the activity.
        if (selectionMode) {
            clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Deselects every row and passes the resulting count to setSelectionMode, which restores the
     * normal toolbar when the count is 0.
     */
    private void clearSelection() {
        adapter.clearSelectedItems();
        setSelectionMode(adapter.getSelectedCount());
    }

    private void updateMenuVisibility() {
        // The menu items are cached only in onPrepareOptionsMenu, so calls that arrive before it
        // return without changes.
        if ((menuItemFilter == null) || (menuItemClearFilter == null)) return;

        // In selection mode only the download item is visible; outside it the filter and clear
        // items swap according to filterApplied.
        if (selectionMode) {
            menuItemClearFilter.setVisible(false);
            menuItemFilter.setVisible(false);
            menuItemPassword.setVisible(false);
            menuItemInfo.setVisible(false);
            menuItemFiscalYear.setVisible(false);
            menuItemSelect.setVisible(true);
        } else {
            if (!filterApplied) {
                menuItemFilter.setVisible(true);
                menuItemClearFilter.setVisible(false);
            } else {
                menuItemFilter.setVisible(false);
                menuItemClearFilter.setVisible(true);
            }
            menuItemPassword.setVisible(true);
            menuItemFiscalYear.setVisible(true);
            // The info item is made visible only for EFKA companies; for other companies this
            // branch leaves its visibility as it was.
            if (isEfkaCompany) menuItemInfo.setVisible(true);
            menuItemSelect.setVisible(false);
        }
    }

    /**
     * Switches the screen's look and gestures for selection. The selectionMode flag is set by the
     * caller when entering and cleared here when leaving. A count above 0 recolors the bars, shows
     * the close icon, collapses the app bar and locks dragging and pull-to-refresh. A count of 0
     * restores everything only if selectionMode was set. The menu and the adapter are refreshed in
     * both cases.
     */
    @SuppressLint("RestrictedApi")
    private void setSelectionMode(int selectedCount) {
        if (selectedCount > 0) {
            DocumentsRecyclerView recyclerView = (DocumentsRecyclerView) findViewById(ViewIds.documentsList);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            mToolbar.setBackgroundColor(getResources().getColor(ColorIds.colorToolbarSelection));
            mFilterView.setVisibility(View.GONE);

            // Change the icon
            mToolbar.setNavigationIcon(DrawableIds.navIconClose);

            // Collapse the app bar and stop it from being dragged
            AppBarLayout appBar = (AppBarLayout) findViewById(ViewIds.appBar);
            if (appBar != null) {
                // The app bar collapses without animation and the drag callback refuses drags, so
                // the list header cannot be pulled open while items are selected.
                appBar.setExpanded(false, false);
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                }
            }
            // disable refresh layout
            if (recyclerView != null) {
                // Nested scrolling and the refresh gesture are turned off so that a swipe cannot
                // start a reload while a selection is in progress.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setRefreshEnabled(false);
            }
        } else {
            if (selectionMode) {
                selectionMode = false;
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(ColorIds.colorStatusBar));
                mToolbar.setBackgroundColor(getResources().getColor(ColorIds.colorToolbar));
                mFilterView.setVisibility(View.VISIBLE);
                // Restore default icon
                mToolbar.setNavigationIcon(defaultNavIcon);

                // enable refresh layout
                DocumentsRecyclerView recyclerView = (DocumentsRecyclerView) findViewById(ViewIds.documentsList);
                if (recyclerView != null) {
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setRefreshEnabled(true);
                }
            }
        }
        updateMenuVisibility();
        adapter.refresh();
    }

    public boolean isSelectionMode() { return selectionMode; }

    /**
     * Sends a DOCUMENT_LIBRARY analytics event with the user id and the given kind, but only when
     * tracking is enabled for the current user.
     */
    public void trackLibraryEvent(String param) {
        boolean enabled = AppServices.getDialogUtils().isTrackingEnabled(
                AppServices.getAccountManager().getUserId());
        if (enabled) {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", AppServices.getAccountManager().getUserId());
            bundle.putString("KIND", param);
            AppServices.getAnalytics().logEvent("DOCUMENT_LIBRARY", bundle);
        }
    }

    @Override
    public void handleActivityEvents(ActivityEvent event) {
        super.handleActivityEvents(event);
        // Type 7 carries a clicked menu item id in args[0], type 8 a selection change, and type 12
        // a refresh request.
        switch (event.getType()){
            case 7:
                int id = (int) event.getArgs()[0];
                if (id == ViewIds.items) {
                    // The chosen index becomes the company type. It is stored through updateFtype,
                    // the category filter is rebuilt for that type, and the loader is restarted so
                    // the list shows that type's categories.
                    AppServices.getDialogUtils().showSingleChoiceDialog(
                            this,
                            getString(ResourceIdsPrimary.selectCompanyType),
                            DialogIds.taxpayerTypeItems,
                            companyType,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    companyType = which;
                                    isEfkaCompany = (companyType == 0 || companyType == 6);
                                    AppServices.getRepository().updateFtype(companyId, companyType);
                                    List<DocumentCategories> categories = AppServices.getRepository().listDocumentCategories(companyType);
                                    filteredCategories.clear();
                                    for (DocumentCategories c : categories)
                                        filteredCategories.add(c.getDocumentcategoryid());
                                    updateMenuVisibility();
                                    restartLoader(
                                            adapter,
                                            EpsilonCloudDataProvider.buildDocumentFilterUri(companyId, filteredYears, filteredCategories),
                                            "DOCUMENT_CATEGORY_ORDER, DOCUMENT_ORDER, FISCALYEAR DESC"
                                    );
                                    dialog.dismiss();
                                }
                            }
                    );
                } else if (id == ViewIds.taxisnet) {
                    // The tag lookup keeps a second credentials dialog from opening; this dialog
                    // uses the platform fragment manager, and the AMKA dialog below uses the
                    // support manager.
                    if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                        CredentialsDialog dialog = new CredentialsDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", companyId);
                        bundle.putString("INTENT_PARAMETERS", companyId);
                        bundle.putString("PWSD_KIND_PARAM", "TAXISNET_PSWD");
                        dialog.setArguments(bundle);
                        dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                    }
                } else if (id == ViewIds.amka) {
                    if (getSupportFragmentManager().findFragmentByTag(CompanyAmkaDialog.class.getSimpleName()) == null) {
                        CompanyAmkaDialog dialog = new CompanyAmkaDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", companyId);
                        bundle.putString("INTENT_PARAMETERS", companyId);
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), CompanyAmkaDialog.class.getSimpleName());
                    }
                } else if (id == ViewIds.search || id == ViewIds.clear) {
                    // The filter fragment opens only when a company type is set, none is already
                    // showing, and there is at least one year and one category to pass to it.
                    Fragment frg = getSupportFragmentManager().findFragmentByTag(ChooseFilterDocumentsFragment.class.getSimpleName());
                    if (!isCompanyTypeSelected()) return;
                    if (frg == null) {
                        if (filteredYears.size() > 0 && filteredCategories.size() > 0) {
                            ChooseFilterDocumentsFragment dialog = new ChooseFilterDocumentsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_ID", companyId);
                            bundle.putInt("INTENT_DOC_YEAR", currentYear);
                            bundle.putInt("INTENT_DEF_YEAR", defaultYear);
                            bundle.putIntegerArrayList("INTENT_FILTERED_YEARS", filteredYears);
                            bundle.putStringArrayList("INTENT_FILTERED_CATEGORIES", filteredCategories);
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), ChooseFilterDocumentsFragment.class.getSimpleName());
                        }
                    }
                } else if (id == ViewIds.download) {
                    // Download works only in selection mode. The selected ids are copied into
                    // documentIds, a new documents list makes loadDocumentsFromIds fill it again,
                    // and processDocumentFiles starts the batch.
                    if (!selectionMode) break;
                    if (adapter.getSelectedCount() == 0) {
                        Toast.makeText(this, ResourceIdsPrimary.noDocumentsSelected, Toast.LENGTH_LONG).show();
                        break;
                    }
                    List itemIds = adapter.getSelectedItems();
                    long[] ids = new long[adapter.getSelectedCount()];
                    for (int i = 0; i < adapter.getSelectedCount(); ++i) {
                        ids[i] = (long) itemIds.get(i);
                    }
                    documentIds = ids;
                    documents = new ArrayList<>(documentIds.length);
                    loadDocumentsFromIds();
                    processDocumentFiles(false);
                    openWithChooser = true;
                } else if (id == android.R.id.home) {
                    if (selectionMode) clearSelection();
                }
                break;
            // Selection changed -> selection mode
            case 8:
                // args[0] is the row position and args[1] whether it was selected. The flag is set
                // even on deselect, so when the last row is deselected the count of 0 makes
                // setSelectionMode restore the normal screen.
                selectionMode = true;
                int pos = (int) event.getArgs()[0];
                if ((boolean) event.getArgs()[1]) {
                    adapter.selectItem(pos);
                } else {
                    adapter.deselectItem(pos);
                }
                setSelectionMode(adapter.getSelectedCount());
                break;
            case 12:
                // Marks a reload in progress and starts the list sync; reloading goes back to
                // false when loading completes.
                reloading = true;
                requestFilesList();
                break;
        }
    }

    @Override
    public void handleBroadcastEvents(BroadcastEvent event) {
        switch (event.getAction()){
            // args[0] is the downloaded file's URI string and args[1] whether the download
            // succeeded. In selection mode the file belongs to the current batch; otherwise it is
            // a single view or share request.
            case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF":
                String uri;
                File file = null;
                if (selectionMode) {
                    uri = (String) event.getArgs()[0];

                    if ((boolean) event.getArgs()[1]) {
                        adapter.refresh();
                        // The broadcast URI is matched to a pending document by the last path
                        // segment. The matched entry is removed even when its size is 0, so a bad
                        // file cannot stop the batch from finishing.
                        Iterator iter = missingDocuments.iterator();
                        while(iter.hasNext()) {
                            Documents d = (Documents) iter.next();
                            String fileName = Uri.parse(d.getReference()).getLastPathSegment();
                            if (Uri.parse(uri).getLastPathSegment().equals(fileName)) {
                                file = AppFileStorage.getPdfFileByName(AppServices.getAppContext(), fileName);
                                if (d.getFilesize() > 0) {
                                    downloadedFiles.add(file);
                                } else {
                                    Logger.warning(LOG_TAG, "Corrupted file with path: " + d.getReference());
                                }
                                iter.remove();
                            }
                        }
                        // The batch is shared only when no downloads or reference requests remain;
                        // efkaDocuments is not checked here, because the reference broadcast
                        // empties it before downloads start.
                        if (missingDocuments.isEmpty() && gsisDocuments.isEmpty()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            shareDocumentFiles(downloadedFiles);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AppServices.getDialogUtils().showSnackbarById(
                                getWindow().getDecorView(),
                                ResourceIdsPrimary.documentDownloadFailed
                        );
                    }
                } else {
                    // For a single document, openWithChooser set by the row tap decides whether
                    // the file opens in a PDF viewer or in the share chooser.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    uri = (String) event.getArgs()[0];
                    if ((boolean) event.getArgs()[1]) {
                        adapter.refresh();
                        file = (uri != null) ? new File(uri) : null;
                        if (file != null && file.exists()) {
                            if (!openWithChooser) {
                                Uri contentUri = FileProvider.getUriForFile(
                                        DocumentsActivity.this,
                                        String.format("%s.provider", getPackageName()),
                                        file);
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setDataAndType(contentUri, "application/pdf");
                                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Read permission on the content URI is granted to each app that
                                // can handle the view intent, in addition to the flag on the
                                // intent.
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                if (target.resolveActivity(getPackageManager()) != null) startActivity(target);
                            } else {
                                Uri contentUri = FileProvider.getUriForFile(
                                        DocumentsActivity.this,
                                        String.format("%s.provider", getPackageName()),
                                        file);
                                final Intent intent = ShareCompat.IntentBuilder.from(DocumentsActivity.this)
                                        .setType("application/pdf")
                                        .addStream(contentUri)
                                        .getIntent();
                                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                            }
                        } else {
                            AppServices.getDialogUtils().showSnackbarById(
                                    getWindow().getDecorView(),
                                    ResourceIdsPrimary.documentDownloadFailed
                            );
                        }
                        // Reset after each successful single download, so the next completion
                        // opens the viewer unless a share tap sets the flag again.
                        openWithChooser = false;
                    } else {
                        AppServices.getDialogUtils().showSnackbarById(
                                getWindow().getDecorView(),
                                ResourceIdsPrimary.documentDownloadFailed
                        );
                    }
                }
                break;
            case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE":
                // args[0] is the result code of the reference request. Any nonzero code closes the
                // dialog; 1002 also shows the credentials snackbar and sets downloadLimitReached.
                int errCode = (int) event.getArgs()[0];
                if (errCode != 0) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (errCode == 1002) {
                        AppServices.getDialogUtils().showSnackbarById(
                                getWindow().getDecorView(),
                                ResourceIdsPrimary.credentialsRequired
                        );
                        downloadLimitReached = true;
                    } else {
                        AppServices.getDialogUtils().showSnackbarById(
                                getWindow().getDecorView(),
                                ResourceIdsPrimary.documentDownloadFailed
                        );
                    }
                    adapter.refresh();
                } else {
                    // On success each requested document is read again by id so that its newly
                    // stored reference is used. They are moved into missingDocuments, and
                    // processDocumentFiles(true) then goes straight to the download round.
                    if (selectionMode) {
                        for (Documents d : gsisDocuments) {
                            Documents doc = AppServices.getRepository().findDocumentById(d.getId());
                            missingDocuments.add(doc);
                        }
                        gsisDocuments.clear();
                        for (Documents d : efkaDocuments) {
                            Documents doc = AppServices.getRepository().findDocumentById(d.getId());
                            missingDocuments.add(doc);
                        }
                        efkaDocuments.clear();
                        processDocumentFiles(true);
                        adapter.refresh();
                    }
                    downloadLimitReached = false;
                }
                break;
            case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE":
                // Result of a list sync: 1002 asks for credentials, 1028 and any other nonzero
                // code show different error snackbars, and 0 clears downloadLimitReached. The
                // last-update label and the tracking event follow every result.
                errCode = (int) event.getArgs()[0];
                if (errCode == 1002) {
                    downloadLimitReached = true;
                    showPasswordSnackbar();
                } else if (errCode == 1028) {
                    AppServices.getDialogUtils().showSnackbarById(
                            getWindow().getDecorView(),
                            ResourceIdsPrimary.documentsSyncSecondaryError
                    );
                } else if (errCode != 0) {
                    AppServices.getDialogUtils().showSnackbarById(
                            getWindow().getDecorView(),
                            ResourceIdsPrimary.documentsSyncError
                    );
                } else {
                    downloadLimitReached = false;
                }
                updateLastUpdateLabel();
                trackLibraryEvent(getResources().getString(ResourceIdsPrimary.trackingKindUpdate));
                break;
        }
    }

    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {
        // Type 3 means loading finished and type 1 is a tagged row or fragment event, where
        // event.getTag() selects the action.
        switch (event.getType()) {
            case 3:
                reloading = false;
                // The loader is restarted with the current filter so that rows synced by
                // requestFilesList show up.
                restartLoader(
                        adapter,
                        EpsilonCloudDataProvider.buildDocumentFilterUri(companyId, filteredYears, filteredCategories),
                        "DOCUMENT_CATEGORY_ORDER, DOCUMENT_ORDER, FISCALYEAR DESC"
                );
                // For an EFKA company without AMKA the AMKA toast is posted to run after this
                // event, unless the last sync failed with 1002.
                if (isEfkaCompany && TextUtils.isEmpty(amka) && !downloadLimitReached) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMissingAccountsToast(false, true);
                        }
                    });
                }
                break;
            case 1:
                File file;
                // args[0] is a local path or null and args[1] the Documents row. An existing file
                // opens in a viewer. A path whose file is missing but whose reference has a file
                // name is downloaded by reference. No path and no file name means a request to the
                // service. Any other combination does nothing.
                if (Objects.equals(event.getTag(), DocumentViewHolder2.VIEW_TAG)) {
                    openWithChooser = false;
                    file = (event.getArgs()[0] != null) ? new File((String) event.getArgs()[0]) : null;
                    Documents document = (Documents) event.getArgs()[1];
                    DocumentTypes docType = AppServices.getRepository().loadDocumentTypeById(document.getDocumenttypeid());
                    String uri1 = (document.getReference() != null) ? document.getReference() : "";
                    String fileName1 = Uri.parse(uri1).getLastPathSegment();
                    if (file != null && file.exists()) {
                        Uri contentUri = FileProvider.getUriForFile(
                                DocumentsActivity.this,
                                String.format("%s.provider", getPackageName()),
                                file);
                        Intent docViewIntent = new Intent(Intent.ACTION_VIEW);
                        docViewIntent.setDataAndType(contentUri, "application/pdf");
                        docViewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(docViewIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        if (docViewIntent.resolveActivity(getPackageManager()) != null)
                            startActivity(docViewIntent);
                    } else if (file != null && !file.exists() && fileName1 != null) {
                        try {
                            if (adapter != null) {
                                AppServices.getAccountHelper().downloadAzureDocument(ownerId, document.getReference());
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(
                                                DocumentsActivity.this,
                                                getResources().getString(ResourceIdsPrimary.downloadingDocument),
                                                document.getFriendlyName(),
                                                true,
                                                false
                                        );
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            Logger.error(LOG_TAG, e.getMessage(),e);
                        }
                    } else {
                        try {
                            // A document with no path and no reference goes through the
                            // credentials check and then a single-document service request, whose
                            // result returns as a broadcast.
                            if ((file == null && fileName1 == null) && adapter != null) {
                                // Returning here also skips the tracking call at the end of this
                                // branch.
                                if (!checkCredentialsForType(docType.getType())) return;
                                String gsisRequestJson = buildRequestJson(document, docType.getType());
                                AppServices.getAccountHelper().syncDocumentFileEfka(
                                        gsisRequestJson,
                                        companyId,
                                        docType.getType()
                                );
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(
                                                DocumentsActivity.this,
                                                getResources().getString(ResourceIdsPrimary.downloadingDocument),
                                                document.getFriendlyName(),
                                                true,
                                                false
                                        );
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            Logger.error(LOG_TAG, e.getMessage(), e);
                        }
                    }
                    // Tracks the view tap under the document type's short description.
                    trackLibraryEvent(docType.getShortdescr());
                } else if (Objects.equals(event.getTag(), DocumentViewHolder2.SHARE_TAG)) {
                    // Share taps follow the same three cases as view taps, but openWithChooser is
                    // set first, so a download that finishes later opens the share chooser; share
                    // taps send no tracking event.
                    openWithChooser = true;
                    file = (event.getArgs()[0] != null) ? new File((String) event.getArgs()[0]) : null;
                    Documents document = (Documents) event.getArgs()[1];
                    DocumentTypes docType = AppServices.getRepository().loadDocumentTypeById(document.getDocumenttypeid());
                    String uri = (document.getReference() != null) ? document.getReference() : "";
                    String fileName = Uri.parse(uri).getLastPathSegment();
                    if (file != null && file.exists()) {
                        Uri contentUri = FileProvider.getUriForFile(
                                DocumentsActivity.this,
                                String.format("%s.provider", getPackageName()),
                                file);
                        final Intent shareIntent = ShareCompat.IntentBuilder.from(DocumentsActivity.this)
                                .setType("application/pdf")
                                .addStream(contentUri)
                                .getIntent();
                        if (shareIntent.resolveActivity(getPackageManager()) != null)
                            startActivity(shareIntent);
                    } else if (file != null && !file.exists() && fileName != null) {
                        try {
                            if (adapter != null) {
                                AppServices.getAccountHelper().downloadAzureDocument(ownerId, uri);
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(
                                                DocumentsActivity.this,
                                                getResources().getString(ResourceIdsPrimary.downloadingDocument),
                                                document.getFriendlyName(),
                                                true,
                                                false
                                        );
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            Logger.error(LOG_TAG, e.getMessage(),e);
                        }
                    } else {
                        try {
                            if ((file == null && fileName == null) && adapter != null) {
                                if (!checkCredentialsForType(docType.getType())) return;
                                String gsisRequestJson = buildRequestJson(document, docType.getType());
                                AppServices.getAccountHelper().syncDocumentFileEfka(
                                        gsisRequestJson,
                                        companyId,
                                        docType.getType()
                                );
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(
                                                DocumentsActivity.this,
                                                getResources().getString(ResourceIdsPrimary.downloadingDocument),
                                                document.getFriendlyName(),
                                                true,
                                                false
                                        );
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            Logger.error(LOG_TAG, e.getMessage(), e);
                        }
                    }
                } else if (Objects.equals(event.getTag(), DocumentViewHolder2.HISTORY_TAG)) {
                    // args hold a second id, a fiscal year and a type order, and are passed as
                    // extras to the history screen for this company.
                    String secondId = (String) event.getArgs()[0];
                    Integer docYear = (Integer) event.getArgs()[1];
                    Integer docType = (Integer) event.getArgs()[2];
                    Intent target = new Intent(DocumentsActivity.this, DocumentsHistoryActivity.class);
                    target.putExtra("INTENT_ID", companyId);
                    target.putExtra("INTENT_SECOND_ID", secondId);
                    target.putExtra("INTENT_DOC_YEAR", docYear);
                    target.putExtra("INTENT_HISTORY_DOC_ORDER", docType);
                    startActivity(target);
                } else if (Objects.equals(event.getTag(), "DOCUMENT_FILTER")) {
                    // Sent by the filter fragment, with years, categories and the applied flag in
                    // args; the lists are replaced, the menu and labels are updated, and then the
                    // loader restarts with the new filter.
                    adapter.refresh();
                    filteredYears = (ArrayList<Integer>) event.getArgs()[0];
                    filteredCategories = (ArrayList<String>) event.getArgs()[1];
                    filterApplied = (boolean) event.getArgs()[2];
                    updateMenuVisibility();
                    updateYearLabel();
                    updateEmptyListText();
                    restartLoader(
                            adapter,
                            EpsilonCloudDataProvider.buildDocumentFilterUri(companyId, filteredYears, filteredCategories),
                            "DOCUMENT_CATEGORY_ORDER, DOCUMENT_ORDER, FISCALYEAR DESC"
                    );
                } else if (Objects.equals(event.getTag(), DocumentViewHolder2.COPY_TAG)) {
                    // Copies the file name to the clipboard and confirms it in a toast; the
                    // version check reads the toast's view only below API 30, where text toasts
                    // still provide one, to center the text.
                    String fileName = (String) event.getArgs()[0];
                    String message = String.format(getString(ResourceIdsPrimary.fileNameCopied), fileName);
                    AppUtils.copyToClipboard(AppServices.getAppContext(), fileName);
                    Toast toast = Toast.makeText(DocumentsActivity.this, message, Toast.LENGTH_LONG);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
                        if( tv != null) tv.setGravity(Gravity.CENTER);
                    }
                    toast.show();
                }
                break;
        }
    }

    /**
     * Builds the screen and the initial filter state in a fixed order: the layout and toolbar, the
     * company lookup, the derived fields, the list and then the title. If the company from
     * INTENT_ID is not found, the activity finishes before any list or adapter exists.
     */
    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        snackbar = null;

        menuResId = AppResourcesMisc.menuDocuments;
        selectionMode = false;

        setContentView(LayoutRes.layoutDocuments);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        defaultNavIcon = getResources().getDrawable(DrawableIds.navIconDefault);
        setSupportActionBar(toolbar); // Sets the Toolbar to act as the BasActivity's support ActionBar

        Companies company = AppServices.getRepository().loadCompanyByCompanyId(getIntent().getStringExtra("INTENT_ID"), false);
        if (company == null) {
            finish();
            return;
        }

        companyId = company.getCompanyid();
        companyType = company.getFtype() == null ? -1 : company.getFtype();
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH starts at 0, so a month index of 1 with no records for the current year
        // gives defaultYear = currentYear - 1, while index 3 or later always keeps the current
        // year.
        if ((AppServices.getRepository().countRecordsByKey(companyId, currentYear) == 0) && currentMonth < 3)
            defaultYear = currentYear - 1;
        else
            defaultYear = currentYear;
        filteredYears = new ArrayList<>();
        filteredCategories = new ArrayList<>();
        gsisDocuments = new ArrayList<>();
        efkaDocuments = new ArrayList<>();
        missingDocuments = new ArrayList<>();
        downloadedFiles = new ArrayList<>();
        filteredYears.add(defaultYear);
        isEfkaCompany = (companyType == 0 || companyType == 6);
        ownerId = company.getOwnerid();
        vat = company.getVat();
        amka = company.getAmka();
        // Categories are loaded only once a type exists; with type -1 the list stays empty, so the
        // loader shows nothing and the filter dialog stays closed until a type is picked.
        if (companyType != -1) {
            List<DocumentCategories> categories = AppServices.getRepository().listDocumentCategories(companyType);
            for (DocumentCategories c : categories) filteredCategories.add(c.getDocumentcategoryid());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter starts with no data; restartLoader at the end of setup fills it.
        adapter = new DescriptionAdapter(this, null);
        recyclerView = (DocumentsRecyclerView) findViewById(ViewIds.documentsList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setParameters(company.getCompanyid(), filteredYears, filteredCategories);
        recyclerView.setAdapter(adapter);

        SwipeCallback callback = new SwipeCallback(adapter, false, false, false);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        // Use the company's name as the title
        companyName = TextUtils.isEmpty(company.getCompanyname()) ? getString(ResourceIdsPrimary.unnamedCompany) : company.getCompanyname();
        // The custom title view has to be set before updateLastUpdateLabel, which looks up its
        // last-update field.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutRes.layoutCustomTitle);
            EpsTextView view = (EpsTextView) getSupportActionBar().getCustomView().findViewById(ViewIds.title);
            view.setText(companyName);
            updateLastUpdateLabel();
        }

        updateYearLabel();
        updateEmptyListText();

        // Init Loader
        restartLoader(
                adapter,
                EpsilonCloudDataProvider.buildDocumentFilterUri(companyId, filteredYears, filteredCategories),
                "DOCUMENT_CATEGORY_ORDER, DOCUMENT_ORDER, FISCALYEAR DESC"
        );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Runs each time the menu is prepared, caching the items that updateMenuVisibility needs and
     * applying the current visibility rules to them.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuItemFilter      = menu.findItem(ViewIds.search);
        menuItemClearFilter = menu.findItem(ViewIds.clear);
        menuItemFiscalYear  = menu.findItem(ViewIds.items);
        menuItemPassword    = menu.findItem(ViewIds.taxisnet);
        menuItemInfo        = menu.findItem(ViewIds.amka);
        menuItemSelect      = menu.findItem(ViewIds.download);
        updateMenuVisibility();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The credentials snackbar is indefinite, so it is dismissed when the activity leaves the
        // foreground.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
