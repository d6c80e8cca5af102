/*
 * Shows one branch row read from a cursor: the name and address with fallback text, a list of
 * product modules decoded from a comma-separated flag string, and a colour indicator keyed by the
 * branch code. bind stores the ids and product flags that the click handler later posts, so a
 * click before the first bind posts nulls. The recycling, position, payload and selection hooks do
 * nothing.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

import java.util.Locale;

import app.account.AppUtils;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import events.RecyclerViewEvent;

import core.AppServices;

public class BranchViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    /**
     * Passed as the first argument of every setIndicator call in bind.
     */
    private static final String TAG = "b";

    public static final String ACTION_TYPE = "b";

    private final Context context;
    private final EpsTextView nameView;
    private final EpsTextView addressView;
    private final EpsTextView modulesView;
    private final EpsColourIndicator colourIndicator;
    private long branchId;
    /**
     * These three values are set on each bind and posted as they are by onItemClick.
     */
    private String companyBranchId;
    private String productFlags;
    private String companyId;

    public BranchViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        nameView = (EpsTextView) view.findViewById(ViewIds.branchName);
        addressView = (EpsTextView) view.findViewById(ViewIds.branchAddress);
        modulesView = (EpsTextView) view.findViewById(ViewIds.branchProducts);
        colourIndicator = (EpsColourIndicator) view.findViewById(ViewIds.itemIndicator);
        view.setClickable(true);
        view.setOnClickListener(this::onItemClick);
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void bind(Cursor cursor) {
        this.branchId = cursor.getLong(cursor.getColumnIndex(BranchesDao.Properties.Id.columnName));
        this.companyBranchId = cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Companybranchid.columnName));
        // In single-product mode the column is not read and the flags become "1", so only the
        // label for code 1 is shown.
        this.productFlags = AppServices.getInstance().isSingleProduct()
                ? "1"
                : cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Product.columnName));
        this.companyId = cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Companyid.columnName));
        String name = cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Branchname.columnName));
        String code = cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Branchcode.columnName));
        String address = cursor.getString(cursor.getColumnIndex(BranchesDao.Properties.Address.columnName));
        nameView.setText(TextUtils.isEmpty(name) ? context.getString(ResourceIdsPrimary.noBranchName) : name);
        addressView.setText(TextUtils.isEmpty(address) ? context.getString(ResourceIdsPrimary.noBranchAddress) : address);
        // Each comma-separated entry must parse as an int. An empty flag string yields one empty
        // entry, which makes Integer.parseInt throw NumberFormatException, and a null string fails
        // on split.
        String[] products = productFlags.split(",");
        String[] modules = new String[products.length];
        // Bit mask of the modules already added, using 1, 2, 4 and 8 for codes 0 to 3, so each
        // module is listed once. Example: for "1,3,1", entry 0 sets bit 2 and entry 1 sets bit 8,
        // giving mask 10. Entry 2 finds bit 2 already set and leaves modules[2] null, and builder
        // ends as "MP".
        int productFlag = 0;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < products.length; i++) {
            // Codes outside 0 to 3 match no case and leave their slot null.
            switch (Integer.parseInt(products[i])) {
                case 0:
                    if ((productFlag & 1) != 1) {
                        modules[i] = "Tax System";
                        builder.append("T");
                        productFlag += 1;
                    }
                    break;
                case 1:
                    if ((productFlag & 2) != 2) {
                        modules[i] = "Μισθοδοσία";
                        builder.append("M");
                        productFlag += 2;
                    }
                    break;
                case 2:
                    if ((productFlag & 4) != 4) {
                        modules[i] = "Λογιστική";
                        builder.append("Λ");
                        productFlag += 4;
                    }
                    break;
                case 3:
                    if ((productFlag & 8) != 8) {
                        modules[i] = "Pylon";
                        builder.append("P");
                        productFlag += 8;
                    }
                    break;
            }
        }
        // Slots left null by duplicate or unknown codes stay in the array passed to joinNonEmpty.
        modulesView.setText(AppUtils.joinNonEmpty(", ", modules));
        // Any result below zero, including the -1 default, is handled by the two branches after
        // this one.
        int branchCode = AppUtils.parseIntOrDefault(code, -1);
        if (branchCode >= 0) {
            String actualCode = String.valueOf(branchCode);
            // One- or two-digit values are zero-padded to two digits, so "7" shows "07", while
            // "123" shows as it is. The key keeps the raw text, so "007" shows "07" under the key
            // "007".
            if (actualCode.length() <= 2) {
                colourIndicator.setIndicator(TAG, code, String.format(Locale.getDefault(), "%02d", branchCode));
            } else {
                colourIndicator.setIndicator(TAG, code, actualCode);
            }
        } else if (TextUtils.isEmpty(code)) {
            colourIndicator.setIndicator(TAG, builder.toString(), builder.toString());
        } else {
            colourIndicator.setIndicator(TAG, code, "00" + code);
        }
    }

    /**
     * Posts the company id, company branch id and product flags captured by the latest bind,
     * tagged with ACTION_TYPE.
     */
    private void onItemClick(View view) {
        AppServices.post(new RecyclerViewEvent(1, ACTION_TYPE, companyId, companyBranchId, productFlags));
    }

    @Override
    public void onPosition(int progress) {

    }

    @Override
    public void onPayload(Object... payload) {

    }

    @Override
    public void setSelected(boolean selected) {}
}
