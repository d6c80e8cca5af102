package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Fills the four layout fields from views found by id in the inflated content. The panels and the
 * inner layouts are separate views, and the checkboxes go into the inner layouts.
 */
public class ChooseFilterDocumentsFragment_ViewBinding implements Unbinder {
    private ChooseFilterDocumentsFragment target;

    public ChooseFilterDocumentsFragment_ViewBinding(ChooseFilterDocumentsFragment target, View source) {
        this.target = target;

        target.mDocYearsPanel = ViewFinder.findRequiredViewAs(source, ViewIds.doc_years_panel, "field 'mDocYearsPanel'", RelativeLayout.class);
        target.mDocYearsLayout = ViewFinder.findRequiredViewAs(source, ViewIds.doc_years_layout, "field 'mDocYearsLayout'", LinearLayout.class);
        target.mDocTypePanel = ViewFinder.findRequiredViewAs(source, ViewIds.doc_type_panel, "field 'mDocTypePanel'", RelativeLayout.class);
        target.mDocTypesLayout = ViewFinder.findRequiredViewAs(source, ViewIds.doc_types_layout, "field 'mDocTypesLayout'", LinearLayout.class);
    }
}
