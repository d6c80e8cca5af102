/*
 * Renders a month-and-year header row for the photo list. Its label comes from onPayload, because
 * bind does nothing. A tap in selection mode, or a long press at any time, posts an ActivityEvent
 * with the adapter position and the inverse of the current selection. setSelected shows or hides
 * the header's selection image.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.views.EpsTextView;

import app.account.AppUtils;
import app.resids.ViewIds;

import events.ActivityEvent;

import java.util.Locale;

import core.AppServices;

public class PhotoPeriodViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private static final String TAG = PhotoListViewHolder.class.getSimpleName();

    private final Context context;
    private final EpsTextView textView;
    private final ImageView imageView;
    private final PhotosActivity activity;

    public PhotoPeriodViewHolder(View view) {
        super(view);
        context = view.getContext();
        textView = (EpsTextView) view.findViewById(ViewIds.headerText);
        imageView = (ImageView) view.findViewById(ViewIds.headerSelection);
        // Outside that activity a tap does nothing, though a long press still posts.
        if (context instanceof PhotosActivity) {
            activity = (PhotosActivity) context;
        } else {
            activity = null;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap outside selection mode is ignored, so only selection toggling reaches this
                // header.
                if ((activity != null) && activity.isSelectionMode()) {
                    sendPreviewEvent();
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                sendPreviewEvent();
                return true;
            }
        });
    }

    private void setSelectedState(boolean selected) {
        if (selected == itemView.isSelected()) {
            return;
        }
        itemView.setSelected(selected);
        // INVISIBLE rather than GONE keeps the header's layout stable while toggling.
        if (itemView.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
        } else if (!itemView.isSelected()) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void bind(Cursor cursor) {

    }

    @Override
    public void onPayload(Object... payloads) {
        // payloads[1] must be text of at least six characters: two month digits, then four year
        // digits. Shorter text throws StringIndexOutOfBoundsException, non-digits throw
        // NumberFormatException, and characters after the sixth are ignored.
        if (payloads.length > 1) {
            Object payload = payloads[1];
            if (payload != null) {
                String value = payload.toString();
                int month = Integer.parseInt(value.substring(0, 2));
                int year = Integer.parseInt(value.substring(2, 6));
                // The month number becomes a localized label, shown with the year as "label, year"
                // in the default locale.
                String paymentMonth = AppUtils.getLocalizedLabel(context, month, false);
                textView.setText(String.format(Locale.getDefault(), "%s, %d", paymentMonth, year));
            }
        }
    }

    private void sendPreviewEvent() {
        // Posts the adapter position and the opposite of the current selection.
        AppServices.post(new ActivityEvent(8, PhotosActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
    }

    @Override
    public void setSelected(boolean selected) {
        setSelectedState(selected);
    }

    @Override
    public void onPosition(int progress) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
