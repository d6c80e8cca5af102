/*
 * Shows one photo in the preview list: its description as title, a sync-status subtitle with a
 * badge and overlay, and the stored image when its file exists. bind fills the row from a cursor
 * and keeps the photo id, and invoke refreshes just the status from a caller-supplied array. A tap
 * outside selection mode posts a preview request with that id. A tap in selection mode, a long
 * press, or a tap on the image posts an ActivityEvent with the adapter position and the inverse
 * selection. setSelected greys the row and swaps the image for a selection overlay.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.binding.RowBindable;
import events.ActivityEvent;
import events.RecyclerViewEvent;
import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.Callback2;

import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.PhotosDao;
import com.ixsavio.base.views.EpsCircleImageView;
import com.ixsavio.base.views.EpsTextView;

import java.io.File;
import java.text.SimpleDateFormat;

public class PhotoPreviewViewHolder extends RecyclerView.ViewHolder implements RowBindable, Callback2 {

    private static final String TAG = PhotoListViewHolder.class.getSimpleName();

    private final Context context;
    private final EpsTextView titleView;
    private final EpsTextView subtitleView;
    private final EpsCircleImageView imageView;
    private final FrameLayout overlayFrame;
    /**
     * Left null when the context is some other activity, and then every tap on the row requests a
     * preview.
     */
    private final PhotosActivity activity;
    private final View selectionOverlay;
    private Typeface boldTypeface;
    private Typeface normalTypeface;
    private long photoId;
    /**
     * Pattern with the day first and 24-hour time, shared by the synced and the created
     * timestamps.
     */
    private SimpleDateFormat dateFormat;

    public PhotoPreviewViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = (EpsTextView) view.findViewById(ViewIds.previewTitle);
        subtitleView = (EpsTextView) view.findViewById(ViewIds.previewSubtitle);
        imageView = (EpsCircleImageView) view.findViewById(ViewIds.previewImage);
        overlayFrame = (FrameLayout) view.findViewById(ViewIds.previewStatusFrame);
        if (context instanceof PhotosActivity) {
            activity = (PhotosActivity) context;
        } else {
            activity = null;
        }
        selectionOverlay = view.findViewById(ViewIds.selectionOverlay);
        // The bold and normal typefaces are built once from the title's current typeface, and bind
        // sets the normal one on every rebind.
        boldTypeface = Typeface.create(titleView.getTypeface(), Typeface.BOLD);
        normalTypeface = Typeface.create(titleView.getTypeface(), Typeface.NORMAL);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap toggles selection instead of opening the preview.
                if ((activity != null) && activity.isSelectionMode()) {
                    sendPreviewEvent();
                } else {
                    // Posts the id from the latest bind, which is 0 if the holder was never bound.
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_OCR_IMAGE_PREVIEW", photoId));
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
        // Placeholder set up front so the image view shows something before the first bind.
        imageView.setPlaceHolderIcon(DrawableIds.photoPlaceholder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPreviewEvent();
            }
        });
    }

    private void setSelectedState(boolean selected) {
        // Does nothing when the requested state is already shown.
        if (selected == itemView.isSelected()) {
            return;
        }
        itemView.setSelected(selected);
        // A selected row gets a light-grey background, a visible overlay and a hidden image.
        // Deselecting restores white, hides the overlay and shows the image again.
        if (itemView.isSelected()) {
            itemView.setBackgroundColor(Color.LTGRAY);
            selectionOverlay.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else if (!itemView.isSelected()) {
            itemView.setBackgroundColor(Color.WHITE);
            selectionOverlay.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 1 shows the synced badge and "last synced" time, and status 0 shows no badge and the
     * creation time. Status -1 shows the overlay frame, the pending badge and a pending message.
     * Other values keep overlay and badge as they were and leave the subtitle empty.
     */
    private void bindStatus(int status, long statusTimestamp) {
        final StringBuilder builder = new StringBuilder();
        if (status == 1) {
            overlayFrame.setVisibility(View.INVISIBLE);
            imageView.setOverlayIcon(DrawableIds.syncedBadge);
            builder.append(String.format("%s: %s", context.getString(ResourceIdsPrimary.lastSyncedLabel), AppUtils.formatMillisWith(statusTimestamp, dateFormat)));
        } else if (status == 0) {
            overlayFrame.setVisibility(View.INVISIBLE);
            imageView.setOverlayIcon(null);
            builder.append(String.format("%s: %s", context.getString(ResourceIdsPrimary.createdLabel), AppUtils.formatMillisWith(statusTimestamp, dateFormat)));
        } else if (status == -1) {
            overlayFrame.setVisibility(View.VISIBLE);
            imageView.setOverlayIcon(DrawableIds.syncPendingBadge);
            builder.append(context.getString(ResourceIdsPrimary.syncPendingText));
        }
        subtitleView.setText(builder.toString());
    }

    @Override
    public void bind(Cursor cursor) {
        String description = cursor.getString(cursor.getColumnIndex(PhotosDao.Properties.Desc.columnName));
        photoId = cursor.getLong(cursor.getColumnIndex(EmployeesDao.Properties.Id.columnName));
        titleView.setText(TextUtils.isEmpty(description) ? context.getString(ResourceIdsPrimary.noDescription) : description);
        titleView.setTypeface(normalTypeface);
        // The timestamp column depends on status: 1 reads the last-synced date and 0 the creation
        // date, while any other status passes 0.
        int status = cursor.getInt(cursor.getColumnIndex(PhotosDao.Properties.Synced.columnName));
        long statusTimestamp = 0;
        if (status == 1) {
            statusTimestamp = cursor.getLong(cursor.getColumnIndex(PhotosDao.Properties.Lastsynceddate.columnName));
        } else if (status == 0) {
            statusTimestamp = cursor.getLong(cursor.getColumnIndex(PhotosDao.Properties.Creationdate.columnName));
        }
        bindStatus(status, statusTimestamp);
        String path = AppFileStorage.getOcrPhotosPath(context);
        // The image is set only when the storage path is known and the file exists. Otherwise the
        // image view shows the placeholder.
        imageView.setPlaceHolderIcon(DrawableIds.photoPlaceholder);
        if (!TextUtils.isEmpty(path)) {
            String file = cursor.getString(cursor.getColumnIndex(PhotosDao.Properties.Filename.columnName));
            File ocrFile = new File(path + "/" + file);
            if (ocrFile.exists()) {
                imageView.setImage(ocrFile);
            }
        }
    }

    @Override
    public void invoke(Object... args) {
        Object payload = args[0];
        if (payload instanceof Object[]) {
            Object[] array = (Object[]) payload;
            int status = (int) array[1];
            long statusTimestamp = (long) array[2];
            bindStatus(status, statusTimestamp);
        } else {
            bindStatus(-1, 0);
        }
    }

    @Override
    public void onRecycled() {}

    private void sendPreviewEvent() {
        // The event carries the adapter position and the opposite of the current selection, so the
        // receiver decides the new state.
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
    public void onPayload(Object... payload) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
