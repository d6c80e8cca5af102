/*
 * Shows the logo image and hides or fades it in on keyboard events. It registers with AppServices
 * when attached and unregisters when detached, so keyboard events can only reach it between those
 * two calls.
 */
package com.ixsavio.base.epsiloncloud.activities.login.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import events.KeyboardEvent;

import org.greenrobot.eventbus.Subscribe;

import app.resids.DrawableIds;

import core.AppServices;

public class LoginLogoImageView extends AppCompatImageView {

    public LoginLogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLogo();
    }

    private void initLogo() {

        // In the layout editor preview the drawable is not set.
        if (isInEditMode()) {
            return;
        }

        setImageResource(DrawableIds.logo);
    }

    @Subscribe
    public void handleKeyboardEvents(KeyboardEvent keyboardEvent) {
        // Action 2 makes the view visible and animates alpha up to 1. Action 1 hides it at once
        // and sets alpha to 0, so the next fade starts from transparent. Any other value changes
        // nothing.
        switch (keyboardEvent.getAction()) {
            case 2:
                setVisibility(VISIBLE);
                animate().alpha(1).start();
                break;

            case 1:
                setVisibility(INVISIBLE);
                setAlpha(0);
                break;

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            return;
        }

        AppServices.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isInEditMode()) {
            return;
        }

        AppServices.unregister(this);
    }
}
