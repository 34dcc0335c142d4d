/*
 * Measuring screen that builds three tabbed pages and relays system callbacks to them through
 * static listeners. onCreate builds the pages first and then takes the inclination listener from
 * Sco.context_. Orientation events are registered in onResume and dropped in onPause, so they flow
 * only while the screen is in front. Each event and each window-focus change is forwarded to
 * whatever object the static fields hold at that moment.
 */
package pelvazo.scoliometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * The measuring screen: the pages Sco, Sco2 and Sco3 under tabs. While resumed it hands each
 * orientation event to the current page's listener.
 */
public class ScoFragment extends FragmentActivity implements SensorEventListener {
	/**
	 * Static so that the pages and the tests can reach the pager of the screen built last.
	 */
	static ViewPager mViewPager;
	static InclinationListener inclinationListener;
	static ActivityListener activityListener;
	SensorManager sensorManager;

	interface InclinationListener {
		void onSensorChanged(SensorEvent sensorEvent);
	}

	interface ActivityListener {
		void onWindowFocusChanged(boolean hasFocus);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved pages are not restored: the pages are built anew below, as Sco.context_ and the
		// others that take the sensor's events and the window's focus must be the ones shown.
		super.onCreate(null);
		mViewPager = SwipeyTabsPagerAdapter.show(this, R.layout.sco_fragment,
				new int[] {R.string.measure, R.string.zero_point, R.string.result},
				new Sco(this), new Sco2(this), new Sco3(this));
		// Read after show has built the pages, so it takes whatever the Sco page has stored in
		// context_ by then.
		inclinationListener = Sco.context_;
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_UI asks for a rate suited to updating the display, not to fast sampling.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Goes to the object held in inclinationListener now; replacing that field changes which
		// page receives the readings.
		inclinationListener.onSensorChanged(sensorEvent);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This class never assigns activityListener; it has to be set elsewhere before the
		// window's focus changes.
		activityListener.onWindowFocusChanged(hasFocus);
	}
}
