/*
 * Binds four DocumentsActivity view fields from a source view. The constructor looks up each
 * required id and casts it to the field's type, and unbind sets the same fields back to null.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resids.ViewIds;

import com.ixsavio.base.views.EpsTextView;

public class DocumentsActivity_ViewBinding implements Unbinder {

    private DocumentsActivity target;

    public DocumentsActivity_ViewBinding(DocumentsActivity target, View source){
        this.target = target;
        // findRequiredViewAsType fails when an id is missing or has another type, and the quoted
        // field name appears in that error.
        target.mEmptyView = Utils.findRequiredViewAsType(source, ViewIds.emptyView, "field 'mEmptyView'",
                RelativeLayout.class);
        target.mEmptyList = Utils.findRequiredViewAsType(source, ViewIds.emptyList, "field 'mEmptyList'",
                EpsTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'",
                Toolbar.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, ViewIds.filterView, "field 'mFilterView'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DocumentsActivity target = this.target;
        // A second unbind call throws here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEmptyView = null;
        target.mEmptyList = null;
        target.mToolbar = null;
        target.mFilterView = null;
    }
}
