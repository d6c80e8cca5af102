package app.employees;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import c7.e_2;

import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.webservices.CommonService;

import g8.a0_2;
import g8.c0_2;
import g8.u_2;
import g8.v_2;

import java.io.File;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.account.Logger;
import app.account.SupportFileProvider;
import app.resids.ResourceIdsPrimary;
import core.AppServices;

/**
 * Validates and uploads feedback when Send is pressed. The dialog stays open until
 * FeedbackCallback confirms a non-empty reply.
 */
class SendClickListener implements View.OnClickListener {
  final FeedbackShowListener showListener;

  @Override
  public void onClick(View view) {
    // An empty message blocks sending with a field error.
    if (TextUtils.isEmpty(showListener.messageField.getText().toString())) {
      showListener.messageField.setError(showListener.feedbackDialog.getString(ResourceIdsPrimary.feedbackEmptyMessageError));
      showListener.messageField.requestFocus();
      return;
    }

    // A session is needed to look up the user. If no user is found, the click does nothing and
    // shows no message.
    if (!AppServices.getAccountManager().hasSession()) {
      Toast.makeText(showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackNoSession, Toast.LENGTH_LONG).show();
      return;
    }

    Users user = AppServices.getRepository().getUser(AppServices.getAccountManager().getUserId());

    if (user != null) {
      // The category is the 1-based spinner position, so position 0 becomes "1". A value of "4" is
      // sent as "2", and it attaches the "epsilonCloud" database file instead of the support file.
      String selectedCategory = String.valueOf(showListener.categorySpinner.getSelectedItemPosition() + 1);

      try {
        Retrofit retrofit = new Retrofit.Builder()
                                   .addConverterFactory(GsonConverterFactory.create())
                                   .baseUrl("https://feedback-service.example/")
                                   .build();

        CommonService.FeedbackServiceParams feedbackParams = new CommonService.FeedbackServiceParams(user, showListener.feedbackDialog.getActivity(), showListener.messageField.getText().toString(), selectedCategory.equals("4") ? "2" : selectedCategory);
        CommonService service = retrofit.create(CommonService.class);
        e_2 jsonParser = new e_2();
        String jsonString = jsonParser.r(feedbackParams);

        v_2.b_2 fileToUpload = null;

        // Either attachment is skipped when its file is missing, so fileToUpload can stay null.
        if (selectedCategory.equals("4")) {
          File file = showListener.feedbackDialog.getActivity().getDatabasePath("epsilonCloud");
          if (file != null && file.exists()) {

            // request body from the file
            a0_2 requestFile = a0_2.create(u_2.c("multipart/form-data"), file);

            // the part also carries the file name
            fileToUpload = v_2.b_2.c("", file.getName(), requestFile);
          }
        }
        else {
          SupportFileProvider provider = new SupportFileProvider(showListener.feedbackDialog.getActivity());
          File file = provider.getFile();

          if (file != null && file.exists()) {

            // request body from the file
            a0_2 requestFile = a0_2.create(u_2.c("multipart/form-data"), file);

            // the part also carries the file name
            fileToUpload = v_2.b_2.c("", file.getName(), requestFile);
          }
        }

        v_2.b_2 payload = v_2.b_2.b("", jsonString);
        Call<c0_2> call = service.sendFeedback(fileToUpload, payload);

        // The request runs asynchronously. This listener is passed so the callback can reach both
        // dialogs.
        call.enqueue(new FeedbackCallback(this));
      }
      catch (Exception exception) {
        // Any exception while building the request is logged and shown as a toast, and nothing is
        // enqueued.
        Logger.e(FeedbackDialog.TAG, String.format("Send Feedback Service failed with error %s", exception.getMessage()), exception);
        Toast.makeText(showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackError, Toast.LENGTH_LONG).show();
      }
    }
  }

  SendClickListener(FeedbackShowListener showListener) {
    this.showListener = showListener;
  }
}
