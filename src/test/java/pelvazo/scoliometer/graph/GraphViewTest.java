/*
 * Robolectric tests of GraphView's day window and dragging. graph builds points that all have y 10
 * on the given days, then lays out and draws the view at 720 by 600 so the frame fields are
 * computed. drag sends one down, move and up at a fixed height.
 */
package pelvazo.scoliometer.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GraphViewTest {
	static final long DAY = 24 * 60 * 60 * 1000L;

	/** A graph of points on these days, laid out and drawn once, as on the screen. */
	static GraphView graph(double... days) {
		ArrayList<GraphXY> xy = new ArrayList<GraphXY>();
		// Days may be fractional: 3.7 becomes 3.7 × DAY milliseconds.
		for (double day : days) xy.add(new GraphXY((long) (day * DAY), 10));
		GraphView graph = new GraphView(RuntimeEnvironment.getApplication(), xy);
		new FrameLayout(RuntimeEnvironment.getApplication()).addView(graph);
		graph.layout(0, 0, 720, 600);
		graph.draw(new Canvas(Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888)));
		return graph;
	}

	static void drag(GraphView graph, float from, float to) {
		long now = SystemClock.uptimeMillis();
		graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
		graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 100, 0));
		graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void windowIsTheDaysSpannedRoundedUpFrom1To14() {
		// A span of 3.7 days rounds up to 4, and 19 days is capped at 14.
		assertEquals(4, graph(0, 3.7).frameCnt);
		assertEquals(14, graph(0, 5, 19).frameCnt);
		GraphView within = graph(0, 0.5);
		assertEquals(1, within.frameCnt);
		// Half a day still gives a window of 1.
		assertTrue(within.dayInterval < 1000);
		GraphView sameDay = graph(0, 0);
		assertEquals(1, sameDay.frameCnt);
		// Dragging a single-day window leaves it at 0.
		drag(sameDay, 700, 0);
		assertEquals(0, sameDay.frameStart);
		GraphView graph = graph(0, 20.5);
		// 20.5 days span 21 with a 14-day window, so start stops at 21 − 14 = 7.
		drag(graph, 600, 100);
		assertEquals(7, graph.frameStart);
	}

	@Test
	public void draggingMovesByWholeDaysWithinTheSpan() {
		GraphView graph = graph(0, 5, 19);
		float day = (float) graph.dayInterval;
		// A drag of 3.5 days moves the start 3 whole days, and the end follows at 3 + 14 = 17.
		drag(graph, 600, 600 - 3.5f * day);
		assertEquals(3, graph.frameStart);
		assertEquals(17, graph.frameEnd);
		// A further 10 days stops at 19 − 14 = 5.
		drag(graph, 600, 600 - 10 * day);
		assertEquals(5, graph.frameStart);
		// Half a day back is less than a whole day, so the start stays.
		drag(graph, 100, 100 + 0.5f * day);
		assertEquals(5, graph.frameStart);
		drag(graph, 100, 100 + 10 * day);
		assertEquals(0, graph.frameStart);
		assertEquals(14, graph.frameEnd);
	}

	@Test
	public void underTwoPointsNothingScrolls() {
		GraphView graph = graph(0);
		// With one point touch is off and the start keeps -1 even after a drag.
		assertFalse(graph.touchable);
		drag(graph, 600, 100);
		assertEquals(-1, graph.frameStart);
	}
}
