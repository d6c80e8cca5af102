/*
 * Binds QueueE4Activity's toolbar, branch-selection panel and its text from a source view, and
 * nulls them again on unbind.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class QueueE4Activity_ViewBinding implements Unbinder {
    private QueueE4Activity target;

    /**
     * Each lookup is required: a missing view or one of the wrong type throws, naming the field in
     * the message.
     */
    public QueueE4Activity_ViewBinding(QueueE4Activity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSelectBranchPanel = Utils.findRequiredViewAsType(source, ViewIds.select_branch_panel, "field 'mSelectBranchPanel'", RelativeLayout.class);
        target.mSelectBranchText = Utils.findRequiredViewAsType(source, ViewIds.select_branch_text, "field 'mSelectBranchText'", EpsTextView.class);
    }


    /**
     * Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
     */
    public void unbind() {
        QueueE4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSelectBranchPanel = null;
        target.mSelectBranchText = null;

    }
}
