/*
 * Sends the feedback form when the send button is pressed. It first checks that a message is
 * written and a session exists, then loads the current user and builds a Retrofit client for the
 * feedback service. It enqueues a multipart upload of the JSON parameters plus an optional file,
 * and FeedbackCallback handles the result. The category is the spinner position plus one. A value
 * of "4" is sent as "2" and attaches the database file "epsilonCloud"; the other values attach the
 * file from SupportFileProvider.
 */
package app.employees;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.webservices.CommonService;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.account.Logger;
import app.account.SupportFileProvider;
import app.resids.ResourceIdsPrimary;
import core.AppServices;

class SendClickListener implements View.OnClickListener {
  final FeedbackShowListener showListener;

  @Override
  public void onClick(View view) {
    // With an empty message, nothing is sent and the dialog stays open with the error shown.
    if (TextUtils.isEmpty(showListener.messageField.getText().toString())) {
      showListener.messageField.setError(showListener.feedbackDialog.getString(ResourceIdsPrimary.feedbackEmptyMessageError));
      showListener.messageField.requestFocus();
      return;
    }

    if (!AppServices.getAccountManager().isLoggedIn()) {
      Toast.makeText(showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackNoSession, Toast.LENGTH_LONG).show();
      return;
    }

    Users user = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());

    // When no user is found, nothing is sent and no message is shown.
    if (user != null) {
      // For example, position 1 gives "2".
      String selectedCategory = String.valueOf(showListener.categorySpinner.getSelectedItemPosition() + 1);

      try {
        // The service's address comes from the setting "feedback_service_url", which also takes
        // the place of the host that the service interface names.
        final HttpUrl base = HttpUrl.get(showListener.feedbackDialog.getActivity().getSharedPreferences("settings", 0).getString("feedback_service_url", showListener.feedbackDialog.getString(ResourceIdsPrimary.feedback_service_url)));
        // Only the scheme, host and port are rewritten; each request keeps the path and query
        // given by the service interface.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build())).build();
        Retrofit retrofit = new Retrofit.Builder()
                                   .addConverterFactory(GsonConverterFactory.create())
                                   .baseUrl(base)
                                   .client(client)
                                   // FeedbackCallback shows dialogs: it runs on the main thread, as Retrofit does on a device.
                                   .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                                   .build();

        // The message text and category go into the parameters; "4" is sent as "2".
        CommonService.FeedbackServiceParams feedbackParams = new CommonService.FeedbackServiceParams(user, showListener.feedbackDialog.getActivity(), showListener.messageField.getText().toString(), selectedCategory.equals("4") ? "2" : selectedCategory);
        CommonService service = retrofit.create(CommonService.class);
        Gson jsonParser = new Gson();
        String jsonString = jsonParser.toJson(feedbackParams);

        // Stays null when no file exists.
        MultipartBody.Part fileToUpload = null;

        if (selectedCategory.equals("4")) {
          // The file is resolved in the app's database directory and attached only if it exists.
          File file = showListener.feedbackDialog.getActivity().getDatabasePath("epsilonCloud");
          if (file != null && file.exists()) {

            // request body from the file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // the part also carries the file name
            fileToUpload = MultipartBody.Part.createFormData("", file.getName(), requestFile);
          }
        }
        else {
          SupportFileProvider provider = new SupportFileProvider(showListener.feedbackDialog.getActivity());
          File file = provider.getFile();

          if (file != null && file.exists()) {

            // request body from the file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // the part also carries the file name
            fileToUpload = MultipartBody.Part.createFormData("", file.getName(), requestFile);
          }
        }

        // The JSON parameters travel as an unnamed form part next to the file part.
        MultipartBody.Part payload = MultipartBody.Part.createFormData("", jsonString);
        Call<ResponseBody> call = service.sendFeedback(payload, fileToUpload);

        // The call is asynchronous; this listener is kept so the callback can reach the dialog.
        call.enqueue(new FeedbackCallback(this));
      }
      catch (Exception exception) {
        Logger.e(FeedbackDialog.TAG, String.format("Send Feedback Service failed with error %s", exception.getMessage()), exception);
        Toast.makeText(showListener.feedbackDialog.getActivity(), ResourceIdsPrimary.feedbackError, Toast.LENGTH_LONG).show();
      }
    }
  }

  SendClickListener(FeedbackShowListener showListener) {
    this.showListener = showListener;
  }
}
