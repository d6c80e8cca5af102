/*
 * Binds one job row from a database cursor to a recycler item, showing a kind-specific title,
 * detail text, status badge, submitter line and, for some statuses, view/share/delete buttons.
 * bind reads the cursor columns into fields, parses the row's JSON data into a typed job object,
 * and fills the views through the private builders for that job kind. The fields written by bind
 * are shared with the click listeners it installs, so a later tap acts on the row last bound to
 * this holder. Button taps become RecyclerViewEvent messages posted through AppServices, and row
 * taps open overlay dialogs listing the job's employees.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.JobsActivity;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJobEmployee;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsTextView;

import app.account.AppFileStorage;
import app.account.AppUtils;

import app.resids.ArrayIds;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import androidx.appcompat.content.res.AppCompatResources;

import events.RecyclerViewEvent;

import java.io.File;
import java.text.SimpleDateFormat;

import core.AppServices;

public class JobViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    /**
     * Action tags for RecyclerViewEvent messages, each a prefix joined to the simple class name,
     * for example VIEW_JobViewHolder; the view, share and delete buttons post the matching tags.
     */
    public final static String notifyAction = "NOTIFY_" + JobViewHolder.class.getSimpleName();
    public final static String refreshAction = "NOTIFY_DELETE_" + JobViewHolder.class.getSimpleName();
    public final static String deleteAction = "DELETE_"+JobViewHolder.class.getSimpleName();
    public final static String shareAction = "SHARE_"+JobViewHolder.class.getSimpleName();
    public final static String viewAction = "VIEW_"+JobViewHolder.class.getSimpleName();
    public final static String newE4Action = "NEW_E4_"+JobViewHolder.class.getSimpleName();
    public final static String newE8Action = "NEW_E8_"+JobViewHolder.class.getSimpleName();




    /**
     * The three spacers are shrunk to zero height in the constructor; the buttons start GONE and
     * only setupActionButtons makes them visible.
     */
    private final EpsTextView titleView, spacerOne, spacerTwo, spacerThree,detailView, reasonView, submitterView, statusView;
    private final EpsActionButton viewButton, shareButton, deleteButton;
    private final Context context;
    /**
     * Per-row state copied from the cursor in bind; listeners and detail dialogs read these fields
     * when they fire, not when they are created.
     */
    private long jobId, startedAt;
    private String message, data, submitterFirstName, submitterLastName, entityIds;

    /**
     * Read once per holder from the hosting activity's intent, with -1 when the extra is absent; a
     * value of 1 hides the action buttons for kinds 2, 4 and 6.
     */
    private final int intentKind;
    private int jobKind, jobStatus;

    /**
     * Used to render startedAt as day/month/year with 24-hour time in the submitter line and in
     * dialog subtitles.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * The constructor finds each child view once and starts every row with collapsed spacers and
     * hidden buttons, so a row only shows buttons after bind calls setupActionButtons.
     */
    public JobViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The item's context must be a JobsActivity, or this cast throws ClassCastException; the
        // detail dialogs cast it the same way.
        intentKind = ((JobsActivity) context).getIntent().getIntExtra("INTENT_KIND", -1);
        titleView = itemView.findViewById(ViewIds.jobTitle);
        spacerOne = itemView.findViewById(ViewIds.jobSpacerOne);
        spacerOne.setHeight(0);
        spacerTwo = itemView.findViewById(ViewIds.jobSpacerTwo);
        spacerTwo.setHeight(0);
        spacerThree = itemView.findViewById(ViewIds.jobSpacerThree);
        spacerThree.setHeight(0);
        detailView = itemView.findViewById(ViewIds.jobDetail);
        reasonView = itemView.findViewById(ViewIds.jobMessage);
        submitterView = itemView.findViewById(ViewIds.jobSubmitter);
        statusView = itemView.findViewById(ViewIds.jobStatus);
        viewButton = itemView.findViewById(ViewIds.jobViewButton);
        viewButton.setVisibility(View.GONE);
        shareButton = itemView.findViewById(ViewIds.jobShareButton);
        shareButton.setVisibility(View.GONE);
        deleteButton = itemView.findViewById(ViewIds.jobDeleteButton);
        deleteButton.setVisibility(View.GONE);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    }

    // Maps a reason key to the label at the same index of the labels array
    private String translateReasonKey(String key) {
        // Linear scan that relies on the keys and labels arrays being parallel, so index i in one
        // names index i in the other. For example, a key at position 2 returns label 2. A null or
        // unknown key matches nothing and yields an empty string.
        String[] keys = context.getResources().getStringArray(ArrayIds.overtimeReasonKeys);
        for (int i = 0; i < keys.length; ++i) {
            if (keys[i].equals(key)) {
                return context.getResources().getStringArray(ArrayIds.overtimeReasonLabels)[i];
            }
        }
        return "";
    }

    /**
     * Builds the text for the overtime detail dialog by grouping consecutive employees. A reason
     * block starts whenever reasonkey or asenum changes. Inside it, a date line starts whenever
     * the date, times or cancellation flag change. Each employee then adds one name line. Example:
     * two employees with the same reason and date give one reason header, one date line and two
     * names. Grouping only merges neighbours, so input order decides how often headers repeat.
     */
    private String buildOvertimeSummary(final OvertimeSubmissionJob job) {

        StringBuilder sb = new StringBuilder();
        String lastDate = null, lastTimeFrom = null, lastTimeTo = null, lastReasonKey = null, lastAsenum = null;
        Boolean lastCancellation = null;

        for (OvertimeSubmissionJobEmployee e : job.employees) {

            // A null last value marks the first employee. The newline separates a new reason block
            // from the previous one. The date trackers are reset so the first employee of each
            // block always prints its own date line.
            if (lastReasonKey == null || lastAsenum == null || !lastReasonKey.equals(e.reasonkey) || !lastAsenum.equals(e.asenum)) {
                if (lastReasonKey != null) {
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(e.asenum)) {
                    sb.append(String.format("%s: %s\n", context.getResources().getString(ResourceIdsPrimary.asenumLabel), e.asenum));
                }
                sb.append(String.format("%s: %s\n", context.getResources().getString(ResourceIdsPrimary.reasonLabel), !TextUtils.isEmpty(e.reason) ? e.reason : translateReasonKey(e.reasonkey)));
                lastDate = null;
                lastTimeFrom = null;
                lastTimeTo = null;
                lastCancellation = null;
            }

            // lastCancellation is assigned together with lastDate, so once lastDate is non-null
            // the equals call has a non-null receiver.
            if (lastDate == null || lastTimeFrom == null || lastTimeTo == null || !lastDate.equals(e.date) || !lastTimeFrom.equals(e.tmfrom) || !lastTimeTo.equals(e.tmto) || !lastCancellation.equals(e.cancellation)) {
                sb.append("\n");
                if (e.cancellation) {
                    sb.append(String.format("%s, %s\n", e.date, context.getResources().getString(ResourceIdsPrimary.cancellation)));
                } else if (e.tmfrom2 != null && e.tmto2 != null) {
                    sb.append(String.format("%s, %s - %s, %s - %s\n", e.date, e.tmfrom, e.tmto, e.tmfrom2, e.tmto2));
                } else {
                    sb.append(String.format("%s, %s - %s\n", e.date, e.tmfrom, e.tmto));
                }
            }
            // Every employee gets exactly one line, surname first, after any headers its values
            // required.
            sb.append(String.format("%s %s\n", e.surname, e.name));
            lastDate = e.date;
            lastTimeFrom = e.tmfrom;
            lastTimeTo = e.tmto;
            lastCancellation = e.cancellation;
            lastReasonKey = e.reasonkey;
            lastAsenum = e.asenum;
        }
        return sb.toString();
    }

    /**
     * Same grouping as the overtime summary without the reason/asenum level. A new date line is
     * printed each time date, times or cancellation differ from the previous employee.
     */
    private String buildProjectSummary(final ProjectSubmissionJob job) {

        StringBuilder sb = new StringBuilder();
        String lastDate = null, lastTimeFrom = null, lastTimeTo = null;
        Boolean lastCancellation = null;

        for (ProjectSubmissionJobEmployee e : job.employees) {

            if (lastDate == null || lastTimeFrom == null || lastTimeTo == null || !lastDate.equals(e.date) || !lastTimeFrom.equals(e.tmfrom) || !lastTimeTo.equals(e.tmto) || !lastCancellation.equals(e.cancellation)) {
                sb.append("\n");
                if (e.cancellation) {
                    sb.append(String.format("%s, %s\n", e.date, context.getResources().getString(ResourceIdsPrimary.cancellation)));
                } else {
                    sb.append(String.format("%s, %s - %s\n", e.date, e.tmfrom, e.tmto));
                }
            }
            sb.append(String.format("%s %s\n", e.surname, e.name));
            lastDate = e.date;
            lastTimeFrom = e.tmfrom;
            lastTimeTo = e.tmto;
            lastCancellation = e.cancellation;
        }
        return sb.toString();
    }

    /**
     * Builds a one-line summary from the first and last employees only. With tmfrom 08:00, tmto
     * 16:00, no cancellation, first date D1 and last date D2, it gives "08:00 - 16:00, D1
     * <separator> D2". When the first and last dates are equal, only D1 is shown. A cancelled
     * first employee drops the times and appends the cancellation label. An empty array gives "".
     */
    private String buildProjectDateRange(final ProjectSubmissionJob job) {
        StringBuilder sb = new StringBuilder();
        if (job.employees.length>0) {
            if (!job.employees[0].cancellation) {
                sb.append(job.employees[0].tmfrom).append(" - ").append(job.employees[0].tmto).append(", ");
            }
            sb.append(job.employees[0].date);
            if (!job.employees[0].date.equals(job.employees[job.employees.length-1].date)) {
                sb.append(" ").append(context.getResources().getString(ResourceIdsPrimary.dateRangeSeparator)).append(" ").append(job.employees[job.employees.length-1].date);
            }
            if (job.employees[0].cancellation) {
                sb.append(", ").append(context.getResources().getString(ResourceIdsPrimary.cancellation));
            }
        }
        return sb.toString();
    }

    /**
     * Same summary as the project date range, but when the first employee has both second-range
     * values it also lists the second time window before the date.
     */
    private String buildOvertimeDateRange(final OvertimeSubmissionJob job) {
        final StringBuilder sb = new StringBuilder();
        if (job.employees.length>0) {
            if (!job.employees[0].cancellation) {
                if (job.employees[0].tmfrom2!=null && job.employees[0].tmto2!=null) {
                    sb.append(job.employees[0].tmfrom).append(" - ").append(job.employees[0].tmto).append(", ").append(job.employees[0].tmfrom2).append(" - ").append(job.employees[0].tmto2).append(", ");
                } else {
                    sb.append(job.employees[0].tmfrom).append(" - ").append(job.employees[0].tmto).append(", ");
                }
            }
            sb.append(job.employees[0].date);
            if (!job.employees[0].date.equals(job.employees[job.employees.length-1].date)) {
                sb.append(" ").append(context.getResources().getString(ResourceIdsPrimary.dateRangeSeparator)).append(" ").append(job.employees[job.employees.length-1].date);
            }
            if (job.employees[0].cancellation) {
                sb.append(", ").append(context.getResources().getString(ResourceIdsPrimary.cancellation));
            }
        }
        return sb.toString();
    }

    /**
     * Called only for statuses 1 and 4. It reveals all three buttons and keeps delete always
     * enabled. View and share are enabled when the PDF exists on disk, or unconditionally for
     * status 4. The listeners capture pdfFile, so with a null file the buttons can be enabled yet
     * post nothing.
     */
    private void setupActionButtons(final File pdfFile) {
        viewButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        deleteButton.setEnabled(true);
        viewButton.setEnabled(false);

        if ((pdfFile != null && pdfFile.exists()) || jobStatus == 4) {
            viewButton.setEnabled(true);
        }
        shareButton.setEnabled(false);
        if ((pdfFile != null && pdfFile.exists()) || jobStatus == 4) {
            shareButton.setEnabled(true);
        }

        viewButton.setOnClickListener(v -> {
            if (pdfFile != null) {
                AppServices.post(new RecyclerViewEvent(1, viewAction, pdfFile.getAbsolutePath()));
            }
        });
        shareButton.setOnClickListener(v -> {
            if (pdfFile != null) {
                // Share also sends jobKind so the receiver can tell which kind of document the
                // path belongs to.
                AppServices.post(new RecyclerViewEvent(1, shareAction, pdfFile.getAbsolutePath(), jobKind));
            }
        });
        deleteButton.setOnClickListener(v -> {
            // Delete is two-step: the event is posted only from the dialog's confirm callback.
            AppServices.getDialogUtils().showMessageDialog(context, context.getResources().getString(ResourceIdsPrimary.deleteJobConfirmation), () -> {
                // getAdapterPosition is read when the user confirms, so it reflects the row's
                // position at that moment rather than at bind time.
                AppServices.post(new RecyclerViewEvent(1, deleteAction, jobId, getAdapterPosition()));
            });
        });

    }

    /**
     * Maps status codes to badge text and background: 1 error, 4 completed, -1 none, 0 pending, 2
     * in progress. Error and completed show the message view; none and pending hide it while
     * keeping its space. Status 2 leaves the message view's visibility as it was.
     */
    private void updateStatusView() {
        if (jobStatus == 1) {
            // Only the error status recolours the message red; each bind case first resets the
            // colour to the normal message colour before calling this method.
            reasonView.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            reasonView.setVisibility(View.VISIBLE);
            statusView.setText(context.getResources().getString(ResourceIdsPrimary.jobStatusError));
            statusView.setBackground(AppCompatResources.getDrawable(context, DrawableIds.statusBackgroundError));
        } else if (jobStatus == 4) {
            statusView.setText(context.getResources().getString(ResourceIdsPrimary.jobStatusCompleted));
            statusView.setBackground(AppCompatResources.getDrawable(context, DrawableIds.statusBackgroundCompleted));
            reasonView.setVisibility(View.VISIBLE);
        } else if (jobStatus == -1) {
            statusView.setText(context.getResources().getString(ResourceIdsPrimary.jobStatusNone));
            statusView.setBackground(AppCompatResources.getDrawable(context, DrawableIds.statusBackgroundDefault));
            reasonView.setVisibility(View.INVISIBLE);
        } else if (jobStatus == 0) {
            statusView.setText(context.getResources().getString(ResourceIdsPrimary.jobStatusPending));
            statusView.setBackground(AppCompatResources.getDrawable(context, DrawableIds.statusBackgroundDefault));
            reasonView.setVisibility(View.INVISIBLE);
        } else if (jobStatus == 2) {
            statusView.setText(context.getResources().getString(ResourceIdsPrimary.jobStatusInProgress));
            statusView.setBackground(AppCompatResources.getDrawable(context, DrawableIds.statusBackgroundDefault));
        }
    }

    /**
     * Lists employees grouped by consecutive equal workhours. Each group gets a header of the kind
     * title and the hours, followed by one name line per employee. The one-element array serves as
     * a mutable holder for the previous workhours value.
     */
    private void showWtoShiftDetails(ChangeWTOShiftJob job, View v) {
        if (job == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        final String[] p = {null};

        for (ChangeWTOShiftJobEmployee e : job.employees) {
            if (p[0] == null || !p[0].equals(e.workhours)) {
                sb.append("\n");
                sb.append(String.format("%s - %s :\n", context.getString(jobKind==7 ? ResourceIdsPrimary.wtoShiftKindSevenTitle : ResourceIdsPrimary.wtoShiftKindEightTitle), e.workhours));
            }
            sb.append(String.format("%s %s\n", e.surname, e.name));
            p[0] = e.workhours;
        }

        // The dialog subtitle is the job start time, formatted like the submitter line.
        AppServices.getDialogUtils().showOverlayMessage((JobsActivity) context, context.getString(ResourceIdsPrimary.jobDetailsTitle), AppUtils.formatMillisWith(startedAt, dateFormat), sb.toString());
    }

    /**
     * Like the WTO details, but a group header is printed when either workhours or ispermanent
     * changes. The header reads as a permanent or temporary change plus the hours.
     */
    private void showMassChangeDetails(MassChangeShiftJob job, View v) {
        if (job == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        final Object[] p = {null, null};

        for (MassChangeShiftJobEmployee e : job.employees) {
            // p[1] holds a boxed Boolean, so equals compares it with the autoboxed ispermanent of
            // the current employee.
            if (p[0] == null || p[1]==null || !p[0].equals(e.workhours) || !p[1].equals(e.ispermanent)) {
                sb.append("\n");
                sb.append(String.format("%s - %s :\n", (e.ispermanent ? context.getResources().getString(ResourceIdsPrimary.permanentChange) : context.getResources().getString(ResourceIdsPrimary.temporaryChange)), e.workhours));
            }
            sb.append(String.format("%s %s\n", e.surname, e.name));
            p[0] = e.workhours;
            p[1] = e.ispermanent;
        }

        AppServices.getDialogUtils().showOverlayMessage((JobsActivity) context, context.getString(ResourceIdsPrimary.jobDetailsTitle), AppUtils.formatMillisWith(startedAt, dateFormat), sb.toString());
    }

    /**
     * Overwrites every field from the current cursor row before the switch, since helpers and
     * listeners read the fields. getColumnIndexOrThrow throws IllegalArgumentException if any
     * listed column is missing from the cursor's projection.
     */
    @Override
    public void bind(Cursor cursor) {

        String projectId;
        CompanyProjects project;

        jobId = cursor.getLong(cursor.getColumnIndexOrThrow(JobsDao.Properties.Id.columnName));
        jobKind = cursor.getInt(cursor.getColumnIndexOrThrow(JobsDao.Properties.Kind.columnName));
        jobStatus = cursor.getInt(cursor.getColumnIndexOrThrow(JobsDao.Properties.Status.columnName));
        startedAt = cursor.getLong(cursor.getColumnIndexOrThrow(JobsDao.Properties.Started.columnName));
        message = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Message.columnName));
        data = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Data.columnName));
        submitterFirstName = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Submissionuserfirstname.columnName));
        submitterLastName = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Submissionuserlastname.columnName));
        entityIds = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Entityid.columnName));

        // A recycled holder may have been made clickable by a previous row; only kinds 7 and 8
        // always, and kinds 2, 4 and 6 for statuses 1 or 4, turn clicking back on.
        itemView.setClickable(false);

        // Entity ids are stored as one ';'-separated string
        String[] ids = !TextUtils.isEmpty(entityIds) ? entityIds.split(";") : new String[0];

        // Each case parses the JSON data into its own job class, resolves the matching PDF file,
        // resets buttons to disabled, fills the text views and updates the status. Kinds other
        // than the listed cases leave the views with their previous content.
        switch (jobKind) {
            case 8: {
                // Kind 8 parses through the shift job manager rather than the general job manager.
                // A null result skips the detail and message text and leaves no PDF file.
                ChangeWTOShiftJob job = (ChangeWTOShiftJob) AppServices.getShiftJobManager().fromJson(data, ChangeWTOShiftJob.class);
                File e4PdfFile = job != null ? AppFileStorage.getDigitalPdfFile(context, job.wtoshiftid, jobKind, job.branch) : null;
                titleView.setText(jobKind==7 ? ResourceIdsPrimary.wtoShiftKindSevenTitle : ResourceIdsPrimary.wtoShiftKindEightTitle);
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (job != null) {
                    String workHours = "";
                    // With exactly one entity id, the detail shows the first employee's workhours,
                    // or a fixed literal when there are no employees. Otherwise it shows the
                    // count, for example "a;b;c" gives 3.
                    if (ids.length==1) {
                        workHours = job.employees != null && job.employees.length != 0 ? job.employees[0].workhours : "\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c9\u03c1\u03ac\u03c1\u03b9\u03bf";
                    } else {
                        workHours = String.format(context.getString(ResourceIdsPrimary.employeesCountFormat), ids.length);
                    }
                    detailView.setText(workHours);
                    reasonView.setText(message);
                }
                updateStatusView();
                // Only error (1) and completed (4) rows get action buttons. Other statuses keep
                // them hidden or as last set.
                if (jobStatus == 1 || jobStatus == 4) {
                    setupActionButtons(e4PdfFile);
                }
                itemView.setClickable(true);
                // The lambda captures the parsed job, so a null job makes the tap a no-op inside
                // showWtoShiftDetails.
                itemView.setOnClickListener(view -> showWtoShiftDetails(job, view));
                submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                break;
            }
            // Kind 7 runs the same steps as kind 8. The title resource is chosen by the jobKind
            // test, and the PDF lookup receives jobKind as well.
            case 7: {
                ChangeWTOShiftJob job = (ChangeWTOShiftJob) AppServices.getShiftJobManager().fromJson(data, ChangeWTOShiftJob.class);
                File e4PdfFile = job != null ? AppFileStorage.getDigitalPdfFile(context, job.wtoshiftid, jobKind, job.branch) : null;
                titleView.setText(jobKind==7 ? ResourceIdsPrimary.wtoShiftKindSevenTitle : ResourceIdsPrimary.wtoShiftKindEightTitle);
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (job != null) {
                    String workHours = "";
                    if (ids.length==1) {
                        workHours = job.employees != null && job.employees.length != 0 ? job.employees[0].workhours : "\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c9\u03c1\u03ac\u03c1\u03b9\u03bf";
                    } else {
                        workHours = String.format(context.getString(ResourceIdsPrimary.employeesCountFormat), ids.length);
                    }
                    detailView.setText(workHours);
                    reasonView.setText(message);
                }
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    setupActionButtons(e4PdfFile);
                }
                itemView.setClickable(true);
                itemView.setOnClickListener(view -> showWtoShiftDetails(job, view));
                submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                break;
            }
            // Single project submission. The project is looked up by the row's projectId column,
            // and a missing project shows the no-name text in place of its name.
            case 5: {
                projectId = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Projectid.columnName));
                project = AppServices.getRepository().findProjectByKey(projectId);
                ProjectSubmissionJob job = (ProjectSubmissionJob) AppServices.getJobManager().parseData(data, ProjectSubmissionJob.class);
                File e12PdfFile = job != null ? AppFileStorage.getE12PdfFile(context, job.e12ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.projectSubmissionTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (job!=null) {
                    detailView.setText(context.getString(ResourceIdsPrimary.projectLabel));
                    detailView.append(" ");
                    detailView.append(project != null ? project.getName() : context.getString(ResourceIdsPrimary.noProjectName));
                    detailView.append("\n");
                    // Appends the time and date span of the employees below the project name.
                    detailView.append(buildProjectDateRange(job));
                    reasonView.setText(message);
                    submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                }
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    setupActionButtons(e12PdfFile);
                }
                break;
            }
            // Mass project submission. Unlike kind 5, a missing project ends bind early, so no
            // JSON is parsed and no buttons or click handler are set.
            case 6: {
                projectId = cursor.getString(cursor.getColumnIndexOrThrow(JobsDao.Properties.Projectid.columnName));
                project = AppServices.getRepository().findProjectByKey(projectId);
                // Without a stored project the row shows only its basic fields with the actions
                // disabled, and the method returns here.
                if (project==null) {
                    titleView.setText(context.getString(ResourceIdsPrimary.massProjectSubmissionTitle));
                    reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                    viewButton.setEnabled(false);
                    shareButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    detailView.setText(context.getString(ResourceIdsPrimary.noProjectName));
                    reasonView.setText(message);
                    submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                    updateStatusView();
                    return;
                }
                ProjectSubmissionJob job = (ProjectSubmissionJob) AppServices.getJobManager().parseData(data, ProjectSubmissionJob.class);
                File e12PdfFile = job != null ? AppFileStorage.getE12PdfFile(context, job.e12ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.massProjectSubmissionTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                detailView.setText(context.getString(ResourceIdsPrimary.projectLabel));
                detailView.append(" ");
                // An empty project name is treated like a missing one and shows the no-name text.
                if (!TextUtils.isEmpty(project.getName())) {
                    detailView.append(project.getName());
                } else {
                    detailView.append(context.getString(ResourceIdsPrimary.noProjectName));
                }
                detailView.append("\n");
                // Uses the plural count format for more than one id and the singular one
                // otherwise, including zero ids when the entity string is empty.
                if (ids.length>1) {
                    detailView.append(String.format(context.getString(ResourceIdsPrimary.projectEmployeesCountFormat), ids.length));
                } else {
                    detailView.append(String.format(context.getString(ResourceIdsPrimary.projectEmployeeCountFormat), ids.length));
                }
                reasonView.setText(message);
                submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    // With intentKind 1, the buttons are hidden but the row stays clickable, so
                    // the details dialog is still reachable.
                    if (intentKind == 1) {
                        viewButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        setupActionButtons(e12PdfFile);
                    }
                    itemView.setClickable(true);
                    itemView.setOnClickListener(view -> showProjectDetails(job, view));
                }
                break;
            }
            // Mass overtime submission shows only an employee count, not a date range. Its details
            // come from buildOvertimeSummary on tap.
            case 4: {
                OvertimeSubmissionJob job = (OvertimeSubmissionJob) AppServices.getJobManager().parseData(data, OvertimeSubmissionJob.class);
                File e8PdfFile = job != null ? AppFileStorage.getE8PdfFile(context, job.e8ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.massOvertimeSubmissionTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (ids.length>1) {
                    detailView.setText(String.format(context.getString(ResourceIdsPrimary.employeesCountFormat), ids.length));
                } else {
                    detailView.setText(String.format(context.getString(ResourceIdsPrimary.employeeCountFormat), ids.length));
                }
                reasonView.setText(message);
                submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                updateStatusView();
                // The tap handler is attached only for statuses 1 and 4. For other statuses,
                // clickable stays false from the reset above.
                if (jobStatus == 1 || jobStatus == 4) {
                    if (intentKind == 1) {
                        viewButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        setupActionButtons(e8PdfFile);
                    }
                    itemView.setClickable(true);
                    itemView.setOnClickListener(view -> showOvertimeDetails(job, view));
                }
                break;
            }
            // Single overtime submission. The detail shows the first and last employee's time/date
            // span, and the submitter line is prefixed with the first employee's reason and, when
            // present, asenum. Example: with reason R and asenum A, the line reads "R, A, <time>"
            // and then the submitter name.
            case 3: {
                OvertimeSubmissionJob job = (OvertimeSubmissionJob) AppServices.getJobManager().parseData(data, OvertimeSubmissionJob.class);
                File e8PdfFile = job != null ? AppFileStorage.getE8PdfFile(context, job.e8ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.overtimeSubmissionTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (job != null) {
                    detailView.setText(buildOvertimeDateRange(job));
                    reasonView.setText(message);
                    if (job.employees.length>0) {
                        // A free-text reason takes precedence; only when it is empty is the key
                        // looked up in the resource arrays.
                        String kindName = !TextUtils.isEmpty(job.employees[0].reason) ? job.employees[0].reason : translateReasonKey(job.employees[0].reasonkey);
                        if (!TextUtils.isEmpty(job.employees[0].asenum)) {
                            submitterView.setText(String.format("%s, %s, %s\n%s %s", kindName, job.employees[0].asenum, AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                        } else {
                            submitterView.setText(String.format("%s, %s\n%s %s", kindName, AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                        }
                    } else {
                        // With no employees the submitter line falls back to the plain
                        // time-and-name form used by the other kinds.
                        submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                    }
                }
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    setupActionButtons(e8PdfFile);
                }
                break;
            }
            // Mass shift change shows the plural count format for any number of ids. Grouped
            // details come from showMassChangeDetails on tap.
            case 2: {
                MassChangeShiftJob job = (MassChangeShiftJob) AppServices.getJobManager().parseData(data, MassChangeShiftJob.class);
                File e4PdfFile = job != null ? AppFileStorage.getE4PdfFile(context, job.e4ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.massChangeShiftTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                detailView.setText(String.format(context.getString(ResourceIdsPrimary.employeesCountFormat), ids.length));
                reasonView.setText(message);
                submitterView.setText(String.format("%s\n%s %s", AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    if (intentKind == 1) {
                        viewButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        setupActionButtons(e4PdfFile);
                    }
                    itemView.setClickable(true);
                    itemView.setOnClickListener(view -> showMassChangeDetails(job, view));
                }
                break;
            }
            // Single shift change shows the target shift as the detail and prefixes the submitter
            // line with permanent or temporary change. No row click handler is set for this kind.
            case 0: {
                ChangeShiftJob job = (ChangeShiftJob) AppServices.getJobManager().parseData(data, ChangeShiftJob.class);
                File e4PdfFile = job != null ? AppFileStorage.getE4PdfFile(context, job.e4ShiftID, job.branch) : null;
                titleView.setText(context.getString(ResourceIdsPrimary.changeShiftTitle));
                reasonView.setTextColor(context.getResources().getColor(ColorIds.jobMessageText));
                viewButton.setEnabled(false);
                shareButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (job != null) {
                    detailView.setText(job.shift);
                    reasonView.setText(message);
                    if (job.ispermanent) {
                        submitterView.setText(String.format("%s, %s\n%s %s", context.getResources().getString(ResourceIdsPrimary.permanentChange), AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                    } else {
                        submitterView.setText(String.format("%s, %s\n%s %s", context.getResources().getString(ResourceIdsPrimary.temporaryChange), AppUtils.formatMillisWith(startedAt, dateFormat), submitterFirstName, submitterLastName));
                    }
                }
                updateStatusView();
                if (jobStatus == 1 || jobStatus == 4) {
                    setupActionButtons(e4PdfFile);
                }
            }
        }
    }

    /**
     * Opens the overlay with the grouped overtime text. A null job, from unparseable data, opens
     * nothing.
     */
    private void showOvertimeDetails(OvertimeSubmissionJob job, View v) {
        if (job == null) {
            return;
        }
        AppServices.getDialogUtils().showOverlayMessage((JobsActivity) context, context.getString(ResourceIdsPrimary.jobDetailsTitle), AppUtils.formatMillisWith(startedAt, dateFormat), buildOvertimeSummary(job));
    }

    /**
     * Uses the project details title rather than the generic job title. A null job opens nothing.
     */
    private void showProjectDetails(ProjectSubmissionJob job, View v) {
        if (job == null) {
            return;
        }
        AppServices.getDialogUtils().showOverlayMessage((JobsActivity) context, context.getString(ResourceIdsPrimary.projectDetailsTitle), AppUtils.formatMillisWith(startedAt, dateFormat), buildProjectSummary(job));
    }

    /**
     * Nothing is released here; bind overwrites every field and view the next time the holder is
     * reused.
     */
    @Override
    public void onRecycled() {

    }

    /**
     * Position changes need no handling, since the delete confirmation reads the adapter position
     * when it fires.
     */
    @Override
    public void onPosition(final int position) {

    }

    /**
     * Selection mode has no visual effect on job rows.
     */
    @Override
    public void setSelected(final boolean selectionMode) {

    }

    /**
     * Extra payloads are ignored, so partial updates have no effect and a full bind is needed to
     * refresh a row.
     */
    @Override
    public void onPayload(final Object... extraObjs) {

    }
}
