package app.binding;

import android.database.Cursor;

/**
 * A list row that CustomAdapter binds: from the cursor row, with its selection, with the values of
 * a section header (payloads: position, section title, ids of the section's rows), with its
 * adapter position, and told when it is recycled.
 */
public interface RowBindable {

    void bind(Cursor cursor);

    void setSelected(boolean selected);

    void onPayload(Object... payloads);

    void onPosition(int position);

    void onRecycled();
}
