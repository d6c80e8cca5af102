/*
 * Handles the action menu choices for one document row by posting RecyclerViewEvents through
 * AppServices, tagged with DocumentViewHolder2's constants. Share and view look up a local PDF by
 * the last path segment of the document's reference. The event carries that file's absolute path,
 * or null when no file is found. History and copy send fields the holder stored during bind.
 */
package app.viewholders;

import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import events.RecyclerViewEvent;

import java.io.File;

import app.resids.ViewIds;

import core.AppServices;

import app.account.AppFileStorage;

class DocumentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final DocumentMenuClickListener clickListener;

    DocumentMenuItemClickListener(DocumentMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == ViewIds.menuShare) {
            // Returning false for a null document leaves the click unhandled, and no event is
            // posted.
            if (clickListener.document == null) {
                return false;
            }
            // A null reference keeps the holder's current value, which bind sets to an empty
            // string, so the parse below never receives null.
            if (clickListener.document.getReference() != null) {
                clickListener.holder.reference = clickListener.document.getReference();
            }

            // For example, a reference ending in /docs/a.pdf gives a.pdf as the name to look up;
            // when there is no last segment, no lookup is done.
            clickListener.holder.fileName = Uri.parse(clickListener.holder.reference).getLastPathSegment();
            final File pdfFile;

            if (clickListener.holder.fileName != null) {
                pdfFile = AppFileStorage.getPdfFileByName(clickListener.holder.context, clickListener.holder.fileName);
            } else {
                pdfFile = null;
            }

            // The event is posted even when no local file exists, with a null path, so the
            // receiver still gets the document.
            if (pdfFile != null) {
                AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.SHARE_TAG, pdfFile.getAbsolutePath(), clickListener.document));
            } else {
                AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.SHARE_TAG, null, clickListener.document));
            }

            return true;
        }

        // This follows the same resolution as share and differs only in using VIEW_TAG; the row
        // and indicator taps in DocumentViewHolder2 post the identical event.
        if (item.getItemId() == ViewIds.menuView) {
            if (clickListener.document == null) {
                return false;
            }
            if (clickListener.document.getReference() != null) {
                clickListener.holder.reference = clickListener.document.getReference();
            }
            clickListener.holder.fileName = Uri.parse(clickListener.holder.reference).getLastPathSegment();
            final File pdfFile;

            if (clickListener.holder.fileName != null) {
                pdfFile = AppFileStorage.getPdfFileByName(clickListener.holder.context, clickListener.holder.fileName);
            } else {
                pdfFile = null;
            }

            if (pdfFile != null) {
                AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.VIEW_TAG, pdfFile.getAbsolutePath(), clickListener.document));
            } else {
                AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.VIEW_TAG, null, clickListener.document));
            }
            return true;
        }

        if (item.getItemId() == ViewIds.menuHistory) {
            // History identifies the document series by type id, fiscal year and order, the values
            // bind read from the cursor.
            AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.HISTORY_TAG, clickListener.holder.documentTypeId, clickListener.holder.fiscalYear, clickListener.holder.documentOrder));
            return true;
        }

        if (item.getItemId() == ViewIds.menuCopy) {
            AppServices.post(new RecyclerViewEvent(1, DocumentViewHolder2.COPY_TAG, clickListener.holder.paymentCode));
            return true;
        }

        // Any other item id is left unhandled.
        return false;
    }
}
