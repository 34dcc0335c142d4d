/*
 * Start screen whose three menu buttons route the user. Information and measuring each open their
 * own activity. Records first asks for a person: selectPerson lists the file names in the
 * scoliometer folder in a dialog, stores the chosen name in the static user and then starts
 * RecordFragment.
 */
package pelvazo.scoliometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import java.io.File;

/**
 * The start: a menu of the information, measuring and records screens, above the house ad.
 */
public class Main extends Activity implements View.OnClickListener {
	/**
	 * The person whose records RecordList and RecordGraph show.
	 */
	static String user;
	/**
	 * Set in onCreate and used by selectPerson, both for the dialog and for the intent its click
	 * listener starts.
	 */
	static Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		findViewById(R.id.intro).setOnClickListener(this);
		findViewById(R.id.measure).setOnClickListener(this);
		findViewById(R.id.record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view that is neither intro nor measure falls through to selectPerson; only record is
		// wired besides those two.
		if (v.getId() == R.id.intro) startActivity(new Intent(this, IntroFragment.class));
		else if (v.getId() == R.id.measure) startActivity(new Intent(this, ScoFragment.class));
		else selectPerson();
	}

	/**
	 * Lists the people, the files in /sdcard/scoliometer/; the one chosen becomes user and their
	 * records open.
	 */
	void selectPerson() {
		File file = new File("/sdcard/scoliometer/");
		if (!file.exists()) file.mkdir();
		// The dialog rows come from this array, so which in the listener below indexes the same
		// names.
		final String[] items = file.list();
		new AlertDialog.Builder(context)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Scoliometer")
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The name must be stored before the start, because the records screen reads
				// Main.user when it builds its pages.
				user = items[which];
				startActivity(new Intent(context, RecordFragment.class));
			}
		})
		.show().getWindow().setGravity(Gravity.BOTTOM);
	}
}
