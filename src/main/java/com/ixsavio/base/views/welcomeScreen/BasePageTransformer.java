package com.ixsavio.base.views.welcomeScreen;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Abstract class that serves as the base for {@link PageTransformer} implementations,
 * by providing extra functionality.
 */
abstract class BasePageTransformer implements PageTransformer {

	/**
	 * The View to do the transformation on.
	 */
	private View view;

	/**
	 * The index of the first target page.
	 */
	private int firstIndex = 0;

	/**
	 * The index of the last target page.
	 */
	private int lastIndex = 0;

	/**
	 * Whether visibility changes are animated by default.
	 */
	private boolean autoShow = true;

	/**
	 * If the pages are scrolled in reverse.
	 */
	protected boolean reversed = false;

	/**
	 * Constructor.
	 * @param view The {@link View} to do the transform on.
	 */
	BasePageTransformer(View view) {
		this.view = view;
	}

	/**
	 * Listener for the fade-out animation; hides the view once the animation stops.
	 */
	private class HideAnimationListenerAdapter implements ViewPropertyAnimatorListener {

		/**
		 * onAnimationCancel and onAnimationEnd apply the same final state, so the view ends at alpha 0 and INVISIBLE whichever
		 * of them is called.
		 */
		@Override
		public void onAnimationCancel(View view) {
			setViewAlpha(0f);
			getView().setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationEnd(View view) {
			setViewAlpha(0f);
			getView().setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationStart(View view) {

		}
	}

	/**
	 * Listener for the fade-in animation; makes the view visible and restores full alpha.
	 */
	private class ShowAnimationListenerAdapter implements ViewPropertyAnimatorListener {

		@Override
		public void onAnimationCancel(View view) {
			setViewAlpha(1f);
		}

		@Override
		public void onAnimationEnd(View view) {
			setViewAlpha(1f);
		}

		@Override
		public void onAnimationStart(View view) {
			// Only onAnimationStart sets VISIBLE here; the others just restore alpha, so a view hidden earlier
			// depends on it to become visible.
			getView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the alpha for the view.
	 * @param value Alpha value. Range from 0 to 1.
	 */
	private void setViewAlpha(float value) {
		view.setAlpha(value);
	}

	/**
	 * Animate the fade in.
	 */
	protected void animateFadeIn() {

		ViewCompat.animate(view)
				.alpha(1f)
				.setListener(new ShowAnimationListenerAdapter())
				.start();
	}

	/**
	 * Animate the fade out.
	 */
	protected void animateFadeOut() {

		ViewCompat.animate(view)
				.alpha(0f)
				.setListener(new HideAnimationListenerAdapter())
				.start();
	}

	/**
	 * Shows the view without any animation.
	 */
	protected void showImmediately() {
		// Alpha is reset because a view hidden by the fade-out is left at alpha 0.
		setViewAlpha(1f);
		getView().setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the view without any animation.
	 */
	protected void hideImmediately() {
		// Unlike the fade-out, this leaves alpha unchanged.
		getView().setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the view, either animated or immediately.
	 * @param show True to animate the fade out, false to hide immediately.
	 */
	protected void animateVisibility(boolean show) {
		// Here show means animate: true fades out, false hides at once. Both paths hide the view.
		if (show) {
			animateFadeOut();
		} else {
			hideImmediately();
		}
	}

	/**
	 * Shows the view, either animated or immediately.
	 * @param show True to animate the fade in, false to show immediately.
	 */
	private void applyVisibility(boolean show) {
		if (show) {
			animateFadeIn();
		} else {
			showImmediately();
		}
	}

	/**
	 * Protected method that allows the view's enabled flag to be set; an enabled view is shown,
	 * a disabled one is hidden.
	 * <b>Note:</b> If you wish the configured default animation flag
	 * to be applied, you should call {@link #setEnabledWithDefault(boolean)}.
	 *
	 * @param enable True to enable the view, false otherwise.
	 * @param show   If true, the visibility change is animated, otherwise it is applied immediately.
	 */
	protected void setEnabledAndVisible(boolean enable, boolean show) {
		// The enabled flag changes at once, even when the visibility change is animated.
		view.setEnabled(enable);
		// Enabling always shows the view and disabling always hides it. The second argument only
		// picks animated or immediate.
		if (enable) {
			applyVisibility(show);
		} else {
			animateVisibility(show);
		}
	}


	/**
	 * Protected method that allows the view's enabled flag to be set using the configured animation flag.
	 *
	 * @param enable True to enable the view, false otherwise.
	 */
	protected void setEnabledWithDefault(boolean enable) {
		// autoShow comes from config.isAnimated() and is true until setup runs.
		setEnabledAndVisible(enable, autoShow);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Passes the page range from the last setup. Before setup both indices are 0.
		configure(state, firstIndex, lastIndex);
	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * Called when the page scroll state changes.
	 * @param state Current scrolling state.
	 * @param firstIndex The first index of the target page.
	 * @param lastIndex The last index of the target page.
	 */
	public abstract void configure(int state, int firstIndex, int lastIndex);

	/**
	 * Getter method for the View.
	 * @return The {@link View} set in the constructor.
	 */
	protected View getView() {
		return view;
	}

	/**
	 * Sets a listener for the click events on the view.
	 */
	void setClickListener(View.OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
	}

	@Override
	public void setup(TransformerConfig config) {
		firstIndex = config.getFirstPage();
		lastIndex = config.getLastPage();
		autoShow = config.isAnimated();

		// Protected so that subclasses can read it in configure.
		reversed = config.isReversed();
	}
}
