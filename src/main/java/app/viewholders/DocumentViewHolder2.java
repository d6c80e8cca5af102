/*
 * Binds one document row of a RecyclerView from a cursor: its title, a subtitle and amount chosen
 * by document type, a fiscal-year colour indicator, and its click handling. bind copies the row's
 * columns into fields, then queries the repository for the history count, the document type and
 * the Documents entity, and installs fresh listeners that capture them. Tapping the row or
 * indicator posts a view event, or a selection-toggle event while the activity is in selection
 * mode; a long press always posts the toggle. The action button gets a DocumentMenuClickListener,
 * which reads the package-private fields set here.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.DocumentsActivity;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import java.io.File;
import java.util.Locale;

import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

import app.account.AppFileStorage;

public class DocumentViewHolder2 extends RecyclerView.ViewHolder implements RowBindable {

    private final EpsTextView titleView;
    private final EpsColourIndicator colourIndicator;
    private final View selectedOverlay;
    private final EpsTextView subtitleView;
    private final EpsTextView amountView;
    private final EpsActionButton actionButton;

    /**
     * These fields are copied from the cursor in bind; the package-private ones are also read by
     * the menu listeners.
     */
    private long documentId;
    private String friendlyName;
    private String description;
    private String submissionDate;
    int fiscalYear;
    private String companyId;
    String documentTypeId;

    private String dueDate;
    private Double amount;
    String paymentCode;

    /**
     * reference is reset to an empty string on each bind and replaced by the document's reference
     * when a click finds a non-null one; fileName holds its last URI path segment.
     */
    String reference;
    String fileName;

    int documentOrder;
    /**
     * activity is null when the item view's context is not a DocumentsActivity, which disables the
     * selection-mode checks and the selection events.
     */
    final Context context;
    final DocumentsActivity activity;

    /**
     * The tags are built from the simple class name, so renaming the class changes every tag
     * value.
     */
    public static final String NOTIFY_TAG = "NOTIFY_" + DocumentViewHolder2.class.getSimpleName();
    public static final String SHARE_TAG = "SHARE_" + DocumentViewHolder2.class.getSimpleName();
    public static final String VIEW_TAG = "VIEW_" + DocumentViewHolder2.class.getSimpleName();
    public static final String HISTORY_TAG = "HISTORY_" + DocumentViewHolder2.class.getSimpleName();

    public static final String COPY_TAG = "COPY_" + DocumentViewHolder2.class.getSimpleName();

    public DocumentViewHolder2(final View itemView) {
        super(itemView);

        context = itemView.getContext();
        titleView = itemView.findViewById(ViewIds.documentTitle);
        colourIndicator = itemView.findViewById(ViewIds.documentColourIndicator);
        selectedOverlay = itemView.findViewById(ViewIds.documentSelectedOverlay);
        subtitleView = itemView.findViewById(ViewIds.documentSubtitle);
        amountView = itemView.findViewById(ViewIds.documentAmount);

        if (context instanceof DocumentsActivity) {
            activity = (DocumentsActivity) context;
        } else {
            activity = null;
        }

        actionButton = itemView.findViewById(ViewIds.actionButton);

        // The button starts visible and enabled; bind later hides it while selection mode is on.
        actionButton.show();
        actionButton.setEnabled(true);

        itemView.setClickable(true);
        // A long press on the row or the indicator posts the toggle request whether or not
        // selection mode is on.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                postActionEvent();
                return true;
            }
        });

        colourIndicator.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                postActionEvent();
                return true;
            }
        });
    }

    private void updateSelection(boolean selected) {

        // Returning early when the state already matches avoids reapplying the colours. A selected
        // row gets a light grey background, a visible overlay and a hidden indicator; an
        // unselected row gets a white background, an overlay set to GONE and a visible indicator.
        if (selected == itemView.isSelected()) {
            return;
        }

        itemView.setSelected(selected);
        if (itemView.isSelected()) {
            itemView.setBackgroundColor(Color.LTGRAY);
            selectedOverlay.setVisibility(View.VISIBLE);
            colourIndicator.setVisibility(View.INVISIBLE);

        } else if (!itemView.isSelected()) {
            itemView.setBackgroundColor(Color.WHITE);
            selectedOverlay.setVisibility(View.GONE);
            colourIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void postActionEvent() {
        // Posts event code 8 addressed to DocumentsActivity with this row's adapter position and
        // the opposite of its current selection; for example, an unselected row at position 4
        // sends (4, true). Nothing is posted without a DocumentsActivity.
        if (activity != null) {
            AppServices.post(new ActivityEvent(8, DocumentsActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
        }
    }

    @Override
    public void onPayload(Object... payloads) {
    }

    @Override
    public void bind(Cursor data) {
        // The cursor must contain each DocumentsDao column read here, because columns are looked
        // up by name on every bind.
        documentId = data.getLong(data.getColumnIndex(DocumentsDao.Properties.Id.columnName));
        friendlyName = data.getString(data.getColumnIndex(DocumentsDao.Properties.FriendlyName.columnName));
        description = data.getString(data.getColumnIndex(DocumentsDao.Properties.Descr.columnName));
        submissionDate = data.getString(data.getColumnIndex(DocumentsDao.Properties.Submissiondate.columnName));
        fiscalYear = data.getInt(data.getColumnIndex(DocumentsDao.Properties.Fiscalyear.columnName));
        companyId = data.getString(data.getColumnIndex(DocumentsDao.Properties.Companyid.columnName));
        documentTypeId = data.getString(data.getColumnIndex(DocumentsDao.Properties.Documenttypeid.columnName));
        documentOrder = data.getInt(data.getColumnIndex(DocumentsDao.Properties.DocumentOrder.columnName));
        dueDate = data.getString(data.getColumnIndex(DocumentsDao.Properties.DueDate.columnName));
        amount = data.getDouble(data.getColumnIndex(DocumentsDao.Properties.Amount.columnName));
        paymentCode = data.getString(data.getColumnIndex(DocumentsDao.Properties.PaymentCode.columnName));
        // Resetting reference stops a recycled holder from carrying the previous row's reference
        // into a document that has none.
        reference = "";

        friendlyName = data.getString(data.getColumnIndex(DocumentsDao.Properties.FriendlyName.columnName));

        // This counts documents that share the company, type, fiscal year and order; the menu
        // shows history only when the count exceeds 1.
        final int documentHistoryCount = AppServices.getRepository().countDocuments(companyId, documentTypeId, fiscalYear, documentOrder);
        // An empty or null friendly name falls back to the description.
        titleView.setText(TextUtils.isEmpty(friendlyName) ? description : friendlyName);

        // The loaded type is dereferenced immediately, so documentTypeId must resolve to an
        // existing type.
        DocumentTypes dt = AppServices.getRepository().loadDocumentTypeById(documentTypeId);

        // Type 9 rows show the due date and an amount with two decimals followed by the currency
        // symbol, so 12.5 becomes 12.50 using the default locale's decimal mark. Other types show
        // the submission date, or nothing when it is empty, and hide the amount.
        if (dt.getType() == 9) {
            subtitleView.setText(context.getString(ResourceIdsPrimary.dueDateLabel) + " " + dueDate);
            amountView.setVisibility(View.VISIBLE);
            amountView.setText(String.format(Locale.getDefault(), "%.2f %s", amount, context.getString(ResourceIdsPrimary.currencySymbol)));
        } else {
            subtitleView.setText(TextUtils.isEmpty(submissionDate) ? "" : String.format("%s: %s", context.getString(ResourceIdsPrimary.submissionDateLabel), submissionDate));
            amountView.setVisibility(View.GONE);
        }

        colourIndicator.setupDocYearIndicator(fiscalYear);

        // Loaded once per bind and captured by the indicator, row and menu listeners; when it is
        // null, taps and the menu's share and view do nothing.
        final Documents document = AppServices.getRepository().findDocumentById(documentId);

        colourIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In selection mode a tap toggles selection instead of opening the document.
                if (activity != null && activity.isSelectionMode()) {
                    postActionEvent();
                    return;
                }

                if (document == null) {
                    return;
                }
                if (document.getReference() != null) {
                    reference = document.getReference();
                }

                // The stored PDF name comes from the last path segment of either the document's
                // reference or the empty string set by bind.
                fileName = Uri.parse(reference).getLastPathSegment();
                final File pdfFile;

                if (fileName != null) {
                    pdfFile = AppFileStorage.getPdfFileByName(context, fileName);
                } else {
                    pdfFile = null;
                }

                // When no local PDF is found, a null path is posted and the receiver gets only the
                // document.
                if (pdfFile != null) {
                    AppServices.post(new RecyclerViewEvent(1, VIEW_TAG, pdfFile.getAbsolutePath(), document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1, VIEW_TAG, null, document));
                }
            }
        });

        // A tap on the row behaves exactly like a tap on the colour indicator.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && activity.isSelectionMode()) {
                    postActionEvent();
                    return;
                }

                if (document == null) {
                    return;
                }
                if (document.getReference() != null) {
                    reference = document.getReference();
                }

                fileName = Uri.parse(reference).getLastPathSegment();
                final File pdfFile;

                if (fileName != null) {
                    pdfFile = AppFileStorage.getPdfFileByName(context, fileName);
                } else {
                    pdfFile = null;
                }

                if (pdfFile != null) {
                    AppServices.post(new RecyclerViewEvent(1, VIEW_TAG, pdfFile.getAbsolutePath(), document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1, VIEW_TAG, null, document));
                }
            }
        });

        // A new menu listener on each bind captures this row's count, type and document.
        actionButton.setOnClickListener(new DocumentMenuClickListener(this, documentHistoryCount, dt, document));

        // Without a DocumentsActivity the button keeps whatever visibility it already had.
        if (activity != null) {
            if (activity.isSelectionMode()) {
                actionButton.hide();
            } else {
                actionButton.show();
            }
        }
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is drawn only here; postActionEvent requests a change but does not draw it.
        updateSelection(selected);
    }

    @Override
    public void onPosition(int position) {

    }

}
