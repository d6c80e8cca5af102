/*
 * Binds an employee row showing a name and a VAT number, and turns taps into events. bind reads
 * the employee id and the QUEUEID and QUEUEKIND columns; these decide whether the row may be
 * selected and, in select mode, the action button's icon and visibility and whether the name is
 * bold. Outside select mode a tap posts CLICK_JOBS_EMPLOYEE with the employee id. In select mode,
 * taps and long presses go through handleClick, which either shows a toast or posts a
 * selection-toggle event. The action button posts a queue removal event carrying the queue id.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.EmployeesActivity;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

import app.account.AppUtils;

public class EmployeeViewHolder3 extends RecyclerView.ViewHolder implements RowBindable {
    private final EpsTextView nameView;
    private final EpsTextView vatView;
    private final EpsColourIndicator colourIndicator;
    private final View selectedOverlay;
    private final EpsActionButton actionButton;
    /**
     * Bold and normal variants are derived once from the name view's initial typeface, so
     * switching between them keeps its font family.
     */
    private Typeface boldTypeface;
    private Typeface normalTypeface;
    private static final String TAG = EmployeeViewHolder4.class.getSimpleName();

    /**
     * These are set in bind and read by listeners created in the constructor, so the listeners
     * always act on the row bound last.
     */
    private long employeeId;
    private long queueId;
    private int queueKind;
    private final Context context;
    private final EmployeesActivity activity;


    public EmployeeViewHolder3(final View itemView) {
        super(itemView);

        context = itemView.getContext();
        nameView = itemView.findViewById(ViewIds.employeeName);
        vatView = itemView.findViewById(ViewIds.employeeVat);
        colourIndicator = itemView.findViewById(ViewIds.employeeColourIndicator);
        actionButton = itemView.findViewById(ViewIds.actionButton);

        if (context instanceof EmployeesActivity) {
            this.activity = (EmployeesActivity) context;
        } else {
            this.activity = null;
        }

        selectedOverlay = itemView.findViewById(ViewIds.employeeSelectedOverlay);

        boldTypeface = Typeface.create(nameView.getTypeface(), Typeface.BOLD);
        normalTypeface = Typeface.create(nameView.getTypeface(), Typeface.NORMAL);
        actionButton.setEnabled(true);
        // Posts the queue id bound last; bind shows this button only in select mode and only when
        // that id is nonzero.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppServices.post(new RecyclerViewEvent(1, "CLICK_QUEUE_REMOVE_EMPLOYEE_CLICK", queueId));
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode, or without an EmployeesActivity, a tap posts the employee
                // id.
                if (activity != null && activity.isSelectModeEnabled()) {
                    handleClick();
                } else {
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_JOBS_EMPLOYEE", employeeId));
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press goes through handleClick, which ignores it when an
                // EmployeesActivity exists and select mode is off.
                handleClick();
                return true;
            }
        });

        // A tap on the indicator behaves exactly like a tap on the row.
        colourIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && activity.isSelectModeEnabled()) {
                    handleClick();
                } else {
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_JOBS_EMPLOYEE", employeeId));
                }
            }
        });
    }

    private void updateSelection(boolean selected) {
        // Unlike the document row, the overlay becomes INVISIBLE rather than GONE when the row is
        // unselected, so it keeps its layout space.
        if (selected == itemView.isSelected()) {
            return;
        }

        itemView.setSelected(selected);
        if (itemView.isSelected()) {
            itemView.setBackgroundColor(Color.LTGRAY);
            selectedOverlay.setVisibility(View.VISIBLE);
            colourIndicator.setVisibility(View.INVISIBLE);

        } else if (!itemView.isSelected()) {
            itemView.setBackgroundColor(Color.WHITE);
            selectedOverlay.setVisibility(View.INVISIBLE);
            colourIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void handleClick() {
        // Stops only when an EmployeesActivity exists with select mode off; with no such activity
        // the queue rule below still applies.
        if (activity != null && !activity.isSelectModeEnabled()) {
            return;
        }

        // queued employees can only be selected when their queue kind is 1
        if (queueId > 0 && queueKind != 1) {
            // For example, queue id 7 with kind 0 shows the toast and posts nothing, while queue
            // id 0 posts regardless of kind.
            Toast.makeText(context, ResourceIdsPrimary.employeeQueuedMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Requests the opposite of the current selection at this adapter position.
            AppServices.post(new ActivityEvent(8, EmployeesActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
        }
    }

    @Override
    public void onPayload(Object... payloads) {
    }

    @Override
    public void bind(Cursor data) {
        // Name and surname are joined with spaces; when the result is empty, the no-name label is
        // shown instead.
        String fullName = AppUtils.joinWithSpaces(new String[]{
                data.getString(data.getColumnIndex(EmployeesDao.Properties.Name.columnName)),
                data.getString(data.getColumnIndex(EmployeesDao.Properties.Surname.columnName))
        });
        String vat = data.getString(data.getColumnIndex(EmployeesDao.Properties.Vat.columnName));
        employeeId = data.getLong(data.getColumnIndex(EmployeesDao.Properties.Id.columnName));
        // QUEUEID and QUEUEKIND are raw column names, so the cursor's query must supply them
        // alongside the EmployeesDao columns.
        queueId = data.getLong(data.getColumnIndex("QUEUEID"));
        queueKind = data.getInt(data.getColumnIndex("QUEUEKIND"));

        nameView.setText(TextUtils.isEmpty(fullName) ? context.getString(ResourceIdsPrimary.noNameLabel) : fullName);
        vatView.setText(vat);

        colourIndicator.setIndicator(TAG, fullName, fullName);

        //hide action button if not in select mode
        if (activity != null && activity.isSelectModeEnabled()) {
            // Kinds 0 and 1 choose the icon; any other kind keeps the icon from a previous bind.
            if (queueKind == 0) {
                actionButton.setImageResource(DrawableIds.queuedIcon);
            } else if (queueKind == 1) {
                actionButton.setImageResource(DrawableIds.queuedSelectableIcon);
            }
            // A queue id of 0 hides the button and keeps normal weight; any nonzero id shows the
            // button and bolds the name.
            actionButton.setVisibility(queueId == 0 ? View.GONE : View.VISIBLE);
            nameView.setTypeface(queueId == 0 ? normalTypeface : boldTypeface);
        } else {
            // Outside select mode, or without an EmployeesActivity, the button is always hidden
            // and the name uses normal weight.
            actionButton.setVisibility(View.GONE);
            nameView.setTypeface(normalTypeface);
        }
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void setSelected(boolean selected) {
        updateSelection(selected);
    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
