/*
 * Builds the feedback form: a message field and a three-entry category spinner in an AlertDialog.
 * FeedbackShowListener wires the dialog's buttons once it is shown. FeedbackCallback calls
 * showConfirmation after a successful send, which shows a message dialog that closes itself after
 * four seconds.
 */
package app.employees;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsavio.base.views.EpsTextInputEditText;

import java.util.ArrayList;
import java.util.List;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

public class FeedbackDialog extends DialogFragment {

    /**
     * Shared with FeedbackCallback and SendClickListener for their log lines.
     */
    static final String TAG = FeedbackDialog.class.getSimpleName();

  public void showConfirmation() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(ResourceIdsPrimary.feedbackSentMessage)
        .setTitle(ResourceIdsPrimary.feedbackSentTitle);

    final AlertDialog dialog = builder.create();

    dialog.show();

    // The Handler uses the calling thread's looper; 4000 ms is four seconds.
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        dialog.dismiss();
      }
    };
    handler.postDelayed(runnable, 4000);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(LayoutRes.dialogFeedback, (ViewGroup) getView());

    // The order matters: SendClickListener turns positions 0, 1 and 2 into categories "1", "2" and
    // "3".
    List<String> spinnerArray =  new ArrayList<String>();
    spinnerArray.add(getString(ResourceIdsPrimary.feedbackCategoryFirst));
    spinnerArray.add(getString(ResourceIdsPrimary.feedbackCategorySecond));
    spinnerArray.add(getString(ResourceIdsPrimary.feedbackCategoryThird));

    final EpsTextInputEditText messageField = view.findViewById(ViewIds.feedbackMessage);
    final Spinner categorySpinner = view.findViewById(ViewIds.feedbackCategory);

    ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);

    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    categorySpinner.setAdapter(adapter);

    builder.setTitle(ResourceIdsPrimary.feedbackTitle);
    builder.setView(view);
    // The null listeners are replaced by FeedbackShowListener, so Send can keep the dialog open
    // while a request runs or when the input is rejected.
    builder.setNegativeButton(ResourceIdsPrimary.feedbackCancel, null);
    builder.setPositiveButton(ResourceIdsPrimary.feedbackSend, null);

    final AlertDialog dialog = builder.create();

    dialog.setOnShowListener(new FeedbackShowListener(this, dialog, messageField, categorySpinner));

    return dialog;
  }
}
