/*
 * Binds a one-photo cursor into a real RecyclerView and reads the laid-out rows, where position 0
 * is the month header and position 1 the photo.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsiloncloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * PhotosActivity's list: a month header before the photos of each month, and a photo row that
 * shows "waiting to upload" when its upload starts (the adapter's updateItem).
 */
@RunWith(RobolectricTestRunner.class)
public class MonthYearAdapterTest {

    @Test
    public void monthHeaderAndUploadStateReachTheRows() {
        // The rows are inflated under AppTheme through this wrapper.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "DESC", "SYNCED", "CREATIONDATE",
                "LASTSYNCEDDATE", "FILENAME", "CREATION_MONTH_YEAR"});
        // 1614556800000 ms is 1 March 2021 UTC, and 032021 gives the same month as month then
        // year, so a single March 2021 header comes first.
        cursor.addRow(new Object[]{11L, "Invoice", 0, 1614556800000L, 0L, "a.jpg", "032021"});
        MonthYearAdapter adapter = new MonthYearAdapter(context, cursor);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layout(list);

        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.headerText);
        assertTrue(header.getText().toString().endsWith(", 2021"));

        // TRUE marks the photo's upload as started. The second layout rebinds the row so its
        // subtitle shows the pending text.
        adapter.updateItem(adapter.findPosition(11L), Boolean.TRUE);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(context.getString(R.string.syncPendingText),
                ((TextView) row.findViewById(R.id.photoSubtitle)).getText().toString());
    }

    private static void layout(RecyclerView list) {
        // Idling first runs any adapter updates posted to the main looper. A RecyclerView with no
        // window is never measured, so this exact 480 by 800 pass is what makes it create and bind
        // rows.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
