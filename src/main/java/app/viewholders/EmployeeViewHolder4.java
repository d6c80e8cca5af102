/*
 * Binds one employee row from a cursor into a RecyclerView item: the name, the VAT, the day hours
 * and whether digital work hours apply, plus a queue action button. Clicks are turned into events
 * sent through AppServices.post. bind must run before any click is handled, because the listeners
 * read employeeId, queueId, queueKind, queueType and digitalWorkState as the last bind left them.
 * When the host activity is in select mode, taps and long presses go through onItemActionClick,
 * which either shows a toast or posts a selection request. The adapter then sends the result back
 * through setSelected.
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

import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import app.account.AppUtils;
import app.account.FloatUtils;

import com.ixsavio.base.epsiloncloud.activities.EmployeesActivity;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import core.AppServices;

import java.util.Date;
import java.util.Locale;

public class EmployeeViewHolder4 extends RecyclerView.ViewHolder implements RowBindable {

    /**
     * Passed as the first argument of colourIndicator.setIndicator for every row.
     */
    private final static String TAG = "t";
    private final Context context;
    private final EpsActionButton actionButton;

    private final View viewSelector;
    private final EpsTextView nameText;
    private final EpsTextView vatText;

    private final EpsTextView hoursText;
    private final EpsColourIndicator colourIndicator;
    /**
     * Null when the view's context is not an EmployeesActivity. Then a tap always posts the
     * employee click event, and onItemActionClick skips its select-mode check.
     */
    private final EmployeesActivity employeesActivity;
    private final EpsTextView digitalStateText;
    /**
     * Row state copied from the cursor in bind and read later by the click listeners, so it always
     * reflects the most recent bind of this holder.
     */
    private long employeeId;
    private long queueId;
    private int queueKind;
    private int queueType;
    private int digitalWorkState;
    private Typeface mTfBold;
    private Typeface mTfNormal;

    public EmployeeViewHolder4(View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        nameText = (EpsTextView) itemView.findViewById(ViewIds.textName);
        vatText = (EpsTextView) itemView.findViewById(ViewIds.textVat);
        hoursText = (EpsTextView) itemView.findViewById(ViewIds.textHours);
        digitalStateText = (EpsTextView) itemView.findViewById(ViewIds.textDigitalState);

        colourIndicator = (EpsColourIndicator) itemView.findViewById(ViewIds.colourIndicator);

        actionButton = (EpsActionButton) itemView.findViewById(ViewIds.actionButton);

        if (context instanceof EmployeesActivity)
            employeesActivity = (EmployeesActivity) context;
        else employeesActivity = null;

        viewSelector = itemView.findViewById(ViewIds.viewSelector);

        // Both faces come from the name view's own typeface, so switching between bold and normal
        // keeps the font family set by the layout.
        mTfBold = Typeface.create(nameText.getTypeface(), Typeface.BOLD);
        mTfNormal = Typeface.create(nameText.getTypeface(), Typeface.NORMAL);

        actionButton.setEnabled(true);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends queueId, not employeeId, so the handler works on the queue entry shown by
                // this row.
                AppServices.post(new RecyclerViewEvent(1, "CLICK_QUEUE_REMOVE_EMPLOYEE_CLICK", queueId));
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (employeesActivity != null && employeesActivity.isSelectModeEnabled()) {
                    onItemActionClick();
                } else {
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_JOBS_EMPLOYEE", employeeId));
                }

            }
        });

        // Returning true consumes the long press, so the plain click listener does not also fire.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemActionClick();
                return true;
            }
        });

        colourIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (employeesActivity != null && employeesActivity.isSelectModeEnabled()) {
                    onItemActionClick();
                } else {
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_JOBS_EMPLOYEE", employeeId));
                }

            }
        });

    }

    private void applySelection(boolean selected) {
        // Skipping a redundant call stops bound rows from having their colours and visibilities
        // reset for no reason.
        if (selected == itemView.isSelected()) return;

        this.itemView.setSelected(selected);
        if (itemView.isSelected()) {
            this.itemView.setBackgroundColor(Color.LTGRAY);
            this.viewSelector.setVisibility(View.VISIBLE);
            // The selector view and the colour indicator swap places, so exactly one of them is
            // visible.
            this.colourIndicator.setVisibility(View.INVISIBLE);
        } else if (!itemView.isSelected()) {
            this.itemView.setBackgroundColor(Color.WHITE);
            this.viewSelector.setVisibility(View.INVISIBLE);
            this.colourIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(Cursor cursor) {

        String surname = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Surname.columnName));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Name.columnName));
        // An empty result falls back to the noName string when it is displayed.
        String displayName = AppUtils.joinWithSpaces(surname, name);

        String vat = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Vat.columnName));

        String vatInfo = context.getString(ResourceIdsPrimary.dayHoursLabel) + ": ";

        String digitalHoursInfo = context.getString(ResourceIdsPrimary.digitalHoursLabel) + ": ";

        double dayHours = cursor.getDouble(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Dayhours.columnName));
        // A whole value such as 8.0 prints as "8", while 7.5 prints as "7.50". The default locale
        // decides the decimal separator.
        String hoursFormat = FloatUtils.isNullOrWhole(dayHours) ? "%.0f" : "%.2f";
        // Zero hours are shown as "-" instead of "0".
        String dayHoursString = vatInfo + (dayHours == 0 ? "-" : String.format(Locale.getDefault(), hoursFormat, dayHours));
        // Hidden by default. Only the select-mode branch below can show it again.
        hoursText.setVisibility(View.GONE);

        long id = cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Id.columnName));
        this.employeeId = id;

        // These columns are not DAO properties, so the query must join them in.
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
        this.queueId = cursor.getLong(cursor.getColumnIndexOrThrow("QUEUEID"));
        this.queueKind = cursor.getInt(cursor.getColumnIndexOrThrow("QUEUEKIND"));

        nameText.setText(TextUtils.isEmpty(displayName) ? context.getString(ResourceIdsPrimary.noName) : displayName);
        vatText.setText(vat);

        int hasDigitalWorkHours = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Hasdigitalworkhours.columnName));
        long digitalWorkHoursApplied = cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Digitalworkhoursapplied.columnName));
        // Must run before the next line, which reads the digitalWorkState it sets.
        updateDigitalState(hasDigitalWorkHours, digitalWorkHoursApplied);
        String digitalHoursStatus = digitalWorkState == 0 ? context.getString(ResourceIdsPrimary.digitalHoursNotApplied) : context.getString(ResourceIdsPrimary.digitalHoursApplied);
        digitalStateText.setText(digitalHoursInfo + digitalHoursStatus);


        colourIndicator.setIndicator(TAG, displayName, displayName);

        if (employeesActivity != null && employeesActivity.isSelectModeEnabled()) {

            // Read only in select mode, so the cursor only needs this column then.
            this.queueType = cursor.getInt(cursor.getColumnIndexOrThrow("QUEUE_TYPE"));
            hoursText.setVisibility(this.queueType == 0 || this.queueType == -1 || this.queueType == 3 ? View.VISIBLE : View.GONE);
            digitalStateText.setVisibility(this.queueType == 0 || this.queueType == -1 || this.queueType == 3 ? View.VISIBLE : View.GONE);
            if (this.queueType == 0 || this.queueType == 3 || this.queueType == -1) {
                hoursText.setText(dayHoursString);
            }

            // Any queueKind other than 0 or 1 leaves whatever icon an earlier bind set on this
            // recycled view.
            if (queueKind == 0) {
                actionButton.setImageResource(DrawableIds.queueKindZeroIcon);
            } else if (queueKind == 1) {
                actionButton.setImageResource(DrawableIds.queueKindOneIcon);
            }

            // A queueId of 0 means the row has no queue entry: the remove button is hidden and the
            // name is drawn in the normal face instead of bold.
            if (queueId == 0) {
                actionButton.hide();
            } else actionButton.show();
            nameText.setTypeface(queueId == 0 ? mTfNormal : mTfBold);

        } else {
            actionButton.hide();
            digitalStateText.setVisibility(View.VISIBLE);
            nameText.setTypeface(mTfNormal);
        }
    }

    private void updateDigitalState(Integer hasDigitalWorkHours, long digitalWorkHoursApplied) {
        Date currentDate = new Date();
        // The applied value is compared with Date.getTime, which is milliseconds since the epoch.
        // The state is 1 only when the flag is exactly 1 and that moment has already passed.
        if (hasDigitalWorkHours == 1 && digitalWorkHoursApplied < currentDate.getTime()) {
            digitalWorkState = 1;
        } else digitalWorkState = 0;
    }

    private void onItemActionClick() {
        if (employeesActivity != null && !employeesActivity.isSelectModeEnabled())
            return;

        // A queued employee is refused unless queueKind is 1. For example, queueId 5 with
        // queueKind 0 shows the already-queued toast.
        if (queueId > 0 && queueKind != 1) {
            Toast.makeText(context, ResourceIdsPrimary.employeeAlreadyQueued, Toast.LENGTH_SHORT).show();
        } else if ((queueKind == 1 || queueType == -1 || queueType != 3 || digitalWorkState != 0) && (queueType != 0 || digitalWorkState != 1))
            // blocked for queue type 3 without applied digital work hours (unless queue kind is 1) and for queue type 0 with them
            AppServices.post(new ActivityEvent(8, EmployeesActivity.class.getSimpleName(), getAdapterPosition(), itemView.isSelected() ? false : true));
        else
            Toast.makeText(context, ResourceIdsPrimary.employeeNotSelectable, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void setSelected(boolean selected) {
        // Called by the adapter after it handles the selection event, not by this holder's own
        // click handling.
        applySelection(selected);
    }

    @Override
    public void onPayload(Object... payloads) {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }
}
