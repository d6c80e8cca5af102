/*
 * A day-of-week toggle button that draws itself as a circle labelled with the localised day name,
 * filled with the selected or the unselected colour. The view's tag, one of MON to SUN, picks the
 * label. Every call to setSelected rebuilds the background drawable, and setChecked and a click
 * both go through setSelected. initialize must resolve both colours before its first setupButton
 * call, which reads them; after that it sets up the view finder and registers this view as its
 * listener.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resids.ColorIds;
import app.resids.ResourceIdsPrimary;

import app.ui.ViewFinderButton;

public class ToggleDayChooser extends ViewFinderButton implements ViewFinderButton.OnViewFinderClickListener {
    /**
     * These hold resolved colour values, not resource ids, and are read once in initialize.
     */
    private int selectedColor;
    private int unselectedColor;

    // Constructors
    public ToggleDayChooser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    // Privates
    private void initialize() {

        // The colours are resolved first because setupButton, called next, reads them to build the
        // drawable.
        unselectedColor = getResources().getColor(app.resids.ColorIds.unselected);
        selectedColor = getResources().getColor(app.resids.ColorIds.selected);

        setupButton(false);

        setupViewFinder();

        setViewFinderButtonClickListener(this);
    }

    private void setupButton(boolean selected) {
        // Holds a fill colour, not an icon: selectedColor when selected is true, otherwise
        // unselectedColor.
        int selectedIcon = selected ? selectedColor : unselectedColor;
        com.ixsavio.base.views.CircleLabelDrawable drawable = null;
        // The View constructor reads android:tag, so a tag given in the layout is already
        // available here. A tag that is not a String throws ClassCastException, and a null tag
        // makes the String switch throw NullPointerException.
        String day = (String) getTag();

        // Every day code builds the same kind of circle drawable and differs only in the string
        // resource used for the label.
        switch (day) {
            case "MON":
                String monLabel = getResources().getString(ResourceIdsPrimary.monday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(monLabel, selectedIcon);
                break;

            case "TUE":
                String tueLabel = getResources().getString(ResourceIdsPrimary.tuesday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(tueLabel, selectedIcon);
                break;

            case "WED":
                String wedLabel = getResources().getString(ResourceIdsPrimary.wednesday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(wedLabel, selectedIcon);
                break;

            case "THU":
                String thuLabel = getResources().getString(ResourceIdsPrimary.thursday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(thuLabel, selectedIcon);
                break;

            case "FRI":
                String friLabel = getResources().getString(ResourceIdsPrimary.friday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(friLabel, selectedIcon);
                break;

            case "SAT":
                String satLabel = getResources().getString(ResourceIdsPrimary.saturday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(satLabel, selectedIcon);
                break;

            case "SUN":
                String sunLabel = getResources().getString(ResourceIdsPrimary.sunday);
                drawable = com.ixsavio.base.views.CircleLabelDrawable.builder().build(sunLabel, selectedIcon);
                break;
        }

        // The match is case-sensitive, so a tag such as "mon" or "MONDAY" leaves drawable null and
        // the current background unchanged.
        if (drawable == null) {
            return;
        }

        setBackground(drawable);
    }

    // Overrides
    @Override
    public void setSelected(boolean selected) {
        // Both the base selected state and the drawn circle are updated on every call, which keeps
        // them in step.
        super.setSelected(selected);

        setupButton(selected);
    }

    // Viewfinder Implementation

    @Override
    public void onViewFinderOpened() {

    }

    @Override
    public void onViewFinderClosed() {

    }

    /**
     * The checked state is the view's selected state, with no separate field.
     */
    public boolean isChecked() {
        return this.isSelected();
    }

    public void setChecked(boolean b) {
        this.setSelected(b);
    }


    @Override
    public void onClick(View v) {
        // Flips the selection, and setSelected then redraws the circle in the other colour.
        setSelected( !this.isSelected() );
    }
}
