/*
 * Fragment that shows one string resource, chosen by id, in the text_fragment layout.
 */
package pelvazo.scoliometer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextFragment extends Fragment {
	int resId = 0;
	public TextFragment () {}
	TextFragment (int resId) {
		
		this.resId = resId;
		// kept in the arguments too, which a fragment rebuilt after a turn of the phone gets back
		setArguments(new Bundle());
		getArguments().putInt("resId", resId);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup text_container = (ViewGroup) inflater.inflate(R.layout.text_fragment, null);

		// The stored argument overrides the field, so a fragment rebuilt through the no-argument
		// constructor still finds its id. An id of 0 leaves the layout's own text.
		if (getArguments() != null) resId = getArguments().getInt("resId");
		if (resId != 0) {
			TextView content = (TextView) text_container.findViewById(R.id.content);
			content.setText(resId);
		}
		return text_container;
	}
}
