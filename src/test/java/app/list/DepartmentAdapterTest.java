/*
 * Feeds a hand-built cursor to DepartmentAdapter and checks the sections it builds, which rows a
 * pick takes and how reset empties it.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * EmployeesActivity's list: employees sectioned by department, picked for a queue. Rows already
 * queued under kind 0 cannot be picked; picking a department header picks its other rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentAdapterTest {

    @Test
    public void departmentHeaderSelectsItsAssignableEmployees() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "DEPARTMENT", "QUEUEID", "QUEUEKIND"});
        // Rows 1 and 2 are both in Sales. Row 1 is free and row 2 is queued under kind 0, so only
        // row 1 can be picked there. Row 3 has no department and is queued under kind 1, which
        // still allows picking.
        cursor.addRow(new Object[]{1L, "Sales", 0L, 0});
        cursor.addRow(new Object[]{2L, "Sales", 7L, 0});
        cursor.addRow(new Object[]{3L, null, 9L, 1});
        DepartmentAdapter adapter = new DepartmentAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.onCursorLoaded(cursor);

        // Sales header, 2 rows, default-titled header, 1 row.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isSection(0) && adapter.isSection(3));
        assertEquals(1, adapter.getItemViewType(3));

        adapter.select(0);
        assertEquals(Arrays.asList(1L), adapter.getSelectedIds());
        // Position 2 is row 2, the queued one, so the pick is refused and the count stays 1.
        adapter.select(2);
        assertEquals(1, adapter.getSelectedCount());

        // findPosition maps row id 3 to position 4, under the second header.
        adapter.select(adapter.findPosition(3L));
        assertEquals(Arrays.asList(1L, 3L), adapter.getSelectedIds());
        adapter.deselect(0);
        assertEquals(Arrays.asList(3L), adapter.getSelectedIds());

        adapter.reset();
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, adapter.getSelectedCount());
    }
}
