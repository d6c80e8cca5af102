/*
 * Binds three views of a QueueE8Activity for ButterKnife and clears them again. The constructor
 * looks each view up in the source view by id and expected type and stores it in the activity's
 * field. unbind nulls the same fields, and can run only once per binding.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;

public class QueueE8Activity_ViewBinding implements Unbinder {
    private QueueE8Activity target;

    public QueueE8Activity_ViewBinding(QueueE8Activity target, View source) {
        this.target = target;

        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSelectBranchPanel = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.selectBranchPanel, "field 'mSelectBranchPanel'", RelativeLayout.class);
        target.mSelectBranchText = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.selectBranchText, "field 'mSelectBranchText'", EpsTextView.class);
    }

  @Override
  public void unbind() {
    QueueE8Activity target = this.target;
    // The target reference is dropped on the first unbind, so a second call reaches this check and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSelectBranchPanel = null;
    target.mSelectBranchText = null;
  }
}
