package com.ixsavio.base.views.welcomeScreen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.pages.FragmentPage;

/**
 * The pages and the behaviour of a {@link WelcomeScreenBase}, made with {@link Builder}.
 */
public class TransformerConfig {

	/**
	 * How the buttons of the welcome screen are laid out. BUTTON_BAR shows a bar of two buttons
	 * under the pages.
	 */
	public enum ButtonStyle {
		BUTTON_BAR
	}

	private final Context context;
	private final boolean canSkip;
	private final boolean backButtonSkips;
	private final ButtonStyle buttonStyle;
	private final List<FragmentPage> pages;

	private TransformerConfig(Builder builder) {
		this.context = builder.context;
		this.canSkip = builder.canSkip;
		this.backButtonSkips = builder.backButtonSkips;
		this.buttonStyle = builder.buttonStyle;
		this.pages = builder.pages;
	}

	public Context getContext() {
		return context;
	}

	public boolean canSkip() {
		return canSkip;
	}

	public boolean backButtonSkips() {
		return backButtonSkips;
	}

	public ButtonStyle getButtonStyle() {
		return buttonStyle;
	}

	public List<FragmentPage> getPages() {
		return pages;
	}

	public int getFirstPage() {
		return 0;
	}

	public int getLastPage() {
		return pages.size() - 1;
	}

	/**
	 * Visibility changes of the screen's views are animated.
	 */
	public boolean isAnimated() {
		return true;
	}

	/**
	 * The pages scroll left to right.
	 */
	public boolean isReversed() {
		return false;
	}

	/**
	 * Fading out past the last page (swipe to dismiss) is only offered when the screen can be
	 * skipped.
	 */
	public boolean isFadeEnabled() {
		return canSkip;
	}

	/**
	 * The page that the fade ends on: the one after the last page.
	 */
	public int getFadePage() {
		return pages.size();
	}

	public static class Builder {
		private final Context context;
		private boolean canSkip = true;
		private boolean backButtonSkips = true;
		private ButtonStyle buttonStyle;
		private final List<FragmentPage> pages = new ArrayList<>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder canSkip(boolean canSkip) {
			this.canSkip = canSkip;
			return this;
		}

		public Builder backButtonSkips(boolean backButtonSkips) {
			this.backButtonSkips = backButtonSkips;
			return this;
		}

		public Builder buttonStyle(ButtonStyle buttonStyle) {
			this.buttonStyle = buttonStyle;
			return this;
		}

		public Builder addPage(FragmentPage page) {
			pages.add(page);
			return this;
		}

		public TransformerConfig build() {
			return new TransformerConfig(this);
		}
	}
}
