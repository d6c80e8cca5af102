/*
 * Binds the activity's toolbar view to its mToolbar field on construction and clears that field
 * again on unbind.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.resids.ViewIds;

import butterknife.internal.Utils;

public class DocumentsHistoryActivity_ViewBinding implements Unbinder {
  private DocumentsHistoryActivity target;

  public DocumentsHistoryActivity_ViewBinding(DocumentsHistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DocumentsHistoryActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
