/*
 * Handles the result of the feedback upload started by SendClickListener, reaching the fragment
 * and its AlertDialog through sendClickListener.showListener. A failed call logs and shows a
 * toast. A successful HTTP response with a non-empty body shows the timed confirmation and
 * dismisses the feedback dialog, leaving the form closed. An unreadable or empty body shows an
 * error toast.
 */
package app.employees;

import android.text.TextUtils;
import android.widget.Toast;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.account.Logger;
import app.resids.ResourceIdsPrimary;

class FeedbackCallback implements Callback<ResponseBody> {
  final SendClickListener sendClickListener;

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    Logger.e(FeedbackDialog.TAG, String.format("Send Feedback Service failed with error %s", t.getMessage()), t);
    Toast.makeText(sendClickListener.showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackSendFailed, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    // An unsuccessful HTTP status produces no message and leaves the dialog open.
    if (response != null && response.isSuccessful()) {
      String content = null;
      try {
        content = response.body().string();
      }
      catch (IOException e) {
        Toast.makeText(sendClickListener.showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackError, Toast.LENGTH_LONG).show();
      }

      if (!TextUtils.isEmpty(content)) {
        sendClickListener.showListener.feedbackDialog.showConfirmation();
        sendClickListener.showListener.dialog.dismiss();
      }
      else {
        Toast.makeText(sendClickListener.showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackError, Toast.LENGTH_LONG).show();
      }
    }
  }

  FeedbackCallback(SendClickListener sendClickListener) {
    this.sendClickListener = sendClickListener;
  }
}
