/*
 * Feeds one page list both to a ViewPager, as fragments, and to a SwipeyTabs strip, as title tabs.
 * show sets the layout, attaches the adapter to both views and makes the tabs listen to page
 * changes. A tap on a tab calls setCurrentItem, and that page change marks the tab in turn.
 */
package pelvazo.scoliometer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The pages of a tabbed screen and their titles, for its ViewPager and its SwipeyTabs alike.
 */
public class SwipeyTabsPagerAdapter extends FragmentPagerAdapter implements SwipeyTabsAdapter {
	ViewPager pager;
	int[] titles;
	Fragment[] pages;

	/**
	 * titles and pages run in parallel; the count comes from pages, so titles needs at least that
	 * many entries.
	 */
	SwipeyTabsPagerAdapter(FragmentActivity activity, ViewPager pager, int[] titles, Fragment[] pages) {
		super(activity.getSupportFragmentManager());
		this.pager = pager;
		this.titles = titles;
		this.pages = pages;
	}

	/**
	 * Shows layout, which holds the SwipeyTabs swipeytabs and the ViewPager viewpager, with these
	 * pages under these titles, and returns the pager.
	 */
	static ViewPager show(FragmentActivity activity, int layout, int[] titles, Fragment... pages) {
		// Has to run before the lookups below, which search the layout just set.
		activity.setContentView(layout);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		SwipeyTabs tabs = (SwipeyTabs) activity.findViewById(R.id.swipeytabs);
		SwipeyTabsPagerAdapter adapter = new SwipeyTabsPagerAdapter(activity, pager, titles, pages);
		pager.setAdapter(adapter);
		tabs.setAdapter(adapter);
		// A swipe and a tab tap both end in onPageSelected on the strip, so it is the single place
		// where the mark moves.
		pager.setOnPageChangeListener(tabs);
		return pager;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for an item only when no fragment tagged for that position is
		// already in the manager.
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public TextView getTab(final int index, SwipeyTabs tabs) {
		// Inflated without attaching; SwipeyTabs.setAdapter adds it with its own equal-width
		// layout params.
		TextView tab = (TextView) LayoutInflater.from(tabs.getContext()).inflate(R.layout.swipey_tab_indicator, tabs, false);
		tab.setText(titles[index]);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(index);
			}
		});
		return tab;
	}
}
