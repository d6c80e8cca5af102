/*
 * Base for action handlers that reports itself available and ignores actions unless overridden.
 */
package app.events;

import android.content.Context;

import app.core.ActionEvent;

public abstract class ActionHandler extends BaseEventHandler {

    public boolean isAvailable() {
        return true;
    }

    public void onAction(Context context, ActionEvent event) {
    }
}
