/*
 * Binds the four layout fields of ChooseFilterDocumentsFragment and clears them again.
 * ButterKnife.bind finds this class by the fragment's name plus the _ViewBinding suffix. The
 * constructor looks up each id in the inflated view and assigns it to the fragment's field. unbind
 * nulls those fields and may run only once.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class ChooseFilterDocumentsFragment_ViewBinding implements Unbinder {
    private ChooseFilterDocumentsFragment target;

    public ChooseFilterDocumentsFragment_ViewBinding(ChooseFilterDocumentsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has another view
        // type. The quoted field name appears in that error.
        target.mDocYearsPanel = Utils.findRequiredViewAsType(source, ViewIds.doc_years_panel, "field 'mDocYearsPanel'", RelativeLayout.class);
        target.mDocYearsLayout = Utils.findRequiredViewAsType(source, ViewIds.doc_years_layout, "field 'mDocYearsLayout'", LinearLayout.class);
        target.mDocTypePanel = Utils.findRequiredViewAsType(source, ViewIds.doc_type_panel, "field 'mDocTypePanel'", RelativeLayout.class);
        target.mDocTypesLayout = Utils.findRequiredViewAsType(source, ViewIds.doc_types_layout, "field 'mDocTypesLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseFilterDocumentsFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mDocYearsPanel = null;
        target.mDocYearsLayout = null;
        target.mDocTypePanel = null;
        target.mDocTypesLayout = null;
    }
}
