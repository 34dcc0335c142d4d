package pelvazo.scoliometer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextFragment extends Fragment {
	int resId = 0;
	TextFragment () {}
	TextFragment (int resId) {
		
		this.resId = resId;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup text_container = (ViewGroup) inflater.inflate(R.layout.text_fragment, null);

		// resId 0 means no text was given, as with the no-argument constructor; the layout's own
		// content stays.
		if (resId != 0) {
			TextView content = (TextView) text_container.findViewById(R.id.content);
			content.setText(resId);
		}
		return text_container;
	}
}
