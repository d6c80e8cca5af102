package app.core;

/** Answers the sender of an event that a BaseEventHandler receives. */
public interface EventCallback {
}
