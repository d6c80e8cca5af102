/*
 * Binds the login fragment's fields to views in its inflated layout and sends login button clicks
 * to attemptLogin; unbind clears those fields and the listener. Only the login button gets a
 * listener here: the two reset links are bound as fields only, and the fragment sets their clicks
 * itself.
 */
package com.ixsavio.base.epsiloncloud.activities.login.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.resids.ViewIds;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Held so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View loginButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an error that quotes the field description,
    // so every id used here must exist in the layout.
    target.mUsername = Utils.findRequiredViewAsType(source, ViewIds.loginUsername, "field 'mUsername'", EpsTextInputEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, ViewIds.loginPassword, "field 'mPassword'", EpsTextInputEditText.class);
    target.mGotoReset = Utils.findRequiredViewAsType(source, ViewIds.loginGotoReset, "field 'mGotoReset'", EpsTextView.class);
    target.mGotoResetWK = Utils.findRequiredViewAsType(source, ViewIds.loginGotoResetWK, "field 'mGotoResetWK'", EpsTextView.class);
    target.mBottomPanelWK = Utils.findRequiredViewAsType(source, ViewIds.loginBottomPanelWK, "field 'mBottomPanelWK'", ViewGroup.class);
    target.mBottomPanel = Utils.findRequiredViewAsType(source, ViewIds.loginBottomPanel, "field 'mBottomPanel'", ViewGroup.class);
    // Looked up as a plain View with no cast, so any view type can serve as the progress
    // indicator.
    target.mProgress = Utils.findRequiredView(source, ViewIds.loginProgress, "field 'mProgress'");
    target.mMainLoginLayout = Utils.findRequiredViewAsType(source, ViewIds.loginMainLayout, "field 'mMainLoginLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, ViewIds.loginButton, "field 'mLoginButton' and method 'attemptLogin'");
    target.mLoginButton = Utils.castView(view, ViewIds.loginButton, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    // Debouncing drops rapid repeated taps, so a quick double tap does not start two login
    // attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attemptLogin();
      }
    });
    target.mLoginCaptionPanel = Utils.findRequiredViewAsType(source, ViewIds.loginCaptionPanel, "field 'mLoginCaptionPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call to unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mGotoReset = null;
    target.mGotoResetWK = null;
    target.mBottomPanelWK = null;
    target.mBottomPanel = null;
    target.mProgress = null;
    target.mMainLoginLayout = null;
    target.mLoginButton = null;
    target.mLoginCaptionPanel = null;

    // Detaching the listener drops its captured reference to the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
