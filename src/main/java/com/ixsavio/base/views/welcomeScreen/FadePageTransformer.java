package com.ixsavio.base.views.welcomeScreen;

import android.view.View;

/**
 * Page transformer that implements the fade animation using the {@link View#setAlpha(float)} method.
 */
class FadePageTransformer implements PageTransformer {

	/**
	 * The View to do the transformation on.
	 */
	private View view;

	/**
	 * The target page for this transformation.
	 */
	private Integer targetPage = null;

	/**
	 * If the pages are scrolled in reverse.
	 */
	private boolean reversed = false;

	/**
	 * Listener for when the transition has ended.
	 */
	private FadeEndListener endListener = null;

	/**
	 * Flag that indicates if the transition is enabled or not.
	 */
	private boolean enabled = false;

	/**
	 * Constructor.
	 * @param view The {@link View} to do the transform on.
	 */
	public FadePageTransformer(View view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While disabled nothing is read, so targetPage, which stays null until setup, is never
		// unboxed.
		if (!enabled) {
			return;
		}

		// If we are in the target page.
		if (position == targetPage && positionOffset == 0f) {

			// Notify the listener, if set.
			if (endListener != null) {
				// Fires on every scroll callback that lands exactly on the target page, so it can
				// run more than once.
				endListener.onEnd();
			}
		}

		// Forward scrolling fades on the page before the target, reversed scrolling on the target
		// itself. For target 3, forward fades at position 2 and reversed at position 3.
		boolean viewIsTarget = position ==
				(reversed ? targetPage.intValue() : targetPage.intValue() - 1);
		if (!reversed) {
			// Inverted so alpha falls as the target approaches: offset 0.25 gives alpha 0.75.
			positionOffset = 1f - positionOffset;
		}
		// Outside the fading range the view is kept fully opaque.
		boolean shouldBeVisible = reversed ?
				position > targetPage.intValue() : position < targetPage.intValue() - 1;
		if (viewIsTarget) {
			view.setAlpha(positionOffset);
		} else if (shouldBeVisible) {
			// Skips the setAlpha call when the view is already opaque.
			if (view.getAlpha() != 1f) {
				view.setAlpha(1f);
			}
		}
	}

	@Override
	public void setup(TransformerConfig config) {
		enabled = config.isFadeEnabled();
		targetPage = config.getFadePage();
		reversed = config.isReversed();
	}

	/**
	 * Sets the end listener.
	 * @param listener The listener to be notified.
	 */
	public void setEndListener(FadeEndListener listener) {
		endListener = listener;
	}

	@Override
	public void onPageSelected(int position) {	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	/**
	 * Interface to receive notifications on the end of the fade animation.
	 */
	public interface FadeEndListener {
		void onEnd();
	}
}
