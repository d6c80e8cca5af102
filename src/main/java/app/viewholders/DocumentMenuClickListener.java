/*
 * Builds the popup menu for a document row's action button and passes item clicks to a
 * DocumentMenuItemClickListener. That listener reads the count, type and document captured here,
 * along with the holder's bound fields. DocumentViewHolder2 creates a new instance on every bind,
 * so these values always belong to the row bound last.
 */
package app.viewholders;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.Documents;

import app.resids.AppResourcesMisc;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import app.account.AppUtils;

class DocumentMenuClickListener implements View.OnClickListener {

    final int count;
    final DocumentViewHolder2 holder;
    final DocumentTypes documentType;
    final Documents document;

    DocumentMenuClickListener(DocumentViewHolder2 holder, int documentHistoryCount, DocumentTypes dt, Documents document) {
        this.holder = holder;
        count = documentHistoryCount;
        documentType = dt;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(holder.activity, v);
        popup.inflate(AppResourcesMisc.documentMenu);

        // The history item is shown only when more than one document shares this row's company,
        // type, fiscal year and order. For example, a count of 3 puts 3 into the title.
        if (count > 1) {
            final MenuItem historyItem = popup.getMenu().findItem(ViewIds.menuHistory);
            historyItem.setTitle(String.format(holder.context.getString(ResourceIdsPrimary.historyMenuTitle), AppUtils.toStringOrDefault(count, "")));
            historyItem.setVisible(true);
        }

        // Copy is offered only for document types whose type is 9, the same test the holder uses
        // to show a due date and an amount.
        if (documentType.getType() == 9) {
            final MenuItem copyItem = popup.getMenu().findItem(ViewIds.menuCopy);
            copyItem.setVisible(true);
        }

        popup.setOnMenuItemClickListener(new DocumentMenuItemClickListener(this));
        popup.show();
    }
}
