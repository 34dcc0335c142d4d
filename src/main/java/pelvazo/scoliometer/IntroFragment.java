/*
 * Builds the information screen in one call: SwipeyTabsPagerAdapter.show sets the layout and pairs
 * the four title strings, in order, with four TextFragment pages that each hold one topic's text.
 */
package pelvazo.scoliometer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The information screen: one text page a topic, under tabs.
 */
public class IntroFragment extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeyTabsPagerAdapter.show(this, R.layout.intro_fragment,
				new int[] {R.string.definition, R.string.symptom, R.string.prevention, R.string.treatment},
				new TextFragment(R.string.sco_define), new TextFragment(R.string.sco_symtom),
				new TextFragment(R.string.sco_prevent), new TextFragment(R.string.sco_treat));
	}
}
