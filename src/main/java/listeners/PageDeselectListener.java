package listeners;

/**
 * A pager page that is told when it stops being the current page.
 */
public interface PageDeselectListener {

    void onPageDeselected(Object... args);
}
