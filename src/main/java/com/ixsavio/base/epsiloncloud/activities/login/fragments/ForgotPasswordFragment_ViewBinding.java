/*
 * Wires the password-reset fragment to its inflated layout. The constructor looks up each view by
 * id in the source view, stores it in the fragment's field, and attaches click handlers to the
 * sign-in link and the reset button. unbind reverses all of this and may run only once per
 * binding.
 */
package com.ixsavio.base.epsiloncloud.activities.login.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resids.ViewIds;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextInputEditText;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after the
   * fragment's fields are nulled.
   */
  private View alreadyHasAccountView;

  private View resetPasswordButtonView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error quoting this field description if the id is absent or
    // the view has the wrong type, so the layout and these fields must stay in step.
    target.mUsername = Utils.findRequiredViewAsType(source, ViewIds.forgotUsername, "field 'mUsername'", EpsTextInputEditText.class);
    view = Utils.findRequiredView(source, ViewIds.forgotAlreadyHasAccount, "field 'mAlreadyHasAccount' and method 'showLoginPage'");
    target.mAlreadyHasAccount = Utils.castView(view, ViewIds.forgotAlreadyHasAccount, "field 'mAlreadyHasAccount'", TextView.class);
    alreadyHasAccountView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not post two
    // navigation events through showLoginPage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLoginPage();
      }
    });
    target.mTitleGroupLayout = Utils.findRequiredViewAsType(source, ViewIds.forgotTitleGroupLayout, "field 'mTitleGroupLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, ViewIds.resetPasswordButton, "field 'mResetPasswordButton' and method 'attemptResetPassword'");
    target.mResetPasswordButton = Utils.castView(view, ViewIds.resetPasswordButton, "field 'mResetPasswordButton'", Button.class);
    resetPasswordButtonView = view;
    // The same debounce keeps a quick double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attemptResetPassword();
      }
    });
    target.mMainGroupLayout = Utils.findRequiredViewAsType(source, ViewIds.forgotMainGroupLayout, "field 'mMainGroupLayout'", RelativeLayout.class);
    target.mMainGroupLayoutCompleted = Utils.findRequiredViewAsType(source, ViewIds.forgotMainGroupLayoutCompleted, "field 'mMainGroupLayoutCompleted'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredView(source, ViewIds.forgotProgress, "field 'mProgress'");
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mAlreadyHasAccount = null;
    target.mTitleGroupLayout = null;
    target.mResetPasswordButton = null;
    target.mMainGroupLayout = null;
    target.mMainGroupLayoutCompleted = null;
    target.mProgress = null;

    // Removing the listeners drops the anonymous handlers, which capture the fragment.
    alreadyHasAccountView.setOnClickListener(null);
    alreadyHasAccountView = null;
    resetPasswordButtonView.setOnClickListener(null);
    resetPasswordButtonView = null;
  }
}
