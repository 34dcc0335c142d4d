/*
 * Robolectric tests of the records screen, fed from one person file made per test. openRecords
 * writes the file, picks that person through Main's dialog and opens RecordFragment. The tests
 * then check the list's order, colours and truncated angles, the rewrite of the file on deletes,
 * the graph's notice text and its daily averages.
 */
package pelvazo.scoliometer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pelvazo.scoliometer.graph.GraphXY;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelvazo.scoliometer.MainTest.answer;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/**
	 * The file's name is the person's name, as selectPerson lists it.
	 */
	static final File PERSON = new File("/sdcard/scoliometer/robolectric-record-test");
	RecordFragment records;
	ListAdapter list;

	@After
	public void removeThePerson() {
		// Runs after every test, so one test's records never show up in the next.
		PERSON.delete();
	}

	/** Writes the person's file, chooses them from Main's records entry and opens their records. */
	void openRecords(String file) throws Exception {
		PERSON.getParentFile().mkdirs();
		Files.write(PERSON.toPath(), file.getBytes());
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.record).performClick();
		ListView people = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// The dialog lists the names in File.list order, so the same call gives this person's row.
		int index = Arrays.asList(PERSON.getParentFile().list()).indexOf(PERSON.getName());
		people.performItemClick(null, index, index);
		assertEquals(PERSON.getName(), Main.user);
		records = MainTest.open(main, RecordFragment.class);
		list = ((ListView) MainTest.page(records, 1).findViewById(android.R.id.list)).getAdapter();
	}

	TextView angle(int row) {
		return (TextView) list.getView(row, null, null).findViewById(R.id.a_angle);
	}

	@Test
	public void listShowsRecordsNewestFirstColouredUpToABadLine() throws Exception {
		// Lines alternate date and angle; the last date has no angle, so reading stops there with
		// a toast and only two records remain.
		openRecords("2026-01-20\n41.0\n2026-01-05\n19.9\n2026-01-01\n");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
		assertEquals(2, list.getCount());
		assertEquals("2026-01-20", ((TextView) list.getView(0, null, null).findViewById(R.id.a_date)).getText().toString());
		// 41.0 shows as 41 and red; 19.9 is cut to 19, not rounded, and shown yellow.
		assertEquals("41º", angle(0).getText().toString());
		assertEquals(Color.parseColor("#ff0000"), angle(0).getCurrentTextColor());
		assertEquals("19º", angle(1).getText().toString());
		assertEquals(Color.parseColor("#ffff00"), angle(1).getCurrentTextColor());
	}

	@Test
	public void aTurnedScreenStillShowsListAndGraph() throws Exception {
		openRecords("2026-01-20\n41.0\n2026-01-05\n12.5\n");
		records = MainTest.recreate(records);
		assertEquals(2, ((ListView) MainTest.page(records, 1).findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals(records.getString(R.string.graph_alert2), RecordGraph.alert.getText().toString());
	}

	@Test
	public void deletingARecordRewritesTheFileAndRefreshesListAndGraph() throws Exception {
		openRecords("2026-01-20\n41.0\n2026-01-05\n12.5\n");
		assertEquals(records.getString(R.string.graph_alert2), RecordGraph.alert.getText().toString());
		list.getView(0, null, null).findViewById(R.id.delete).performClick();
		// Negative keeps the record, so the count stays 2.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getCount());
		list.getView(0, null, null).findViewById(R.id.delete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Deleting row 0, the newest, leaves only the older pair, and the file is rewritten to it.
		assertEquals(Arrays.asList("2026-01-05", "12.5"), Files.readAllLines(PERSON.toPath()));
		assertEquals(1, list.getCount());
		assertEquals("12º", angle(0).getText().toString());
		assertEquals(records.getString(R.string.graph_alert1), RecordGraph.alert.getText().toString());
	}

	@Test
	public void deletingThePersonRemovesTheFileAndClosesTheScreen() throws Exception {
		openRecords("2026-01-20\n41.0\n");
		// the screen's own delete, below the pager, whose rows have deletes of that id too
		((ViewGroup) records.findViewById(R.id.viewpager).getParent()).getChildAt(2).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(PERSON.exists());
		assertTrue(records.isFinishing());
	}

	@Test
	public void graphAveragesEachDayOldestFirst() throws Exception {
		// The two readings of the newest day, 8 and 12, average to 10; the points run oldest
		// first, giving 20, 30, 10.
		openRecords("2026-01-20\n8.0\n2026-01-20\n12.0\n2026-01-10\n30.0\n2026-01-01\n20.0\n");
		ArrayList<GraphXY> points = RecordGraph.getData();
		assertEquals(3, points.size());
		double[] averages = {20, 30, 10};
		for (int i = 0; i < 3; i++) assertEquals(averages[i], points.get(i).y, 1e-9);
		assertEquals(RecordGraph.getTimeLong("2026-01-01"), points.get(0).x);
		assertEquals(RecordGraph.getTimeLong("2026-01-20"), points.get(2).x);
	}
}
