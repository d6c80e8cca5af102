/*
 * A preference row whose widget layout holds a progress wheel, shown while the syncing flag is
 * set. The settings fragment sets that flag through startSyncing and stopSyncing, and onBindView
 * reads it, so the wheel reflects the flag the next time the row view is bound.
 */
package com.ixsavio.base.epsiloncloud.activities.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import app.resids.LayoutRes;
import app.resids.ViewIds;

public class SyncPreference extends Preference {

    private boolean syncing;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SyncPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initWidgetLayout();
    }

    public SyncPreference(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        initWidgetLayout();
    }

    public SyncPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWidgetLayout();
    }

    public SyncPreference(Context context) {
        super(context);

        initWidgetLayout();
    }

    /**
     * Every constructor calls this, so each inflation path gets the sync widget layout and starts
     * out not syncing.
     */
    private void initWidgetLayout() {
        syncing = false;

        setWidgetLayoutResource(LayoutRes.syncWidget);
    }

    void stopSyncing() {
        syncing = false;
        setShouldDisableView(false);
    }

    void startSyncing() {
        syncing = true;
        // Also marks the row view to be greyed out whenever the preference is disabled.
        setShouldDisableView(true);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ProgressBar progressWheel = view.findViewById(ViewIds.syncProgress);
        if (syncing && progressWheel.getVisibility() != View.VISIBLE) {
            progressWheel.setVisibility(View.VISIBLE);
        } else if (!syncing && progressWheel.getVisibility() != View.INVISIBLE) {
            progressWheel.setVisibility(View.INVISIBLE);
        }
    }
}
