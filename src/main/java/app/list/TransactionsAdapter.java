package app.list;

import android.content.Context;
import android.database.Cursor;

/**
 * List of one transactions section, grouped by date like the obligations list.
 */
public class TransactionsAdapter extends DateAdapter {

    public TransactionsAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
    }
}
