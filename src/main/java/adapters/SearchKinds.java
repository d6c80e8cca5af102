package adapters;

/**
 * Tags of the events that the rows of SearchAdapter post.
 */
public final class SearchKinds {

    /** A row was picked; the event's first argument is the row's _id as a Long. */
    public static final String SELECTED = "SEARCH_SELECTED";

    private SearchKinds() {
    }
}
