/*
 * An action button that switches between a selected and an unselected drawable on each click and
 * reports every selection change to an optional listener. Clicks, setChecked and direct
 * setSelected calls all go through setSelected, which swaps the image and then notifies the
 * listener.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixsavio.base.views.EpsActionButton;

import app.resids.DrawableIds;

public class ToggleEditChooser extends EpsActionButton implements View.OnClickListener {
    /**
     * These are drawable resource ids, assigned in initView before setupButton first reads them.
     */
    private int selectedIcon;
    private int unselectedIcon;

    private OnSelectedChangeListener selectedChangeListener;

    public ToggleEditChooser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void setupButton(boolean selected) {
        int drawableId = selected ? selectedIcon : unselectedIcon;
        setImageResource(drawableId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        setupButton(selected);

        // The listener is called on every setSelected, even when the value stays the same, and the
        // call is skipped while no listener is set.
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChanged(selected);
        }
    }


    @Override
    protected void initView() {
        unselectedIcon = DrawableIds.unselected;
        selectedIcon = DrawableIds.selected;

        // Only the image is set here; setSelected is not called, so no listener callback fires
        // during initialisation.
        setupButton(false);

        setEnabled(true);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setSelected( !this.isSelected() );
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(boolean isSelected);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null removes it.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }
}
