/*
 * Shows the version history of one company's documents in a list and lets the user open or share
 * one PDF, or select several and share them as one intent. A tap on a row either opens or shares
 * the local file at once, fetches it by its stored reference, or sends a credentials request built
 * by buildRequestJson. The result comes back as a DOWNLOAD_DOCUMENT_PDF broadcast, which opens or
 * shares the file depending on shareRequested. For a multi-select share, processDocuments sorts
 * the selection into pendingDownloads, awaitingFiles and readyFiles, and the two download
 * broadcasts move entries along until openPdfFiles can share all of them. Those lists,
 * selectionMode and progressDialog are shared by the menu, recycler and broadcast handlers, and
 * onSetupViews must run first to create the lists and read the intent extras.
 */
package com.ixsavio.base.epsiloncloud.activities;

import core.AppServices;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import app.account.AppFileStorage;
import app.account.Logger;
import app.list.ShortDescriptionAdapter;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import app.viewholders.DocumentViewHolder2;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.documents.GSISRequestSelectedFile;
import com.ixsavio.base.epsiloncloud.documents.LoginModel;
import com.ixsavio.base.epsiloncloud.documents.RequestSelectedFiles;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.views.DocumentsHistoryRecyclerView;
import com.ixsavio.base.epsiloncloud.views.DocumentsRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import crypto.Encryptor;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Activity for one company's document history. Menu, recycler and broadcast events arrive through
 * the BaseActivity handler overrides below.
 */
public class DocumentsHistoryActivity extends BaseActivity {
    private final static String TAG = DocumentsHistoryActivity.class.getSimpleName();
    private DocumentsHistoryRecyclerView recyclerView;
    private ShortDescriptionAdapter adapter;
    private Snackbar snackbar;
    private MenuItem downloadItem;
    private MenuItem selectItem;
    private MenuItem filterItem;
    private MenuItem uploadItem;
    private MenuItem shareItem;
    /**
     * True while at least one row is selected. Set by a selection-change event and cleared in
     * updateToolbar once the selected count drops to zero.
     */
    private boolean selectionMode;
    private ProgressDialog progressDialog;
    private String companyId;
    private String secondaryId;
    /**
     * Read from INTENT_HISTORY_DOC_ORDER, with -1 as the default. It is passed with docYear into
     * every history query URI.
     */
    private Integer docOrder;
    private String companyName;
    private int docYear;
    private String ownerId;
    private Drawable backIcon;
    /**
     * Company ftype, or -1 when the company has none. It chooses the TaxPayer code sent in
     * requests and gates hasTaxCredentials.
     */
    private Integer taxpayerType = null;
    /**
     * Overwritten by both buildRequestJson and processDocuments, and only read again as the object
     * serialized in the same call.
     */
    private GSISRequestSelectedFile request;
    /**
     * Selected documents with no reference yet. They need a request before any file can be
     * fetched.
     */
    private List<Documents> pendingDownloads;
    /**
     * Selected documents that have a reference but no local file yet. Entries are removed one by
     * one as DOWNLOAD_DOCUMENT_PDF broadcasts report their files.
     */
    private List<Documents> awaitingFiles;
    /**
     * Local PDF files with a non-zero stored size, collected for the final multi-file share.
     */
    private List<File> readyFiles;
    /**
     * Tells the single-file DOWNLOAD_DOCUMENT_PDF branch whether to share the arriving file (true)
     * or open it for viewing (false). Row taps set it; that branch resets it after a successful
     * download.
     */
    private boolean shareRequested;

    /**
     * Documents behind the current multi-select share. A new empty list is created before each
     * loadDocuments call.
     */
    private List<Documents> allDocuments;
    /**
     * Ids copied from the adapter selection, in the order getSelectedIds returned them.
     */
    private long[] documentIds;

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    /**
     * Traced case by case, this returns true only when taxpayerType is not -1 and both the stored
     * username and password are non-empty. For example, ftype 6 with both fields set gives true,
     * while ftype -1 gives false even with both set.
     */
    private boolean hasTaxCredentials() {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

        if (taxpayerType == -1 && (TextUtils.isEmpty(company.getTaxisnetusername()) || TextUtils.isEmpty(company.getTaxisnetpassword()))) {
            return false;
        }
        if (taxpayerType != -1 && (TextUtils.isEmpty(company.getTaxisnetusername()) || TextUtils.isEmpty(company.getTaxisnetpassword()))) {
            return false;
        }
        return taxpayerType != -1 || TextUtils.isEmpty(company.getTaxisnetusername()) || TextUtils.isEmpty(company.getTaxisnetpassword());
    }

    /**
     * Builds a one-file request JSON for a document that has no reference. The password is
     * decrypted with an Encryptor keyed by companyId. ContainerId comes from the document's own
     * owner id, whereas the batch request in processDocuments uses the company's owner id.
     */
    private String buildRequestJson(Documents  document) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        Encryptor encryptor = new Encryptor(companyId);
        request = new GSISRequestSelectedFile();

        LoginModel loginModel = new LoginModel();
        loginModel.Username = company.getTaxisnetusername();
        loginModel.Password = encryptor.decryptPadded(company.getTaxisnetpassword());

        request.Credentials = loginModel;

        // ftype 0 or 6 maps to TaxPayer 0. Every other value, including -1, maps to 1.
        if(taxpayerType == 0 || taxpayerType == 6) {
            request.TaxPayer = 0;
        }else {
            request.TaxPayer = 1;
        }

        request.ContainerId = document.getOwnerid();
        RequestSelectedFiles[] fileRequests = new RequestSelectedFiles[1];
        RequestSelectedFiles requestFile = new RequestSelectedFiles();
        DocumentTypes documentType = AppServices.getRepository().loadDocumentTypeById(document.getDocumenttypeid());
        requestFile.DocumentType = documentType.getType();
        requestFile.Identifier = document.getIdentifier();
        requestFile.FiscalYear = document.getFiscalyear();
        fileRequests[0] = requestFile;

        request.Files = fileRequests;

        Gson parser = new Gson();
        String json = parser.toJson(request);

        return json;

    }

    /**
     * Advances a multi-select share by one stage per call. It runs at most one branch, in priority
     * order: request the pending documents, else fetch the awaiting references, else share the
     * ready files. Once files start arriving, the broadcast handler drives the next stages.
     */
    private void processDocuments(boolean loadedReferences) {
        int i;
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

        // Classification runs only on the first call. The follow-up from the reference broadcast
        // passes true, so documents are not added to the lists a second time. The lists are
        // emptied when a share starts here and in openPdfFiles.
        if(!loadedReferences) {
            pendingDownloads.clear();
            awaitingFiles.clear();
            readyFiles.clear();
            for(Documents document : allDocuments) {
                // A missing reference means no stored copy exists yet, so the document first needs
                // a request.
                if(TextUtils.isEmpty(document.getReference())) {
                    pendingDownloads.add(document);
                }else {
                    File downloadedFile = null;
                    String referenceUrl = document.getReference();
                    // Guards Uri.parse against a null reference.
                    if (referenceUrl == null) {
                        referenceUrl = "";
                    }

                    Uri uri = Uri.parse(referenceUrl);
                    // The reference's last path segment doubles as the local file name. For
                    // example, a reference whose path ends in a.pdf is looked up as a.pdf in app
                    // PDF storage.
                    String fileName = uri.getLastPathSegment();
                    if (fileName != null) {
                        downloadedFile = AppFileStorage.getPdfFileByName(AppServices.getAppContext(), fileName);
                    }

                    if (downloadedFile != null && downloadedFile.exists()) {
                        // A local file whose recorded size is zero is only logged. It is added to
                        // no list, so it is silently left out of the share.
                        if(document.getFilesize() > 0) {
                            readyFiles.add(downloadedFile);
                        }else {
                            Logger.warn(TAG, "Corrupted file with path: " + document.getReference());
                        }
                    }else {
                        awaitingFiles.add(document);
                    }
                }
            }
        }



        // Pending requests come first. The DOWNLOAD_DOCUMENTS_REFERENCE handler later moves those
        // documents into awaitingFiles and calls back with true, so the awaiting branch runs on
        // that second pass.
        if(!pendingDownloads.isEmpty()) {
            // Only one progress dialog is kept across stages. The dialog is created inside a
            // Runnable given to postToHandler, so progressDialog may still be null right after
            // this call.
            if (progressDialog == null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, "", getResources().getString(ResourceIdsPrimary.preparingDocuments), true, false);
                        getWindow().getDecorView().setKeepScreenOn(true);
                    }
                });
            }
            Encryptor encryptor = new Encryptor(companyId);
            request = new GSISRequestSelectedFile();

            LoginModel loginModel = new LoginModel();
            loginModel.Username = company.getTaxisnetusername();
            loginModel.Password = encryptor.decryptPadded(company.getTaxisnetpassword());

            request.Credentials = loginModel;

            if (taxpayerType == 0 || taxpayerType == 6) {
                request.TaxPayer = 0;
            } else {
                request.TaxPayer = 1;
            }

            request.ContainerId = company.getOwnerid();

            // One entry per pending document, in list order. For example, three pending documents
            // give an array of length 3 indexed 0 to 2.
            RequestSelectedFiles[] fileRequests = new RequestSelectedFiles[pendingDownloads.size()];
            for(i = 0; i < pendingDownloads.size();i++) {
                Documents document = pendingDownloads.get(i);
                RequestSelectedFiles requestFile = new RequestSelectedFiles();
                DocumentTypes documentType = AppServices.getRepository().loadDocumentTypeById(document.getDocumenttypeid());
                requestFile.DocumentType = documentType.getType();
                requestFile.Identifier = document.getIdentifier();
                requestFile.FiscalYear = document.getFiscalyear();
                fileRequests[i] = requestFile;
            }

            request.Files = fileRequests;

            Gson parser = new Gson();
            String json = parser.toJson(request);
            // The empty second argument is passed as is. The outcome is reported through the
            // DOWNLOAD_DOCUMENTS_REFERENCE broadcast that handleBroadcastEvents handles.
            AppServices.getAccountHelper().syncDocumentRequests(json, "", companyId);
        } else if(!awaitingFiles.isEmpty()) {
            if (progressDialog == null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, "", getResources().getString(ResourceIdsPrimary.preparingDocuments), true, false);
                        getWindow().getDecorView().setKeepScreenOn(true);
                    }
                });
            }
            // The references are sent as a JSON array of strings, in the same order as
            // awaitingFiles. Each arriving DOWNLOAD_DOCUMENT_PDF broadcast is matched back to one
            // entry by file name.
            String[] references = new String[awaitingFiles.size()];
            for(i = 0; i < awaitingFiles.size(); i++) {
                references[i] = awaitingFiles.get(i).getReference();
            }
            Gson parser = new Gson();
            String referencesJson = parser.toJson(references);
            AppServices.getAccountHelper().downloadAzureDocuments(company.getOwnerid(), referencesJson);

            Logger.info(TAG, "Got to get the Files, bro!");

        }else if(!readyFiles.isEmpty()) {
            Logger.info(TAG, "Got the Files, bro!");
            openPdfFiles(readyFiles);
        }
    }

    /**
     * Fills allDocuments from documentIds, one repository load per id in order. It returns early
     * if the list already has entries; the share handler creates a fresh list each time, so this
     * check passes. notifyAll is legal here because the method holds the activity's monitor.
     */
    private synchronized void loadDocuments() {
        if(allDocuments.size() > 0) {
            return;
        }
       for(long documentId : documentIds) {
            Documents document = AppServices.getRepository().loadDocumentById(documentId, true);
            allDocuments.add(document);
       }

       notifyAll();
    }

    /**
     * Shares every file in one ACTION_SEND_MULTIPLE-style intent. Each file is turned into a
     * content URI through the FileProvider authority formed as the package name plus ".provider",
     * so the files must lie under that provider's configured paths.
     */
    private void openPdfFiles(List<File> attachments) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(DocumentsHistoryActivity.this)
                .setType("application/pdf");

        for (File file : attachments) {
            builder.addStream(FileProvider.getUriForFile(DocumentsHistoryActivity.this, String.format("%s.provider", getPackageName()), file));
        }

        Intent shareIntent = builder.getIntent();
        // Lets receivers that check this extra accept several streams at once.
        shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Cleanup runs only when some app can take the share. If none can, the dialog, the
        // selection and the lists are all left as they were.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            if(progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            adapter.clearSelection();
            awaitingFiles.clear();
            pendingDownloads.clear();
            readyFiles.clear();
            updateToolbar(adapter.getSelectedItemCount());
            startActivity(shareIntent);
            // Called after startActivity so the account helper's pending-download state is cleared
            // only once a share was launched.
            AppServices.getAccountHelper().resetPendingDownloads();
        }

    }

    @Override
    public void handleActivityEvents(ActivityEvent e) {
        super.handleActivityEvents(e);
        int eventType = e.getType();

        switch (eventType) {
            // menu item clicked
            case 7: {
                Integer itemId = (Integer) e.getArgs()[0];
                if (itemId == ViewIds.actionShare) {
                    // Share does nothing outside selection mode. The share item is also hidden
                    // then by updateShareVisibility.
                    if(!selectionMode) {
                        break;
                    }

                    if(adapter.getSelectedItemCount() == 0) {
                        Toast.makeText(this, ResourceIdsPrimary.noDocumentsSelected, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Copies the selected ids into a primitive array, then creates a fresh
                    // allDocuments list so that loadDocuments reloads them instead of returning
                    // early.
                    List<Long> ids = (List<Long>) adapter.getSelectedIds();
                    documentIds = new long[adapter.getSelectedItemCount()];
                    int i;
                    for (i = 0; i < adapter.getSelectedItemCount(); i++) {
                        documentIds[i] = ids.get(i);
                    }
                    allDocuments = new ArrayList<Documents>(documentIds.length);

                    loadDocuments();
                    processDocuments(false);
                    // Set after processDocuments, which may already have shared synchronously when
                    // every file was local. The selection-mode branch of the broadcast handler
                    // never reads this flag.
                    shareRequested = true;
                }else if(itemId == android.R.id.home) {
                    if(selectionMode) {
                        resetSelection();
                    }
                }
                break;
            }
            // item selection changed
            case 8: {
                // Any selection event enters selection mode, even a deselect. updateToolbar leaves
                // selection mode again when the count reaches zero.
                selectionMode = true;
                Integer pagePosition = (Integer) e.getArgs()[0];
                boolean select = (Boolean) e.getArgs()[1];

                if(select) {
                    adapter.selectItem(pagePosition);
                }else {
                    adapter.deselectItem(pagePosition);
                }
                updateToolbar(adapter.getSelectedItemCount());
                break;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void updateToolbar(int selectedCount) {
        if(selectedCount > 0) {
            DocumentsRecyclerView documentsRecyclerView = (DocumentsRecyclerView) findViewById(ViewIds.documentsList);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            mToolbar.setBackgroundColor(getResources().getColor(ColorIds.selectionBar));
            mToolbar.setNavigationIcon(DrawableIds.selectionNavigation);
            AppBarLayout appBar = (AppBarLayout) findViewById(ViewIds.appBar);
            if (appBar != null) {
                appBar.setExpanded(false, false);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                }
            }
            if (documentsRecyclerView != null) {
                documentsRecyclerView.setNestedScrollingEnabled(false);
                documentsRecyclerView.setRefreshEnabled(false);
            }

        }else if(selectionMode) {
            selectionMode = false;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.statusBar));
            mToolbar.setBackgroundColor(getResources().getColor(ColorIds.toolbar));
            mToolbar.setNavigationIcon(backIcon);
        }
        // shareItem is assigned in onPrepareOptionsMenu, so the menu must be prepared before this
        // call.
        updateShareVisibility();
        adapter.notifyDataSetChanged();
    }

    private void updateShareVisibility() {
        if(selectionMode) {
            shareItem.setVisible(true);
        }else {
            shareItem.setVisible(false);
        }
    }

    /**
     * Clearing the adapter first makes the count zero, which drives updateToolbar into its
     * exit-from-selection branch.
     */
    private void resetSelection() {
        adapter.clearSelection();
        updateToolbar(adapter.getSelectedItemCount());
    }

    /**
     * Sends a DOCUMENT_LIBRARY analytics event carrying the user id and the given kind. Nothing is
     * sent unless tracking is enabled for the current user.
     */
    public void logEvent(String type) {
        if(AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId())){
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", AppServices.getAccountManager().getUserId());
            bundle.putString("KIND", type);
            AppServices.getAnalytics().logEvent("DOCUMENT_LIBRARY", bundle);
        }
    }
    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {
        int eventType = event.getType();
        switch (eventType) {
            case 1: {
                // Opening a single file. args[0] is a local path or null, and args[1] is the
                // Documents row.
                if (Objects.equals(event.getTag(), DocumentViewHolder2.VIEW_TAG)) {
                    shareRequested = false;
                    File downloadedFile = null;
                    if(event.getArgs()[0] != null) {
                        downloadedFile = new File((String) event.getArgs()[0]);
                    }
                    Documents document = (Documents) event.getArgs()[1];
                    DocumentTypes type = AppServices.getRepository().loadDocumentTypeById(document.getDocumenttypeid());
                    String referenceUrl = document.getReference();
                    if (referenceUrl == null) {
                        referenceUrl = "";
                    }

                    Uri uri = Uri.parse(referenceUrl);
                    String fileName = uri.getLastPathSegment();

                    // There are three cases. If the local file exists, it is viewed at once. If a
                    // path was given but the file is missing and the reference has a file name, it
                    // is fetched by reference. If there is no path and no file name, a request is
                    // sent. Any other combination skips both fetches and only logs and reloads.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        Uri contentUri = FileProvider.getUriForFile(DocumentsHistoryActivity.this, String.format("%s.provider", getPackageName()), downloadedFile);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "application/pdf");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Read access is granted explicitly to every app that can handle the view
                        // intent, on top of the flag set on the intent itself.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else if (downloadedFile != null && !downloadedFile.exists() && fileName != null) {
                        try {
                            if (adapter != null) {
                                // Without credentials the method returns at once, so logEvent and
                                // the list reload below are skipped.
                                if(!hasTaxCredentials()) {
                                    return;
                                }
                                // The file arrives later as a DOWNLOAD_DOCUMENT_PDF broadcast.
                                // Since shareRequested is false, that handler opens it for
                                // viewing.
                                AppServices.getAccountHelper().downloadAzureDocument(ownerId, document.getReference());
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, getResources().getString(ResourceIdsPrimary.downloadingDocument), document.getDescr(), true, false);
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsHistoryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }else {
                        try {
                            if (downloadedFile == null && fileName == null && adapter != null) {
                                if(!hasTaxCredentials()) {
                                    return;
                                }
                                String jsonRequest = buildRequestJson(document);
                                // The reply also ends in the DOWNLOAD_DOCUMENT_PDF handler, which
                                // dismisses the progress dialog posted just below.
                                AppServices.getAccountHelper().syncDocumentFile(jsonRequest, companyId);
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, getResources().getString(ResourceIdsPrimary.downloadingDocument), document.getDescr(), true, false);
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsHistoryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }
                    // Logged for the view action in every case that does not return early, using
                    // the document type's short description as the kind.
                    logEvent(type.getShortdescr());
                }else if (Objects.equals(event.getTag(), DocumentViewHolder2.SHARE_TAG)) {
                    shareRequested = true;
                    File downloadedFile = null;
                    if(event.getArgs()[0] != null) {
                        downloadedFile = new File((String) event.getArgs()[0]);
                    }
                    Documents document = (Documents) event.getArgs()[1];
                    String referencePath = document.getReference();
                    if(referencePath == null) {
                        referencePath = "";
                    }
                    Uri uri = Uri.parse(referencePath);
                    String fileName = uri.getLastPathSegment();

                    if (downloadedFile != null && downloadedFile.exists()) {
                        Uri contentUri = FileProvider.getUriForFile(DocumentsHistoryActivity.this, String.format("%s.provider", getPackageName()), downloadedFile);

                        Intent intent = ShareCompat.IntentBuilder.from(DocumentsHistoryActivity.this)
                                .setType("application/pdf")
                                .addStream(contentUri)
                                .getIntent();

                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else if (downloadedFile != null && !downloadedFile.exists() && fileName != null) {
                        try {
                            if (adapter != null) {
                                if(!hasTaxCredentials()) {
                                    return;
                                }
                                AppServices.getAccountHelper().downloadAzureDocument(ownerId, referencePath);
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, getResources().getString(ResourceIdsPrimary.downloadingDocument), document.getDescr(), true, false);
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(DocumentsHistoryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }else {
                        try {
                            if (downloadedFile == null && fileName == null && adapter != null) {
                                if(!hasTaxCredentials()) {
                                    return;
                                }
                                String jsonRequest = buildRequestJson(document);
                                AppServices.getAccountHelper().syncDocumentFile(jsonRequest, companyId);
                                postToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog = ProgressDialog.show(DocumentsHistoryActivity.this, getResources().getString(ResourceIdsPrimary.downloadingDocument), document.getDescr(), true, false);
                                        getWindow().getDecorView().setKeepScreenOn(true);
                                    }
                                });
                            }
                        }catch (Exception e) {
                            Toast.makeText(DocumentsHistoryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }

                }
                break;
            }
            case 3: {
                break;
            }
            default:
                return;
        }
        // Reloads the history list, newest version first, after each handled row or type 3 event.
        restartLoader(adapter, EpsilonCloudDataProvider.buildDocumentHistoryUri(companyId, secondaryId, docYear, docOrder), "VERSION DESC");
    }

    @Override
    public void handleBroadcastEvents(BroadcastEvent e) {
        String action = e.getAction();
        boolean fileDownloaded = false;
        File downloadedFile;

        switch (action) {
            case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF": {
                // Outside selection mode the broadcast finishes a single-row open or share, so the
                // dialog is closed first whatever the outcome.
                if(!selectionMode) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    downloadedFile = null;
                    String path = (String) e.getArgs()[0];
                    fileDownloaded = (Boolean) e.getArgs()[1];

                    if (!fileDownloaded) {
                        AppServices.getDialogUtils().showSnackbarById(getWindow().getDecorView(), ResourceIdsPrimary.downloadFailed);
                    } else {
                        adapter.notifyDataSetChanged();

                        if (path != null) {
                            downloadedFile = new File(path);
                        }

                        if (downloadedFile != null && downloadedFile.exists()) {
                            // Chooses between viewing and sharing, based on the last row action.
                            if(!shareRequested) {
                                Uri contentUri = FileProvider.getUriForFile(this, String.format("%s.provider", getPackageName()), downloadedFile);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(contentUri, "application/pdf");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }else {
                                Uri contentUri = FileProvider.getUriForFile(this, String.format("%s.provider", getPackageName()), downloadedFile);

                                Intent intent = ShareCompat.IntentBuilder.from(DocumentsHistoryActivity.this)
                                        .setType("application/pdf")
                                        .addStream(contentUri)
                                        .getIntent();

                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                        } else {
                            AppServices.getDialogUtils().showSnackbarById(getWindow().getDecorView(), ResourceIdsPrimary.downloadFailed);
                        }
                        // Reset only after a successful download, so a failed download leaves the
                        // flag as it was.
                        shareRequested = false;
                    }
                }else {
                    // In selection mode each arriving file is matched to an awaiting document by
                    // last path segment. For example, a path ending in b.pdf moves the awaiting
                    // entry whose reference ends in b.pdf into readyFiles, or drops it if its size
                    // is zero.
                    String path = (String) e.getArgs()[0];
                    boolean downloaded = (boolean) e.getArgs()[1];

                    if(downloaded) {
                        adapter.notifyDataSetChanged();
                        Iterator<Documents> iterator = awaitingFiles.iterator();
                        while (iterator.hasNext()) {
                            Documents document = iterator.next();
                            String referenceUrl = document.getReference();

                            Uri uri = Uri.parse(referenceUrl);
                            String fileName = uri.getLastPathSegment();
                            Uri uri2 = Uri.parse(path);
                            String fileName2 = uri2.getLastPathSegment();
                            if(fileName2.equals(fileName)) {
                                downloadedFile = AppFileStorage.getPdfFileByName(AppServices.getAppContext(), fileName);
                                if(document.getFilesize() > 0) {
                                    readyFiles.add(downloadedFile);
                                }else {
                                    Logger.warn(TAG, "Corrupted file with path: " + document.getReference());
                                }
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the loop is still walking
                                // the list.
                                iterator.remove();
                            }
                        }
                        // The share starts only after the last awaited file arrives and no
                        // requests are still outstanding.
                        if(awaitingFiles.isEmpty() && pendingDownloads.isEmpty()) {
                            if(progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            openPdfFiles(readyFiles);
                        }
                    }else {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AppServices.getDialogUtils().showSnackbarById(getWindow().getDecorView(), ResourceIdsPrimary.downloadFailed);
                    }
                }
                break;
            }
            case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE":{
                Integer errorCode = (Integer)  e.getArgs()[0];

                if(errorCode != 0) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                   // Code 1002 shows the connection-error message; any other non-zero code shows
                   // the generic download failure.
                   if (errorCode == 1002) {
                        AppServices.getDialogUtils().showSnackbarById(getWindow().getDecorView(), ResourceIdsPrimary.connectionError);
                    } else {
                        AppServices.getDialogUtils().showSnackbarById(getWindow().getDecorView(), ResourceIdsPrimary.downloadFailed);
                    }
                   adapter.notifyDataSetChanged();
                }else {
                    if(selectionMode) {
                        // Each pending document is re-read from the repository by id, because the
                        // awaiting branch sends getReference and the in-memory copy had none.
                        for(Documents selected : pendingDownloads) {

                            Documents document = AppServices.getRepository().findDocumentById(selected.getId());
                            awaitingFiles.add(document);
                        }
                        pendingDownloads.clear();
                        // Passing true skips reclassification. With pendingDownloads now empty,
                        // processDocuments goes straight to fetching the awaiting references.
                        processDocuments(true);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and only closes the activity when nothing is selected.
        if(selectionMode) {
            resetSelection();
        }else {
            super.onBackPressed();
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    protected void onPause() {
        // Hides a visible snackbar when the activity pauses.
        super.onPause();
        if(snackbar != null) {
            if(snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        downloadItem = menu.findItem(ViewIds.actionDownload);
        selectItem = menu.findItem(ViewIds.actionSelect);
        filterItem = menu.findItem(ViewIds.actionFilter);
        uploadItem = menu.findItem(ViewIds.actionUpload);
        shareItem = menu.findItem(ViewIds.actionShare);

        downloadItem.setVisible(false);
        selectItem.setVisible(false);
        filterItem.setVisible(false);
        uploadItem.setVisible(false);
        updateShareVisibility();

        return true;
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        snackbar = null;
        menuResId = AppResourcesMisc.documentsHistoryMenu;
        selectionMode = false;
        setContentView(LayoutRes.activityDocumentsHistory);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        backIcon = getResources().getDrawable(DrawableIds.back);
        setSupportActionBar(toolbar);
        companyId = getIntent().getStringExtra("INTENT_ID");
        secondaryId = getIntent().getStringExtra("INTENT_SECOND_ID");
        docYear = getIntent().getIntExtra("INTENT_DOC_YEAR", 0);
        // A missing order extra becomes -1, and a missing year becomes 0, in the query URI.
        docOrder = getIntent().getIntExtra("INTENT_HISTORY_DOC_ORDER", -1);
        Companies dbCompany;
        LinearLayoutManager layoutManager = null;

        dbCompany = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        if(dbCompany == null) {
            finish();
            return ;
        }

        pendingDownloads = new ArrayList<>();
        awaitingFiles = new ArrayList<>();
        readyFiles = new ArrayList<>();
        // A null ftype becomes -1, which makes hasTaxCredentials return false and maps to TaxPayer
        // 1.
        taxpayerType = dbCompany.getFtype() != null ? (int)dbCompany.getFtype(): -1;
        ownerId = dbCompany.getOwnerid();
        layoutManager = new LinearLayoutManager(this);
        adapter = new ShortDescriptionAdapter(this, null);
        recyclerView = findViewById(ViewIds.historyList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        DocumentsHistoryRecyclerView mRecyclerView = (DocumentsHistoryRecyclerView) recyclerView;
        mRecyclerView.setParameters(dbCompany.getCompanyid(), docYear);
        recyclerView.setAdapter(adapter);
        // SwipeCallback is given the adapter and three false flags before being attached through
        // an ItemTouchHelper.
        SwipeCallback mSwipeCallback = new SwipeCallback(adapter, false, false, false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper( mSwipeCallback );
        mItemTouchHelper.attachToRecyclerView( recyclerView );

        // Falls back to the default company name string when the stored name is empty.
        companyName = TextUtils.isEmpty(dbCompany.getCompanyname()) ? getString(ResourceIdsPrimary.defaultCompanyName) : dbCompany.getCompanyname();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutRes.actionBarCustom);
            EpsTextView mTextName = (EpsTextView)getSupportActionBar().getCustomView().findViewById(ViewIds.actionBarTitle);
            EpsTextView mTextSurname = (EpsTextView)getSupportActionBar().getCustomView().findViewById(ViewIds.actionBarSubtitle);
            mTextName.setText(companyName);
            mTextSurname.setText(dbCompany.getVat());
        }
        // Starts the history query with the same URI and "VERSION DESC" order that restartLoader
        // reuses after row events.
        initLoader(adapter, EpsilonCloudDataProvider.buildDocumentHistoryUri(companyId, secondaryId, docYear, docOrder), "VERSION DESC");
    }
}
