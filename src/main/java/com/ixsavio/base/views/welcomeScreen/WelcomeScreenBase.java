package com.ixsavio.base.views.welcomeScreen;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsiloncloud.R;

import java.util.List;

import app.pages.FragmentPage;

/**
 * An activity that shows the pages of a {@link TransformerConfig} in a pager, each on its own
 * background colour, with the button bar under them. Subclasses give the pages in
 * {@link #buildPages()} and end the screen from their buttons with a result code.
 */
public abstract class WelcomeScreenBase extends AppCompatActivity {

	private TransformerConfig config;
	private ViewPager viewPager;

	/**
	 * @return the pages and behaviour of this welcome screen.
	 */
	protected abstract TransformerConfig buildPages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = buildPages();
		setContentView(R.layout.welcome_screen);

		final List<FragmentPage> pages = config.getPages();
		final View root = findViewById(R.id.welcomeRoot);
		findViewById(R.id.welcomeButtonBar).setVisibility(
				config.getButtonStyle() == TransformerConfig.ButtonStyle.BUTTON_BAR ? View.VISIBLE : View.GONE);

		viewPager = findViewById(R.id.welcomeViewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position).getFragment();
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		// The background blends from one page's colour to the next while the pages scroll.
		final ArgbEvaluator evaluator = new ArgbEvaluator();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int color = pageColor(pages.get(position));
				if (position + 1 < pages.size()) {
					color = (Integer) evaluator.evaluate(positionOffset, color, pageColor(pages.get(position + 1)));
				}
				root.setBackgroundColor(color);
			}
		});
		root.setBackgroundColor(pageColor(pages.get(viewPager.getCurrentItem())));
	}

	private int pageColor(FragmentPage page) {
		return page.getBackground() != 0 ? ContextCompat.getColor(this, page.getBackground()) : 0;
	}

	/**
	 * Back shows the previous page. On the first page it ends the screen only when the
	 * configuration lets the back button skip it.
	 */
	@Override
	public void onBackPressed() {
		if (viewPager.getCurrentItem() > config.getFirstPage()) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (config.canSkip() && config.backButtonSkips()) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
