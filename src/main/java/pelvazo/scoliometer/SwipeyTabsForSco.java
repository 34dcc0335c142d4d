/*
 * Tab strip that, on each page change, points ScoFragment.inclinationListener at that page's
 * fragment, refreshes the page being entered and stops auto mode elsewhere.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeyTabsForSco extends SwipeyTabs {
	public SwipeyTabsForSco(Context context) {
		super(context,null);
	}
    public SwipeyTabsForSco(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    /**
     * Xml inflate constructor
     * @param context View context
     * @param attrs Attribute set
     * @param defStyle Additional style definition
     */
    public SwipeyTabsForSco(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
    }
    @Override
    public void onPageSelected(int position) {                
        super.onPageSelected(position);

        // Positions 0, 1 and 2 map to Sco, Sco2 and Sco3.
        final ScoFragment.InclinationListener[] pages = new ScoFragment.InclinationListener[]{Sco.context_,Sco2.context_,Sco3.context_};
        ScoFragment.inclinationListener = pages[position];
        
        // Entering page 1 re-zeros against Sco's reading; entering page 2 shows the result and the
        // save prompt.
        if (position == 1) Sco2.refreshResult();
        else if (position == 2) Sco3.refreshResult();
        // Unticking runs the checkbox listener, which clears checkMovement and ends the beep loop.
        if (position != 1) Sco2.auto.setChecked(false);
        
    }
}
