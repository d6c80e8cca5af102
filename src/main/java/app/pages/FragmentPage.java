package app.pages;

import androidx.fragment.app.Fragment;

/**
 * A page of the welcome screen: the fragment it shows and the colour behind it.
 */
public abstract class FragmentPage {

    private int background;

    /**
     * @return a new fragment for this page, or the one this page keeps.
     */
    protected abstract Fragment createFragment();

    public Fragment getFragment() {
        return createFragment();
    }

    /**
     * @param colorRes the colour resource shown behind this page.
     */
    public FragmentPage background(int colorRes) {
        this.background = colorRes;
        return this;
    }

    /**
     * @return the colour resource behind this page, 0 when none was set.
     */
    public int getBackground() {
        return background;
    }
}
