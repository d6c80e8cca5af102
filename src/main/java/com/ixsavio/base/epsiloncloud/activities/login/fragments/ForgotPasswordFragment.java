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
import android.widget.TextView;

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
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen that lets the user request a password reset for a username.
 */
public class ForgotPasswordFragment extends HandlerFragment implements PageSelectListener, PageDeselectListener {
    @BindView(ViewIds.forgotUsername) protected EpsTextInputEditText mUsername;
    @BindView(ViewIds.resetPasswordButton) protected Button mResetPasswordButton;
    @BindView(ViewIds.forgotAlreadyHasAccount) protected TextView mAlreadyHasAccount;
    @BindView(ViewIds.forgotTitleGroupLayout) protected RelativeLayout mTitleGroupLayout;
    @BindView(ViewIds.forgotMainGroupLayout) protected RelativeLayout mMainGroupLayout;
    @BindView(ViewIds.forgotMainGroupLayoutCompleted) protected RelativeLayout mMainGroupLayoutCompleted;
    @BindView(ViewIds.forgotProgress) protected View mProgress;

    /**
     * Written on the event thread when a reset succeeds and read on the main thread when the view
     * is rebuilt or the state is saved, hence volatile.
     */
    private volatile boolean completed;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in onSaveInstanceState. Without a saved state the
        // flag keeps its false default, so the form is shown.
        if (savedInstanceState != null) {
            completed = savedInstanceState.getBoolean("IsCompleted", false);
        }
        // Paired with the unregister in onDestroy, so events arrive for the whole fragment
        // lifetime, not only while the view exists.
        AppServices.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes.forgotPasswordLayout, container, false);
        // Assign values using the ButterKnife library
        ButterKnife.bind(this, view);
        // Show the completed layout if the reset request already succeeded
        if (completed) {
            // Switches straight to the completed layout without the fade used by
            // showCompletedState, because the request finished before this view was built.
            mTitleGroupLayout.setVisibility(View.INVISIBLE);
            mMainGroupLayout.setVisibility(View.INVISIBLE);
            mMainGroupLayoutCompleted.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove the event subscriptions
        AppServices.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persist the property that holds the state of the password reset page
        outState.putBoolean("IsCompleted", completed);
    }

    /**
     * Executed when the reset password button is pressed.
     */
    @OnClick
    protected void attemptResetPassword() {
        // Dismiss the current snackbar
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Reset errors.
        mUsername.setError(null);

        // Store values at the time of the reset attempt.
        String email = mUsername.getText()
                .toString();

        // focusView is set on every branch that sets cancel, so it is never null when requestFocus
        // is reached.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            // The empty check runs first so that an empty field gets the required message, not the
            // invalid email one.
            mUsername.setError(getString(ResourceIdsPrimary.errorFieldRequired));
            focusView = mUsername;
            cancel = true;
        } else if (!AppUtils.isEmail(email)) {
            mUsername.setError(getString(ResourceIdsPrimary.errorInvalidEmail));
            focusView = mUsername;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt the reset and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Request the password reset.
            AppServices.getAccountManager().resetPassword(email);

        }
    }

    /**
     * This fragment only posts the navigation request and leaves the page change to the
     * NavigationEvent subscriber.
     */
    @OnClick protected void showLoginPage() {
        AppServices.post(new NavigationEvent(1));
    }

    /**
     * Fades out the form and shows the completed view.
     */
    private void showCompletedState() {
        // The title fade is started from the start action so both groups fade out together. The
        // completed layout is shown only after the form fade has ended.
        mMainGroupLayout.animate()
                .alpha(0f)
                .withStartAction(new Runnable() {
                    @Override public void run() {
                        mTitleGroupLayout.animate()
                                .alpha(0f)
                                .start();
                    }
                })
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        // Hide the form and fade in the completed layout
                        mUsername.setText(null);
                        // The username is cleared before hiding, so a later return to the form
                        // starts empty.
                        mMainGroupLayout.setVisibility(View.INVISIBLE);
                        mTitleGroupLayout.setVisibility(View.INVISIBLE);
                        // Alpha is set to 0 before the layout becomes visible, so it fades in from
                        // transparent instead of appearing at full opacity.
                        mMainGroupLayoutCompleted.setAlpha(0f);
                        mMainGroupLayoutCompleted.setVisibility(View.VISIBLE);
                        mMainGroupLayoutCompleted.animate()
                                .alpha(1f)
                                .start();
                    }
                })
                .start();
    }

    /**
     * Toggles the loading state: disables the form and shows the progress spinner while loading.
     *
     * @param loading true while a request is running
     */
    private void setLoading(final boolean loading) {
        // Disable interface elements while page is loading
        mMainGroupLayout.setEnabled(!loading);
        mMainGroupLayout.animate()
                .alpha(loading ? 0.5f : 1)
                .start();

        int mShortAnimTime = AnimationTimes.getAnimationDuration(getActivity(), 0);
        // Animate the loading of the spinner view
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The end listener reapplies the final visibility. setListener replaces the listener from
        // an earlier call, so when calls overlap the latest call's state wins.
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

        mResetPasswordButton.setEnabled(!loading);

        //Sign in action
        mAlreadyHasAccount.setEnabled(!loading);
    }

    /**
     * Raised when a view is displayed in the user interface.
     *
     * @param args Array of arguments to pass through
     */
    @Override public void onPageSelected(Object... args) {
        // Clear variables to their initial values
        mUsername.setError(null);

        // Show the form elements
        mTitleGroupLayout.setVisibility(View.VISIBLE);
        // Alpha is restored as well as visibility, because showCompletedState leaves both groups
        // at alpha 0 and making them visible alone would still show nothing.
        mTitleGroupLayout.setAlpha(1);
        mMainGroupLayout.setVisibility(View.VISIBLE);
        mMainGroupLayout.setAlpha(1);
        mMainGroupLayoutCompleted.setVisibility(View.INVISIBLE);
    }

    /**
     * Raised when the onscreen keyboard opens or closes
     *
     * @param event The event.
     */
    @Subscribe
    public void handleKeyboardEvents(final KeyboardEvent event) {
        // Action 1 is the keyboard shown and 2 hidden; any other value is ignored. Both handlers
        // are empty on this page.
        switch (event.getAction()) {
            case 2:
                onKeyboardHidden();
                break;
            case 1:
                onKeyboardShown();
                break;
        }
    }

    /**
     * Raised for password reset request events. The result of the operation is carried in the event's arguments.
     *
     * @param event the login event with its type and arguments
     */
    @Subscribe(threadMode = ThreadMode.ASYNC) public void handleLoginEvents(final LoginEvent event) {
        // 5 turns loading on and 6 ends it with a result. Other types, such as the ones the login
        // page handles, fall through.
        switch (event.getType()) {
            case 5:
                // Change the layout to state loading (true)
                postToHandler(new Runnable() {
                    @Override public void run() {
                        setLoading(true);
                    }
                });
                break;
            case 6:
                // Wait before updating the layout
                try {
                    // This subscriber is declared ThreadMode.ASYNC, so the sleep delays the result
                    // by one second without blocking the main thread. For the same reason, every
                    // view change is posted through postToHandler.
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                // Change the layout to state loading (false)
                postToHandler(new Runnable() {
                    @Override public void run() {
                        setLoading(false);
                    }
                });
                // Password reset request failed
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
                            snackbar = Snackbar.make(mMainGroupLayout, m, Snackbar.LENGTH_LONG)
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
                    completed = true;
                    postToHandler(new Runnable() {
                        @Override public void run() {
                            showCompletedState();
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

    /**
     * Keyboard up and down user interactions
     */
    private void onKeyboardShown() {
    }

    private void onKeyboardHidden() {
    }
}
