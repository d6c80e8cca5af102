package com.ixsavio.base;

import com.ixsavio.epsiloncloud.R;

/** The app's resource ids under the names that the binding code reads. */
public final class R2 {
    public static final class id {
        public static final int select_branch_panel = R.id.select_branch_panel;
        public static final int select_branch_text = R.id.select_branch_text;
        public static final int toolbar = R.id.toolbar;
    }
}
