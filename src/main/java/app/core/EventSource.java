package app.core;

/** The source of an event that a BaseEventHandler receives. */
public interface EventSource {
}
