package callbacks;

import android.database.Cursor;

/**
 * Receives the cursor a screen's loader has loaded.
 */
public interface CursorCallback {

    void onCursorLoaded(Cursor cursor);
}
