/*
 * Binds one document row from a cursor and turns taps and menu choices into events. bind reads the
 * document's columns, fills in the description, the submission date and a colour indicator for the
 * fiscal year, and then loads the full Documents entity so the click handlers can resolve its
 * reference to a local PDF. Taps on the row or the indicator, and the view or share menu items,
 * post a RecyclerViewEvent carrying an action string, the PDF path or null, and the document. Long
 * presses post an ActivityEvent, and the row's selected look changes through setSelected.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AppFileStorage;
import core.AppServices;
import app.resids.AppResourcesMisc;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.DocumentsHistoryActivity;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import java.io.File;

public class DocumentViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private static final String TAG = DocumentViewHolder2.class.getSimpleName();

    /**
     * These action strings tell the event receiver which operation was chosen; each one is a fixed
     * prefix joined to TAG.
     */
    public static final String shareAction = "SHARE_" + TAG;
    public static final String viewAction = "VIEW_" + TAG;
    public static final String notifyAction = "NOTIFY_" + TAG;

    final DocumentsHistoryActivity activity;
    final Context context;
    /**
     * fileName and reference are rewritten by every tap or menu choice and hold only the latest
     * result; the inner listeners also write them through the holder.
     */
    String fileName;
    String reference;

    private final EpsTextView descriptionView;
    private final EpsColourIndicator colourIndicator;
    private final EpsActionButton actionButton;
    private final EpsTextView dateView;
    private final View selectedOverlay;
    private String description;
    private long documentId;
    private String submissionDate;
    private int fiscalYear;
    private String companyId;
    private String documentTypeId;
    private int documentOrder;

    public DocumentViewHolder(View itemView) {

        super(itemView);
        context = itemView.getContext();

        descriptionView = itemView.findViewById(ViewIds.description);
        colourIndicator = itemView.findViewById(ViewIds.colourIndicator);
        selectedOverlay = itemView.findViewById(ViewIds.selectedOverlay);
        dateView = itemView.findViewById(ViewIds.date);

        // Null outside DocumentsHistoryActivity; selection requests are then dropped, and taps
        // always try to open the document.
        activity = context instanceof DocumentsHistoryActivity ? (DocumentsHistoryActivity) context : null;

        // The action button starts shown and enabled; bind hides it while the activity is in
        // selection mode.
        actionButton = itemView.findViewById(ViewIds.actionButton);
        actionButton.show();
        actionButton.setEnabled(true);

        itemView.setClickable(true);

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection();
                return true;
            }
        });

        // Long presses on the colour indicator also request selection, the same as on the rest of
        // the row.
        colourIndicator.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection();
                return true;
            }
        });
    }

    /**
     * A selected row gets a light grey background, shows the overlay and hides the indicator;
     * clearing it restores white, removes the overlay with GONE and shows the indicator again. An
     * unchanged state returns early.
     */
    private void setSelectedState(boolean selected) {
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

    /**
     * Posts id 8 with the row position and the inverse of the current flag; the row's look changes
     * only through setSelected.
     */
    private void toggleSelection() {
        if (activity != null) {
            AppServices.post(new ActivityEvent(8,
                    DocumentsHistoryActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
        }
    }

    @Override
    public void bind(Cursor cursor) {

        // Every column read here must be in the cursor, because getColumnIndex returns -1 for a
        // name that is not present.
        documentId = cursor.getLong(cursor.getColumnIndex(DocumentsDao.Properties.Id.columnName));
        description = cursor.getString(cursor.getColumnIndex(DocumentsDao.Properties.Descr.columnName));
        submissionDate = cursor.getString(cursor.getColumnIndex(DocumentsDao.Properties.Submissiondate.columnName));

        fiscalYear = cursor.getInt(cursor.getColumnIndex(DocumentsDao.Properties.Fiscalyear.columnName));
        companyId = cursor.getString(cursor.getColumnIndex(DocumentsDao.Properties.Companyid.columnName));
        documentTypeId = cursor.getString(cursor.getColumnIndex(DocumentsDao.Properties.Documenttypeid.columnName));
        documentOrder = cursor.getInt(cursor.getColumnIndex(DocumentsDao.Properties.DocumentOrder.columnName));

        AppServices.getRepository().countDocuments(companyId, documentTypeId, fiscalYear, documentOrder);

        descriptionView.setText(description);
        // The date line is blank for a null or empty date; otherwise it shows the localized label,
        // a colon and the date.
        dateView.setText(TextUtils.isEmpty(submissionDate) ? "" : String.format("%s: %s",
                context.getString(ResourceIdsPrimary.submissionDateLabel), submissionDate));
        colourIndicator.setupDocYearIndicator(fiscalYear);

        // Looked up once per bind and captured by the listeners below, so a null result makes taps
        // do nothing unless selection mode is on.
        final Documents document = AppServices.getRepository().findDocumentById(documentId);

        colourIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In selection mode a tap toggles selection instead of opening the file.
                if (activity != null && activity.isSelectionMode()) {
                    toggleSelection();
                    return;
                }

                if (document == null) {
                    return;
                }

                reference = document.getReference();

                if (reference == null) {
                    reference = "";
                }

                // Only the last path segment of the reference names the local PDF; an empty
                // reference gives null, and then no file lookup is made.
                fileName = Uri.parse(reference).getLastPathSegment();

                File fileToView = null;

                if (fileName != null) {
                    fileToView = AppFileStorage.getPdfFileByName(context, fileName);
                }

                // The event goes out even when no local PDF is found, with a null path, so the
                // receiver gets the document in both cases.
                if (fileToView != null) {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, fileToView.getAbsolutePath(), document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, null, document));
                }
            }
        });

        // Same resolution as the indicator tap, so a tap anywhere on the row opens the document.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activity != null && activity.isSelectionMode()) {
                    toggleSelection();
                    return;
                }

                if (document == null) {
                    return;
                }

                reference = document.getReference();

                if (reference == null) {
                    reference = "";
                }

                fileName = Uri.parse(reference).getLastPathSegment();

                File fileToView = null;

                if (fileName != null) {
                    fileToView = AppFileStorage.getPdfFileByName(context, fileName);
                }

                if (fileToView != null) {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, fileToView.getAbsolutePath(), document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, null, document));
                }
            }
        });

        // A new menu listener on each bind ties the button to this row's current document.
        actionButton.setOnClickListener(new MenuClickListener(this, document));

        // Hides the button during selection mode and shows it again when selection mode ends.
        if (activity != null) {
            if (activity.isSelectionMode()) {
                actionButton.hide();
            } else {
                actionButton.show();
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {

        setSelectedState(selected);
    }

    @Override
    public void onPayload(final Object... payload) {
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void onPosition(int bindingAdapterPosition) {
    }

    /**
     * Handles the popup's two items; each one resolves the reference to a local PDF the same way
     * the row taps do, then posts shareAction or viewAction. It returns false for a null document
     * or any other item, so the menu treats that click as unhandled.
     */
    class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        final MenuClickListener listener;

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (item.getItemId() == ViewIds.actionShare) {

                if (listener.document == null) {
                    return false;
                }

                // Writes go to the holder's fields, which the row tap handlers also use.
                listener.holder.reference = listener.document.getReference();

                if (listener.holder.reference == null) {
                    listener.holder.reference = "";
                }

                listener.holder.fileName = Uri.parse(listener.holder.reference).getLastPathSegment();

                File fileToShare = null;

                if (listener.holder.fileName != null) {
                    fileToShare = AppFileStorage.getPdfFileByName(listener.holder.context, listener.holder.fileName);
                }

                if (fileToShare != null) {
                    AppServices.post(new RecyclerViewEvent(1,
                            shareAction, fileToShare.getAbsolutePath(), listener.document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1,
                            shareAction, null, listener.document));
                }

                return true;
            }

            // View from the menu posts the same event as a tap on the row.
            if (item.getItemId() == ViewIds.actionView) {
                if (listener.document == null) {
                    return false;
                }

                listener.holder.reference = listener.document.getReference();

                if (listener.holder.reference == null) {
                    listener.holder.reference = "";
                }

                listener.holder.fileName = Uri.parse(listener.holder.reference).getLastPathSegment();

                File fileToView = null;

                if (listener.holder.fileName != null) {
                    fileToView = AppFileStorage.getPdfFileByName(listener.holder.context, listener.holder.fileName);
                }

                if (fileToView != null) {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, fileToView.getAbsolutePath(), listener.document));
                } else {
                    AppServices.post(new RecyclerViewEvent(1,
                            viewAction, null, listener.document));
                }

                return true;
            }

            return false;
        }

        MenuItemClickListener(MenuClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Opens the document action menu on the tapped button, using the row's context.
     */
    class MenuClickListener implements View.OnClickListener {
        /**
         * The document captured at bind time; a later bind creates a new listener rather than
         * changing this one.
         */
        final DocumentViewHolder holder;
        final Documents document;

        @Override
        public void onClick(View v) {

            // The popup is anchored to the tapped button, and it gets a fresh item listener each
            // time it opens.
            PopupMenu popup = new PopupMenu(holder.context, v);

            popup.inflate(AppResourcesMisc.documentActions);
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
            popup.show();
        }

        MenuClickListener(DocumentViewHolder holder, Documents document) {
            this.holder = holder;
            this.document = document;
        }
    }
}
