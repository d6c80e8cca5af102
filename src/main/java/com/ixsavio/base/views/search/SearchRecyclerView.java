/*
 * Result list whose empty check depends on the kind set through setParameters: kind 0 asks the
 * repository whether any COMPANIES records exist, and every other kind defers to the parent's
 * check.
 */
package com.ixsavio.base.views.search;

import android.content.Context;
import android.util.AttributeSet;

import core.AppServices;
import app.ui.RefreshRecyclerView;

public class SearchRecyclerView extends RefreshRecyclerView {

	private int kind;
	private String filter;

	private static final String	TAG = SearchRecyclerView.class.getSimpleName();


	@Override
	protected boolean hasItems() {

		switch (kind) {
			case 0:
				return AppServices.getRepository().hasEmployeeRecords("COMPANIES", null, null, null,null);
			default:
				return super.hasItems();
		}
	}

	@Override
	public void setParameters(Object... args){

		// Expects an Integer kind and then a String; other types throw ClassCastException.
		kind = (Integer)args[0];
		filter = (String)args[1];

	}


	public SearchRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
