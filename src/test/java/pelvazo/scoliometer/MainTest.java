/*
 * Robolectric tests of the start screen, the rotating ad, the information screen and the tab
 * strip. The static helpers are shared with the other test classes. open takes the intent an
 * activity queued and runs the target screen. recreate rebuilds a screen from its saved state, as
 * after a rotation. idle advances the paused main looper, and page finds a pager page by the
 * fragment tag the adapter uses.
 */
package pelvazo.scoliometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** Takes the activity that from started, checks that it is one of type, and runs it. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next queued start, so each call consumes one intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup drives the new activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen built again from the state it saved, as the system does after a turn of the phone. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T recreate(T screen) {
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(screen, state);
		// Same class and intent; setup(state) hands the saved bundle to onCreate and
		// onRestoreInstanceState.
		return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
	}

	static void idle(long millis) {
		// Moves the looper clock forward and runs every task due by then, posted delays included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses a button of the dialog shown last, which answers once the looper runs. */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// idle(0) runs only the tasks already due, which is where the dialog's click is delivered.
		idle(0);
	}

	/** The view of a tabbed screen's page. */
	static View page(FragmentActivity screen, int position) {
		// FragmentPagerAdapter tags each fragment with the pager id and position in this form.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
	}

	@Test
	public void startShowsTheMenuAndTheAd() {
		Main main = Robolectric.setupActivity(Main.class);
		assertEquals("Measure", ((Button) main.findViewById(R.id.measure)).getText().toString());
		assertTrue(main.findViewById(R.id.intro).isShown() && main.findViewById(R.id.record).isShown());
		// The ad is found by layout order, as the fourth child of the menu buttons' parent.
		HueAd ad = (HueAd) ((ViewGroup) main.findViewById(R.id.record).getParent()).getChildAt(3);
		assertTrue(ad.isShown() && ad.getHeight() > 0);
		main.findViewById(R.id.measure).performClick();
		open(main, ScoFragment.class);
	}

	@Test
	public void adFlipsEvery15SecondsOpensTheClinicPageAndStopsWithTheScreen() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		HueAd ad = (HueAd) ((ViewGroup) main.findViewById(R.id.record).getParent()).getChildAt(3);
		View front = ad.getChildAt(0), back = ad.getChildAt(1);
		// At 14.9 s the front still shows; by 16.5 s the flip has run, and at 31.5 s the second
		// flip has brought the front back.
		idle(14900);
		assertEquals(View.VISIBLE, front.getVisibility());
		idle(1600);
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		idle(15000);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, back.getVisibility());

		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point count as a tap on the ad.
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://clinic.example/m/"), intent.getData());

		controller.pause().stop().destroy();
		// After destroy no message with what 0 is still waiting in the ad's handler.
		assertFalse(ad.handler.hasMessages(0));
	}

	@Test
	public void informationShowsEachTopicsText() {
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.intro).performClick();
		IntroFragment intro = open(main, IntroFragment.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(intro.getString(R.string.sco_define), ((TextView) page(intro, 0).findViewById(R.id.content)).getText().toString());
		// idle lets the pager settle on page 3 and create it before its text is read.
		pager.setCurrentItem(3);
		idle(1000);
		assertEquals(intro.getString(R.string.sco_treat), ((TextView) page(intro, 3).findViewById(R.id.content)).getText().toString());
		// The rebuilt screen keeps page 3 current and shows its text again.
		intro = recreate(intro);
		assertEquals(intro.getString(R.string.sco_treat), ((TextView) page(intro, 3).findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void tabsShowTitlesMarkTheCurrentPageAndMoveThePager() {
		IntroFragment intro = Robolectric.setupActivity(IntroFragment.class);
		ViewGroup tabs = (ViewGroup) intro.findViewById(R.id.swipeytabs);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
		String[] titles = {"Definition", "Symptoms", "Prevention", "Treatment"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
			assertEquals(i == 0, tabs.getChildAt(i).isSelected());
		}
		// The tab's click moves the pager, and the page change marks the tab, so only tab 2 ends
		// up selected.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		for (int i = 0; i < titles.length; i++) assertEquals(i == 2, tabs.getChildAt(i).isSelected());
		assertEquals(intro.getString(R.string.sco_prevent), ((TextView) page(intro, 2).findViewById(R.id.content)).getText().toString());
	}
}
