package holders;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.epsiloncloud.R;

import core.AppServices;
import events.RecyclerViewEvent;

/**
 * One company of the companies list: its name and VAT number. A tap posts the company's _id
 * under TAG, which CompaniesActivity turns into its branches screen.
 */
public class CompanyViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "c";

    private final TextView nameView;
    private final TextView vatView;

    public CompanyViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.rowTitle);
        vatView = itemView.findViewById(R.id.rowSubtitle);
    }

    public void bind(Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow(CompaniesDao.Properties.Id.columnName));
        nameView.setText(cursor.getString(cursor.getColumnIndexOrThrow(CompaniesDao.Properties.Companyname.columnName)));
        vatView.setText(cursor.getString(cursor.getColumnIndexOrThrow(CompaniesDao.Properties.Vat.columnName)));
        itemView.setOnClickListener(v -> AppServices.post(new RecyclerViewEvent(1, TAG, id)));
    }
}
