/*
 * Closes the feedback dialog when its cancel button is pressed, reaching the fragment through the
 * shared show listener.
 */
package app.employees;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final FeedbackShowListener showListener;

  @Override
  public void onClick(View view) {
    showListener.feedbackDialog.dismiss();
  }

  CancelClickListener(FeedbackShowListener showListener) {
    this.showListener = showListener;
  }
}
