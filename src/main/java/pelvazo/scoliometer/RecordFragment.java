/*
 * Builds the records screen as two tabbed pages, the graph first and the list second. It wires the
 * screen's own delete button to RecordList.delete, which acts on the person held in Main.user.
 */
package pelvazo.scoliometer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Main.user's records, as a graph and as a list, with the button that deletes the person.
 */
public class RecordFragment extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeyTabsPagerAdapter.show(this, R.layout.record_fragment, new int[] {R.string.graph, R.string.list},
				new RecordGraph(this), new RecordList(this));
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordList.delete();
			}
		});
	}
}
