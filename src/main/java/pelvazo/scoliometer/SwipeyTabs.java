/*
 * Tab strip that lays out one title view per page and draws the page indicator itself. setAdapter
 * builds the tabs and marks the one at current as selected. As the registered page-change
 * listener, onPageSelected moves current, updates the selected flags and redraws. onDraw then
 * paints the thin bottom bar and a taller bar under the tab at current.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The tab strip above a ViewPager: each page's title in a row, over a bottom bar, with the current
 * page's tab marked by a taller indicator.
 */
public class SwipeyTabs extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Read once from the layout's attributes in the constructor; the defaults are the ics colour,
	 * 2 and 4.
	 */
	int bottomBarColor, bottomBarHeight, tabIndicatorHeight;
	/**
	 * Index of the selected tab. It starts at 0, is set by onPageSelected, and is read by
	 * setAdapter and onDraw.
	 */
	int current;
	Paint paint = new Paint();

	public SwipeyTabs(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeyTabs(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is not passed to the layout; it only reaches the attribute lookup below.
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeyTabs, defStyle, 0);
		bottomBarColor = a.getColor(R.styleable.SwipeyTabs_bottomBarColor, getResources().getColor(R.color.ics));
		// getDimensionPixelSize returns the default unchanged, so a missing attribute gives 2
		// pixels, not 2 dp.
		bottomBarHeight = a.getDimensionPixelSize(R.styleable.SwipeyTabs_bottomBarHeight, 2);
		tabIndicatorHeight = a.getDimensionPixelSize(R.styleable.SwipeyTabs_tabIndicatorHeight, 4);
		a.recycle();
		// A ViewGroup skips onDraw by default; without this line neither bar would be painted.
		setWillNotDraw(false);
	}

	public void setAdapter(SwipeyTabsAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getTab(i, this);
			tab.setSelected(i == current);
			// Width 0 with weight 1 shares the row equally: four tabs across 720 pixels get 180
			// each.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(bottomBarColor);
		canvas.drawRect(0, getHeight() - bottomBarHeight, getWidth(), getHeight(), paint);
		View tab = getChildAt(current);
		// Uses the bar's colour, only taller. tab is null when current has no child, for example
		// before setAdapter has run.
		if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - tabIndicatorHeight, tab.getRight(), getHeight(), paint);
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
		// Redraws so that onDraw moves the indicator under the new tab.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
