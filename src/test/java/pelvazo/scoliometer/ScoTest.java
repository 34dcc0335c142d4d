/*
 * Robolectric tests of the measuring screen, driven by fake orientation events. Each test adds an
 * orientation sensor, opens the screen from Main and keeps the static pager. The tests cover the
 * live pitch display, the zero point and its auto mode, the banded result and the saving of that
 * result at the top of a person file.
 */
package pelvazo.scoliometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvazo.scoliometer.MainTest.answer;
import static pelvazo.scoliometer.MainTest.idle;

@RunWith(RobolectricTestRunner.class)
public class ScoTest {
	static final File PERSON = new File("/sdcard/scoliometer/robolectric-sco-test");
	Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	ScoFragment sco;
	ViewPager pager;

	@Before
	public void openTheMeasureScreenFromMain() {
		// Added before the screen opens, so getDefaultSensor in onResume finds it and registers.
		shadowOf(sensorManager()).addSensor(orientation);
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.measure).performClick();
		sco = MainTest.open(main, ScoFragment.class);
		pager = ScoFragment.mViewPager;
	}

	@After
	public void removeThePerson() {
		PERSON.delete();
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	void tilt(float pitch) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {0, pitch, 0}).build());
	}

	@Test
	public void measureShowsThePitchAndTurnsThePhone() {
		TextView rotate = (TextView) sco.findViewById(R.id.rotate);
		ImageView phone = (ImageView) sco.findViewById(R.id.phone);
		tilt(12.7f);
		// 12.7 is cut to 12 and -3.2 to -3; the sign stays on the live reading.
		assertEquals("12º", rotate.getText().toString());
		assertNotNull(phone.getDrawable());
		tilt(-3.2f);
		assertEquals("-3º", rotate.getText().toString());
		sco.findViewById(R.id.next).performClick();
		assertEquals(1, pager.getCurrentItem());

		// The rebuilt screen keeps page 1, and its new page 0 still receives the readings.
		sco = MainTest.recreate(sco);
		assertEquals(1, ScoFragment.mViewPager.getCurrentItem());
		ScoFragment.mViewPager.setCurrentItem(0);
		tilt(20.5f);
		assertEquals("20º", ((TextView) MainTest.page(sco, 0).findViewById(R.id.rotate)).getText().toString());
	}

	@Test
	public void zeroPointAutoModeBeepsAndMovesOnOnceSteady() {
		tilt(5.5f);
		pager.setCurrentItem(1);
		tilt(20.5f);
		// The angle is the reading taken on page 1 less the one taken on page 0: 20.5 minus 5.5
		// gives 15.
		assertEquals(15f, Sco2.pitchAngle, 0.001f);

		Sco2.auto.setChecked(true);
		// A steady phone beeps within 4 s.
		idle(4000);
		assertTrue(shadowOf(Sco2.context_.sound_pool).wasResourcePlayed(R.raw.beep));
		tilt(26f); // a move of 2 degrees or more starts the 5 s again
		// Three seconds after the move is still short of the restarted 5 s, so the pager stays;
		// three more seconds pass it.
		idle(3000);
		assertEquals(1, pager.getCurrentItem());
		idle(3000);
		assertEquals(2, pager.getCurrentItem());
		assertFalse(Sco2.auto.isChecked());
	}

	@Test
	public void untickingAutoStopsIt() {
		pager.setCurrentItem(1);
		Sco2.auto.setChecked(true);
		Sco2.auto.setChecked(false);
		// Clears earlier plays so that only a beep after unticking would count.
		shadowOf(Sco2.context_.sound_pool).clearPlayed();
		idle(6000);
		assertFalse(shadowOf(Sco2.context_.sound_pool).wasResourcePlayed(R.raw.beep));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void resultIsBandedAndSavedFirstInThePersonsFile() throws Exception {
		PERSON.getParentFile().mkdirs();
		Files.write(PERSON.toPath(), "2026-01-01\n7.0\n".getBytes());
		tilt(5.5f);
		pager.setCurrentItem(1);
		tilt(-9.9f);
		MainTest.page(sco, 1).findViewById(R.id.next).performClick();
		assertEquals(2, pager.getCurrentItem());
		// -9.9 minus 5.5 gives -15.4; the result drops the sign and the fraction, and lands in the
		// yellow band.
		assertEquals("15º", Sco3.angle.getText().toString());
		assertEquals(Color.parseColor("#ffff00"), Sco3.angle.getCurrentTextColor());
		assertEquals(sco.getString(R.string.angle10), Sco3.advice.getText().toString());

		// Confirm saving, pick this person's row, then confirm again.
		answer(DialogInterface.BUTTON_POSITIVE);
		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		int index = Arrays.asList(PERSON.getParentFile().list()).indexOf(PERSON.getName());
		list.performItemClick(list.getChildAt(index), index, index);
		answer(DialogInterface.BUTTON_POSITIVE);

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The new record, today's date and 15, is written before the old lines.
		assertEquals(Arrays.asList(today, "15", "2026-01-01", "7.0"), Files.readAllLines(PERSON.toPath()));
	}

	@Test
	public void bandsColourTheWholeAngleWithoutItsSign() {
		// Bounds fall on the whole value at 10, 20 and 40: 39.9 is still orange, 40 is red, and
		// -12.7 counts as 12.
		Object[][] bands = {{9.9f, "#00ff00", R.string.angle0}, {-12.7f, "#ffff00", R.string.angle10},
				{20f, "#ffa500", R.string.angle20}, {39.9f, "#ffa500", R.string.angle20}, {40f, "#ff0000", R.string.angle40}};
		for (Object[] band : bands) {
			Sco2.pitchAngle = (Float) band[0];
			Sco3.refreshResult();
			// The expected text truncates toward zero and then drops the sign.
			assertEquals(Math.abs((int) (float) (Float) band[0]) + "º", Sco3.angle.getText().toString());
			assertEquals(Color.parseColor((String) band[1]), Sco3.angle.getCurrentTextColor());
			assertEquals(sco.getString((Integer) band[2]), Sco3.advice.getText().toString());
		}
	}
}
