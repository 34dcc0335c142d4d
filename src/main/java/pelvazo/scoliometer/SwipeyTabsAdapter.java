package pelvazo.scoliometer;

import android.widget.TextView;

/**
 * SwipeyTabs adapter
 */
public interface SwipeyTabsAdapter {
	/**
	 * Return tab at specified index.
	 * @param index Tab index
	 * @param tabs Parent SwipeyTabs instance
	 * @return TextView instance
	 */
	public abstract TextView getTab(int index, SwipeyTabs tabs);

	/**
	 * Return number of tabs.
	 * @return Tab count
	 */
	public abstract int getCount();
}
