/*
 * Displays one photo row: the description as title, a sync-status subtitle with a badge and status
 * overlay, and the stored image file when one exists. bind reads the row from a cursor and keeps
 * its id for the tap event, and invoke lets a caller update only the status later without
 * rebinding. Outside selection mode a tap posts an image-preview event with the photo id. In
 * selection mode, and on a long press or a tap on the image, the row posts an ActivityEvent with
 * the adapter position and the inverse of the current selection. setSelected swaps the image for a
 * selection overlay and greys the row background.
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

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.PhotosDao;
import com.ixsavio.base.views.EpsCircleImageView;
import com.ixsavio.base.views.EpsTextView;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import app.ui.Callback2;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import java.io.File;
import java.text.SimpleDateFormat;

import core.AppServices;

public class PhotoListViewHolder extends RecyclerView.ViewHolder implements RowBindable, Callback2 {

    private final Context context;
    private final EpsTextView titleView;
    private final EpsTextView subtitleView;
    private final EpsCircleImageView imageView;
    private final FrameLayout overlayFrame;
    /**
     * Null when the view's context is not that activity, and then a tap on the row always posts
     * the preview event.
     */
    private final PhotosActivity activity;
    private final View selectionOverlay;
    private Typeface boldTypeface;
    private Typeface normalTypeface;
    private long photoId;
    /**
     * Day-first pattern with 24-hour time, used for both the synced and the created timestamps.
     */
    private SimpleDateFormat dateFormat;

    public PhotoListViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = (EpsTextView) view.findViewById(ViewIds.photoTitle);
        subtitleView = (EpsTextView) view.findViewById(ViewIds.photoSubtitle);
        imageView = (EpsCircleImageView) view.findViewById(ViewIds.itemIndicator);
        overlayFrame = (FrameLayout) view.findViewById(ViewIds.photoStatusFrame);
        if (context instanceof PhotosActivity) {
            activity = (PhotosActivity) context;
        } else {
            activity = null;
        }
        selectionOverlay = view.findViewById(ViewIds.selectionOverlay);
        // Both typefaces derive from the title's typeface at construction, and bind resets the
        // title to the normal one each time, so a recycled row never carries over a previous
        // style.
        boldTypeface = Typeface.create(titleView.getTypeface(), Typeface.BOLD);
        normalTypeface = Typeface.create(titleView.getTypeface(), Typeface.NORMAL);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection mode turns a tap into a selection toggle instead of a preview request.
                if ((activity != null) && activity.isSelectionMode()) {
                    sendPreviewEvent();
                } else {
                    // photoId holds whatever the latest bind stored, and it is 0 before any bind.
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_OCR_IMAGE_PREVIEW", photoId));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press always toggles selection, whether or not selection mode is on.
                sendPreviewEvent();
                return true;
            }
        });
        // Placeholder shown until bind supplies an image file.
        imageView.setPlaceHolderIcon(DrawableIds.photoPlaceholder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPreviewEvent();
            }
        });
    }

    private void setSelectedState(boolean selected) {
        // Skips all view changes when the requested state is already in place.
        if (selected == itemView.isSelected()) {
            return;
        }
        itemView.setSelected(selected);
        // Selected gives a light-grey background, shows the overlay and hides the thumbnail.
        // Unselected reverses all three and sets a white background.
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

    @Override
    public void onRecycled() {
    }

    /**
     * Maps a sync status to overlay, badge and subtitle. Status 1 shows the synced badge with the
     * last-synced time, 0 shows no badge with the creation time, and -1 shows the pending badge,
     * the visible overlay and a pending message. Any other value leaves overlay and badge
     * unchanged and empties the subtitle.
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
        String creationDate = String.format("%s: %s", "Created", "31/12/2017");
        photoId = cursor.getLong(cursor.getColumnIndex(EmployeesDao.Properties.Id.columnName));
        titleView.setText(TextUtils.isEmpty(description) ? context.getString(ResourceIdsPrimary.noDescription) : description);
        titleView.setTypeface(normalTypeface);
        subtitleView.setText(creationDate);
        // The timestamp comes from a different column for each status: the last-synced date for 1
        // and the creation date for 0. Any other status keeps 0, which bindStatus uses only for 1
        // and 0.
        int status = cursor.getInt(cursor.getColumnIndex(PhotosDao.Properties.Synced.columnName));
        long statusTimestamp = 0;
        if (status == 1) {
            statusTimestamp = cursor.getLong(cursor.getColumnIndex(PhotosDao.Properties.Lastsynceddate.columnName));
        } else if (status == 0) {
            statusTimestamp = cursor.getLong(cursor.getColumnIndex(PhotosDao.Properties.Creationdate.columnName));
        }
        bindStatus(status, statusTimestamp);
        String path = AppFileStorage.getOcrPhotosPath(context);
        // With no storage path, or no file on disk, the image view shows the placeholder.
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

    private void sendPreviewEvent() {
        // Posts the adapter position and the inverse of the current selection so the receiver can
        // toggle it.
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
