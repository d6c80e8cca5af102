/*
 * Binds and releases the single ButterKnife view field of QueueE12Activity, the toolbar.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class QueueE12Activity_ViewBinding implements Unbinder {
    private QueueE12Activity target;

    /**
     * Throws if the toolbar view is missing from source or has another type.
     */
    public QueueE12Activity_ViewBinding(QueueE12Activity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.TOOLBAR, "field 'mToolbar'", Toolbar.class);
    }


    /**
     * A second unbind throws, since target is cleared on the first.
     */
    public void unbind() {
        QueueE12Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

    }
}
