package listeners;

/**
 * A pager page that is told when it becomes the current page.
 */
public interface PageSelectListener {

    void onPageSelected(Object... args);
}
