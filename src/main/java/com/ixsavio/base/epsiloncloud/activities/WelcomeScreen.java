/*
 * Runs a three-page welcome flow built on WelcomeScreenBase and returns the user's choice as the
 * activity result. buildPages lists the pages in order: one fragment page, then two text pages,
 * each with its own background colour. onCreate wires two buttons, tagging them 10 and 20. onClick
 * passes the tapped button's tag to setResult and finishes.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ixsavio.base.views.welcomeScreen.TransformerConfig;

import app.pages.FragmentPage;
import app.pages.TextPage;

import app.resids.ColorIds;
import app.resids.HandlerFragment;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

public class WelcomeScreen extends com.ixsavio.base.views.welcomeScreen.WelcomeScreenBase implements View.OnClickListener {

    /**
     * The fragment behind the first welcome page; it only inflates its layout.
     */
    public static class WelcomeFragment extends HandlerFragment {
        private static WelcomeFragment instance;

        /**
         * Returns one shared instance, created on the first call and reused afterwards.
         */
        public static WelcomeFragment getInstance() {

            if (instance == null) {
                synchronized (WelcomeFragment.class) {
                    instance = new WelcomeFragment();
                }
            }
            return instance;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            final View theView = inflater.inflate(LayoutRes.welcomePageOne, container, false);
            return theView;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button button = (Button) findViewById(ViewIds.welcomeFirstButton);
        // Each button is configured only if the current layout contains it; a missing one is
        // skipped.
        if (button != null) {
            button.setText(getResources().getString(ResourceIdsPrimary.welcomeFirstButtonText));
            button.setOnClickListener(this);
            // The tag value 10 is what onClick returns as the result code when this button is
            // tapped.
            button.setTag(10);
            button.setTypeface(Typeface.create(button.getTypeface(), Typeface.BOLD));
        }
        button = (Button) findViewById(ViewIds.welcomeSecondButton);
        if (button != null) {
            button.setText(getResources().getString(ResourceIdsPrimary.welcomeSecondButtonText));
            button.setOnClickListener(this);
            // Tag 20 distinguishes this button's result from the first one's.
            button.setTag(20);
            button.setTypeface(Typeface.create(button.getTypeface(), Typeface.BOLD));
        }
    }

    @Override
    public void onClick(final View v) {
        // The button's tag holds the result code
        setResult((int) v.getTag());
        // Finishing right after setResult hands the chosen code to the calling activity.
        finish();
    }

    @Override
    protected TransformerConfig buildPages() {
        // Skipping is turned off both on screen and for the back button, and the three pages
        // appear in the order they are added.
        return (new TransformerConfig.Builder(this)
                .canSkip(false)
                .backButtonSkips(false)
                .buttonStyle(TransformerConfig.ButtonStyle.BUTTON_BAR)
                .addPage(new FragmentPage() {
                    @Override
                    protected Fragment createFragment() {
                        // Every call hands back the same shared fragment object rather than a new
                        // one.
                        return WelcomeFragment.getInstance();
                    }
                }.background(ColorIds.welcomePageOneBackground))
                .addPage(new TextPage(
                        LayoutRes.welcomePageTwo,
                        getResources().getString(ResourceIdsPrimary.welcomePageTwoTitle),
                        getResources().getString(ResourceIdsPrimary.welcomePageTwoDescription))
                        .background(ColorIds.welcomePageTwoBackground)
                )
                .addPage(new TextPage(
                        LayoutRes.welcomePageThree,
                        getResources().getString(ResourceIdsPrimary.welcomePageThreeTitle),
                        getResources().getString(ResourceIdsPrimary.welcomePageThreeDescription))
                        .background(ColorIds.welcomePageThreeBackground)
                )
                .build()
        );
    }

}
