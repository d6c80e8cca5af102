/*
 * Base event handler whose onEvent does nothing until a subclass overrides it.
 */
package app.events;

import android.content.Context;

import app.core.EventCallback;
import app.core.EventSource;

public abstract class BaseEventHandler {
    public void onEvent(Context context, EventSource event, EventCallback callback) {
    }
}
