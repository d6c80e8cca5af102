package com.ixsavio.base.views.welcomeScreen;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener of the welcome screen that is set up from the screen's configuration
 * before the first page shows.
 */
public interface PageTransformer extends ViewPager.OnPageChangeListener {

	/**
	 * Called once, when the welcome screen has built its pages.
	 * @param config The configuration of the welcome screen.
	 */
	void setup(TransformerConfig config);
}
