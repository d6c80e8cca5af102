package com.ixsavio.base.epsiloncloud.activities.login.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.account.AnimationTimes;
import app.account.AppUtils;
import org.greenrobot.eventbus.Subscribe;
import events.KeyboardEvent;
import events.LoginEvent;
import events.NavigationEvent;
import listeners.PageDeselectListener;
import listeners.PageSelectListener;
import app.resids.ColorIds;
import app.resids.HandlerFragment;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A login screen that offers login via username/password.
 */
public class LoginFragment extends HandlerFragment implements PageSelectListener, PageDeselectListener {
    @BindView(ViewIds.loginUsername) protected EpsTextInputEditText mUsername;
    @BindView(ViewIds.loginPassword) protected EpsTextInputEditText mPassword;
    @BindView(ViewIds.loginButton) protected Button mLoginButton;
    @BindView(ViewIds.loginGotoReset) protected EpsTextView mGotoReset;
    @BindView(ViewIds.loginGotoResetWK) protected EpsTextView mGotoResetWK;
    @BindView(ViewIds.loginCaptionPanel) protected RelativeLayout mLoginCaptionPanel;
    @BindView(ViewIds.loginBottomPanelWK) protected ViewGroup mBottomPanelWK;
    @BindView(ViewIds.loginBottomPanel) protected ViewGroup mBottomPanel;
    @BindView(ViewIds.loginMainLayout) protected ViewGroup mMainLoginLayout;
    @BindView(ViewIds.loginProgress) protected View mProgress;

    private Snackbar snackbar;
    /**
     * Set in onCreateView from the activity intent. When true, both bottom panels stay hidden,
     * because showWkPanel and showBottomPanel leave them untouched.
     */
    private boolean wkAccount;

    /**
     * Raised when the component is created in memory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribe events for keyboard and login event handling
        AppServices.register(this);
    }

    /**
     * Creates the view and detects the account type passed to the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes.loginLayout, container, false);
        // Assign values using the ButterKnife library
        ButterKnife.bind(this, view);

        // set click listeners
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to the reset password page (Send an app event)
                AppServices.post(new NavigationEvent(2));
            }
        };

        // These links are wired here and not in the binding class, so this must come after
        // ButterKnife.bind assigns the two views. Both links lead to the reset page.
        mGotoReset.setOnClickListener(l);
        mGotoResetWK.setOnClickListener(l);

        // Check the account type passed to the activity
        wkAccount = false;
        // Either the intent or its extras may be null, and wkAccount then stays false. The isEmpty
        // check also covers a missing extra before equals is called.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            String accountType = getActivity().getIntent().getExtras().getString("ARG_ACCOUNT_TYPE");
            wkAccount = (!TextUtils.isEmpty(accountType) && accountType.equals("vendor.example"));
        }

        // Hide both bottom panels for this account type
        if (wkAccount) {
            // Both panels start invisible and stay that way, since the panel switchers skip them
            // when wkAccount is true.
            mBottomPanelWK.setVisibility(View.INVISIBLE);
            mBottomPanel.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Raised when the component is destroyed from memory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove all subscriptions
        AppServices.unregister(this);
    }

    /**
     * Executed when Sign in button is pressed.
     */
    @OnClick
    protected void attemptLogin() {
        // Dismiss the current snackbar
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Reset errors.
        mUsername.setError(null);
        mPassword.setError(null);

        // Store values at the time of the login attempt.
        String email = mUsername.getText().toString();
        String password = mPassword.getText().toString();

        // Fields are checked in order and the first failure stops the checks. So at most one field
        // shows an error, and focusView is non-null whenever cancel is true.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address and password
        if (TextUtils.isEmpty(email)) {
            mUsername.setError(getString(ResourceIdsPrimary.errorFieldRequired));
            focusView = mUsername;
            cancel = true;
        } else if (!AppUtils.isEmail(email)) {
            mUsername.setError(getString(ResourceIdsPrimary.errorInvalidEmail));
            focusView = mUsername;
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !AppUtils.hasMinLength(password)) {
            mPassword.setError(getString(ResourceIdsPrimary.errorInvalidPassword));
            focusView = mPassword;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Login to the auth provider
            AppServices.getAccountManager().login(email, password);
        }
    }

    /**
     * Disables the form after a successful login.
     */
    private void setFormDisabled() {
        // Nothing re-enables the form after this. onPageSelected only clears the errors and the
        // password.
        mMainLoginLayout.setEnabled(false);
        mMainLoginLayout.animate().alpha(0.5f).start();
        // disable inputs
        mUsername.setEnabled(false);
        mPassword.setEnabled(false);
        mLoginButton.setEnabled(false);
        // disable links
        mGotoReset.setEnabled(false);
        mGotoResetWK.setEnabled(false);
    }

    /**
     * Shows the WK bottom panel and hides the generic bottom panel, unless wkAccount is set.
     * The caption panel is always shown.
     */
    private void showWkPanel() {
        // With wkAccount set, only the caption panel changes.
        if (!wkAccount) {
            mBottomPanelWK.setVisibility(View.VISIBLE);
            mBottomPanelWK.animate().alpha(1f).start();
            // The hidden panel's alpha is zeroed so that the next showBottomPanel fade starts from
            // transparent.
            mBottomPanel.setVisibility(View.INVISIBLE);
            mBottomPanel.setAlpha(0f);
        }

        // Show caption panel
        mLoginCaptionPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the layout to indicate that the login requests is either a full form or a request to turn off layout elements and displays a spinner
     *
     * @param loading Either true or false
     */
    private void setLoading(final boolean loading) {
        // Disable interface elements while page is loading
        mMainLoginLayout.setEnabled(!loading);
        mMainLoginLayout.animate().alpha(loading ? 0.5f : 1).start();

        int mShortAnimTime = AnimationTimes.getAnimationDuration(getActivity(), 0);
        // Animate the loading of the spinner view
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The end listener reapplies the final visibility. setListener replaces an earlier
        // listener, so with overlapping calls the latest call's state wins.
        mProgress.animate()
                .setDuration(mShortAnimTime)
                .alpha(loading ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
                    }
                });
        mUsername.setEnabled(!loading);
        mPassword.setEnabled(!loading);
        mLoginButton.setEnabled(!loading);
        mGotoReset.setEnabled(!loading);
        mGotoResetWK.setEnabled(!loading);
    }

    /**
     * Shows the generic bottom panel and hides the WK panel, unless wkAccount is set.
     * The caption panel is always hidden.
     */
    private void showBottomPanel() {
        if (!wkAccount) {
            // The WK panel's alpha is zeroed so that showWkPanel's fade to 1 starts from
            // transparent.
            mBottomPanelWK.setVisibility(View.INVISIBLE);
            mBottomPanelWK.setAlpha(0f);
            mBottomPanel.setVisibility(View.VISIBLE);
            mBottomPanel.animate().alpha(1f).start();
        }

        // Hide caption panel
        mLoginCaptionPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Raised when the view is displayed in the user interface.
     *
     * @param args Array of arguments to pass through
     */
    @Override public void onPageSelected(Object... args) {
        // Clear variables to their initial values
        mUsername.setError(null);
        mPassword.setError(null);
        // Only the password is cleared on return to the page; the username is kept.
        mPassword.setText(null);
    }

    /**
     * Raised when the onscreen keyboard opens or closes
     *
     * @param event The event.
     */
    @Subscribe
    public void handleKeyboardEvents(final KeyboardEvent event) {
        // Action 1 (keyboard shown) switches to the WK panel with the caption, and 2 (keyboard
        // hidden) switches back to the generic panel. Other values are ignored.
        switch (event.getAction()) {
            case 2:
                // Show the complete bottom panel
                showBottomPanel();
                break;
            case 1:
                // Hide the complete bottom panel
                showWkPanel();
                break;
        }
    }

    /**
     * Raised for login request events. The result of the operation is carried in the event's arguments.
     *
     * @param event the login event with its type and arguments
     */
    @Subscribe(threadMode = ThreadMode.ASYNC) public void handleLoginEvents(final LoginEvent event) {
        // 1 turns loading on and 2 ends it with a result. The reset page's types fall through.
        switch (event.getType()) {
            case 1:
                // Change the layout to state loading (true)
                postToHandler(new Runnable() {
                    @Override public void run() {
                        setLoading(true);
                    }
                });
                break;
            case 2:
                // Wait before updating the layout
                try {
                    // ThreadMode.ASYNC keeps this sleep off the main thread, and view changes are
                    // posted through postToHandler.
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                // Change the layout to state loading (false)
                postToHandler(new Runnable() {
                    @Override public void run() {
                        setLoading(false);
                    }
                });
                // Login request failed
                if (!((Boolean) event.getArgs()[0])) {
                    postToHandler(new Runnable() {
                        @Override public void run() {

                            String m;
                            // Fetch message to provide feedback to the user
                            if (event.getArgs()[1] instanceof Throwable) {
                                m = ((Throwable) event.getArgs()[1]).getMessage();
                            } else {
                                m = (String) event.getArgs()[1];
                            }
                            // Show the snackbar with the error message
                            snackbar = Snackbar.make(mMainLoginLayout, m, Snackbar.LENGTH_LONG)
                                    .setActionTextColor(getResources().getColor(ColorIds.snackbarActionColor))
                                    .setAction(getResources().getString(ResourceIdsPrimary.snackbarAction), new View.OnClickListener() {
                                        // The action has no handler, so tapping it only dismisses
                                        // the snackbar.
                                        @Override public void onClick(View view) {
                                        }
                                    });
                            snackbar.show();
                        }
                    });
                } else {
                    // Change to the completed state of this view if reached here
                    postToHandler(new Runnable() {
                        // This is posted after setLoading(false) from the same thread, so after a
                        // successful login the form ends disabled instead of re-enabled.
                        @Override
                        public void run() {
                            setFormDisabled();
                        }
                    });

                }
                break;
        }
    }

    /**
     * Raised when the view is hidden from the user interface.
     *
     * @param args Array of arguments to pass through
     */
    @Override public void onPageDeselected(Object... args) {
        //Force-close the message when dismissing the view.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
