/*
 * Holds one payroll row. It looks up the amount text and the action button, shows and enables the
 * button, and keeps the host PayrollActivity when the context is one, otherwise null. bind and the
 * other RowBindable callbacks are empty, so no cursor data reaches the views.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.PayrollActivity;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsTextView;

import app.resids.ViewIds;

public class PayrollViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private final Context context;
    /**
     * Each action name is the class's simple name with a prefix, for example
     * "NOTIFY_PayrollViewHolder".
     */
    public static final String NOTIFY_ACTION = "NOTIFY_" + PayrollViewHolder.class.getSimpleName();
    public static final String SHARE_ACTION = "SHARE_" + PayrollViewHolder.class.getSimpleName();
    public static final String VIEW_ACTION = "VIEW_" + PayrollViewHolder.class.getSimpleName();

    private final EpsTextView amountText;
    private final EpsActionButton actionButton;
    private final PayrollActivity payrollActivity;

    public PayrollViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        amountText = (EpsTextView) itemView.findViewById(ViewIds.textAmount);

        actionButton = (EpsActionButton) itemView.findViewById(ViewIds.actionButton);
        // The button is shown and enabled once here, and nothing later hides it.
        actionButton.show();
        actionButton.setEnabled(true);

        if (context instanceof PayrollActivity)
            payrollActivity = (PayrollActivity) context;
        else payrollActivity = null;

        // Makes the row take touches even though no click listener is set here.
        itemView.setClickable(true);

    }

    @Override
    public void bind(Cursor cursor) {

    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void onPayload(Object... payLoad) {

    }

    @Override
    public void onRecycled() {

    }


}
