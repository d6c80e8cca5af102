/*
 * Deprecated contract pairing an event callback with an action callback; ActionHandler offers both
 * signatures as overridable no-ops.
 */
package app.events;

import android.content.Context;

import app.core.ActionEvent;
import app.core.EventCallback;
import app.core.EventSource;

@Deprecated
public interface EventListener {
    void onEvent(Context context, EventSource event, EventCallback callback);
    void onAction(Context context, ActionEvent event);
}
