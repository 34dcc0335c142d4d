/*
 * Draws a line chart of y values against millisecond timestamps, showing a window of up to 14
 * whole days that the user drags sideways. refresh takes the point list, which must be in
 * ascending x order because the first and last entries set the time span, and derives the top
 * degree value and the window width. onDraw turns times and values into pixels using a
 * pixels-per-day and a pixels-per-degree scale. onTouchEvent moves frameStart and frameEnd and
 * redraws. With fewer than two points nothing is drawn and touches go to the base View.
 */
package pelvazo.scoliometer.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GraphView extends View {

	Context context;
	ArrayList<GraphXY> xy;
	int startY, endY;
	long startX, endX;
	/**
	 * frameStart and frameEnd are the window edges in whole days counted from startDay, and
	 * frameCnt is their difference.
	 */
	int frameStart = -1, frameEnd, frameCnt;
	int width, height;
	/**
	 * Margins in pixels: below the plot for date labels, left of it for degree labels, and above
	 * it.
	 */
	int xValueMargin = DP2PX(48), yValueMargin = DP2PX(72), topMargin = DP2PX(36);
	float lineWidth = 3f, pointWidth = 10f;

	double dayInterval, degreeInterval;
	long startDay;
	/**
	 * Kept as a double so that dividing a millisecond difference by it gives fractional days.
	 */
	double dayMilli = 1000 * 60 * 60 * 24;
	/**
	 * The x of the touch that last moved the window, or of the initial press.
	 */
	float dragStart;
	boolean touchable = true;

	public GraphView(Context context, ArrayList<GraphXY> xy) {
		super(context);
		this.context = context;
		refresh(xy, true);
	}

	/**
	 * Returns half the pixel size of dp on this display; at density 3, 48 dp gives 144 / 2 = 72.
	 */
	int DP2PX(int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) / 2);
	}

	/**
	 * isFirst skips invalidate while the constructor runs. With fewer than two points the scale
	 * fields keep their earlier values.
	 */
	public void refresh(ArrayList<GraphXY> xy, boolean isFirst) {
		this.xy = xy;

		if (xy.size() < 2) {
			touchable = false;
			if (!isFirst) invalidate();

		} else {
			touchable = true;

			startX = xy.get(0).x;
			endX = xy.get(xy.size() - 1).x;

			// The axis always starts at zero, and endY is the largest y rounded up, so a top value
			// of 12.3 gives 13.
			startY = 0;
			endY = 0;

			for (int i = 0; i < xy.size(); i++) {
				if (endY < (int) Math.ceil(xy.get(i).y)) endY = (int) Math.ceil(xy.get(i).y);
			}
			// Days spanned, rounded up, at least 1 and capped at 14. A span of 20.5 days gives 14; a
			// span of 3.7 days gives 4, and one of half a day gives 1.
			frameCnt = (int) Math.max(1, Math.ceil((endX - startX) / dayMilli > 14 ? 14 : (endX - startX) / dayMilli));
			// Every refresh moves the window back to the first day.
			frameStart = 0;
			frameEnd = frameStart + frameCnt;

			startDay = xy.get(0).x;

			if (!isFirst) invalidate();
		}
	}

	/**
	 * Month/day in the default locale and time zone.
	 */
	String getTimeString(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		return format.format(new Date(time));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (xy.size() < 2) {

		} else {

			// Leaves 28 pixels free at the right edge.
			width = getWidth() - 28;
			height = getHeight();

			// degreeInterval is pixels per degree; dayInterval is pixels per day.
			degreeInterval = (double) (height - xValueMargin - topMargin) / endY;
			dayInterval = (double) (width - yValueMargin) / frameCnt;

			Paint gridPaint = new Paint();
			Paint linePaint = new Paint();
			Paint pointPaint = new Paint();
			Paint rangePaint = new Paint();
			Paint valuePaint = new Paint();

			// Band i covers degrees i-1 to i, drawn from the top down. The colour changes at the
			// 1st, 11th, 21st and 41st band below endY and carries on to the bands under it, so
			// the colours follow the top value rather than fixed degrees.
			for (int i = endY; i >= 1; i--) {
				if (endY - i == 0) rangePaint.setColor(Color.parseColor("#5500ff00"));
				else if (endY - i == 10) rangePaint.setColor(Color.parseColor("#55ffff00"));
				else if (endY - i == 20) rangePaint.setColor(Color.parseColor("#55ffa500"));
				else if (endY - i == 40) rangePaint.setColor(Color.parseColor("#55ff0000"));
				
				canvas.drawRect(yValueMargin, topMargin + (int) (i * degreeInterval), width, topMargin + (int) ((i - 1) * degreeInterval), rangePaint);
			}
			
			gridPaint.setColor(Color.BLACK);
			gridPaint.setStrokeWidth(1);
			gridPaint.setTextSize(DP2PX(28));
			gridPaint.setTextAlign(Paint.Align.CENTER);

			// A date label is skipped if it would be under 84 pixels from the last one drawn;
			// starting at -100 lets the first label always draw.
			int lastXValue = -100;
			for (int i = 0; i <= frameCnt; i++) {
				canvas.drawLine((int) (yValueMargin + i * dayInterval), topMargin, (int) (yValueMargin + i * dayInterval), height - xValueMargin, gridPaint);
				if (((int) (yValueMargin + i * dayInterval) - lastXValue) >= 84) {
					lastXValue = (int) (yValueMargin + i * dayInterval);
					canvas.drawText(getTimeString((startDay + (frameStart + i) * (long) dayMilli)), (int) (yValueMargin + i * dayInterval), height - 8, gridPaint);
				}
			}
			gridPaint.setTextSize(DP2PX(36));
			gridPaint.setTextAlign(Paint.Align.RIGHT);
			// Starting below the plot lets the 0 label draw; each later label must sit at least 48
			// pixels above the last one drawn.
			int lastYValue = height - xValueMargin + 50;
			for (int i = 0; i <= endY; i++) {
				// Degree d lies at topMargin + (endY - d) * degreeInterval, so endY is at the top
				// and 0 is at height - xValueMargin.
				canvas.drawLine(yValueMargin, topMargin + (int) ((endY - i) * degreeInterval), width, topMargin + (int) ((endY - i) * degreeInterval), gridPaint);
				if (((int) (lastYValue - ((endY - i) * degreeInterval))) >= 48) {
					lastYValue = (int) ((endY - i) * degreeInterval);
					canvas.drawText(i + "\u00ba", yValueMargin - 16, topMargin + (int) ((endY - i) * degreeInterval) + 18, gridPaint);
				}
			}
			
			linePaint.setColor(Color.RED);
			linePaint.setStrokeWidth(lineWidth);

			valuePaint.setTextSize(DP2PX(24));
			valuePaint.setTextAlign(Paint.Align.CENTER);

			pointPaint.setColor(Color.RED);
			pointPaint.setStrokeWidth(pointWidth);

			double cuttingRatio, startRatio;
			int cuttedX;

			// Each segment from point i to point i+1 matches at most one case. If point i is
			// inside the window, its marker and label are drawn along with a line clipped at
			// frameEnd. If the segment starts before the window and reaches it, the line starts at
			// the left edge at an interpolated y.
			for (int i = 0; i < xy.size() - 1; i++) {
				if (startDay + frameStart * (long) dayMilli <= xy.get(i).x && xy.get(i).x <= startDay + frameEnd * (long) dayMilli) {
					// Fraction of the segment before frameEnd: frameEnd 7, point at day 5 and next
					// point at day 9 give (7 - 5) / 4 = 0.5. It is capped at 1 when the next point
					// is inside the window.
					cuttingRatio = (frameEnd - (xy.get(i).x - startDay) / dayMilli) / ((xy.get(i + 1).x - xy.get(i).x) / dayMilli);
					if (cuttingRatio > 1) cuttingRatio = 1;
					cuttedX = (int) (yValueMargin + (((xy.get(i + 1).x - startDay) / dayMilli) - frameStart) * dayInterval);
					// Keeps the end x at the plot's right edge, matching the y that was cut.
					if (cuttedX > width) cuttedX = width;
					canvas.drawPoint((int) (yValueMargin + (((xy.get(i).x - startDay) / dayMilli) - frameStart) * dayInterval), topMargin + (int) ((endY - xy.get(i).y) * degreeInterval), pointPaint);
					canvas.drawLine((int) (yValueMargin + (((xy.get(i).x - startDay) / dayMilli) - frameStart) * dayInterval), topMargin + (int) ((endY - xy.get(i).y) * degreeInterval), cuttedX, getCuttedY(topMargin + (int) ((endY - xy.get(i).y) * degreeInterval), topMargin + (int) ((endY - xy.get(i + 1).y) * degreeInterval), cuttingRatio), linePaint);
					canvas.drawText(String.format("%.1f", xy.get(i).y), (int) (yValueMargin + (((xy.get(i).x - startDay) / dayMilli) - frameStart) * dayInterval), topMargin + (int) ((endY - xy.get(i).y) * degreeInterval - 8), valuePaint);
				} else if (startDay + frameStart * (long) dayMilli > xy.get(i).x && startDay + frameStart * (long) dayMilli <= xy.get(i + 1).x) {
					// Fraction of the segment before frameStart: frameStart 3, point at day 1 and
					// next point at day 5 give -(1 - 3) / 4 = 0.5.
					startRatio = -((xy.get(i).x - startDay) / dayMilli - frameStart) / ((xy.get(i + 1).x - xy.get(i).x) / dayMilli);
					cuttingRatio = (frameEnd - (xy.get(i).x - startDay) / dayMilli) / ((xy.get(i + 1).x - xy.get(i).x) / dayMilli);
					if (cuttingRatio > 1) cuttingRatio = 1;
					cuttedX = (int) (yValueMargin + (((xy.get(i + 1).x - startDay) / dayMilli) - frameStart) * dayInterval);
					if (cuttedX > width) cuttedX = width;
					// A ratio of 1 means the next point sits exactly on frameStart, so no line is
					// drawn.
					if (startRatio != 1) canvas.drawLine(yValueMargin, getCuttedY(topMargin + (int) ((endY - xy.get(i).y) * degreeInterval), topMargin + (int) ((endY - xy.get(i + 1).y) * degreeInterval), startRatio), cuttedX, getCuttedY(topMargin + (int) ((endY - xy.get(i).y) * degreeInterval), topMargin + (int) ((endY - xy.get(i + 1).y) * degreeInterval), cuttingRatio), linePaint);
				}
			}
			// The last point has no outgoing segment, so its marker and label are drawn here.
			if (startDay + frameStart * (long) dayMilli <= xy.get(xy.size() - 1).x && xy.get(xy.size() - 1).x <= startDay + frameEnd * (long) dayMilli) {
				canvas.drawPoint((int) (yValueMargin + (((xy.get(xy.size() - 1).x - startDay) / dayMilli) - frameStart) * dayInterval), topMargin + (int) ((endY - xy.get(xy.size() - 1).y) * degreeInterval), pointPaint);
				canvas.drawText(String.format("%.1f", xy.get(xy.size() - 1).y), (int) (yValueMargin + (((xy.get(xy.size() - 1).x - startDay) / dayMilli) - frameStart) * dayInterval), topMargin + (int) ((endY - xy.get(xy.size() - 1).y) * degreeInterval - 8), valuePaint);
			}
		}
	}

	/**
	 * Linear interpolation, truncated: start 100, end 200 and ratio 0.25 give 125.
	 */
	public int getCuttedY(int startY, int endY, double ratio) {
		return (int) (startY + (endY - startY) * ratio);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (!touchable) result = super.onTouchEvent(event);
		else {
			float touchX = event.getX();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps a parent, such as a scrolling container, from taking the gesture until the
				// finger lifts.
				getParent().requestDisallowInterceptTouchEvent(true);
				dragStart = touchX;
				break;
			case MotionEvent.ACTION_MOVE:
				getParent().requestDisallowInterceptTouchEvent(true);
				// Shifts by whole days only; dragging left moves later in time. frameStart is
				// clamped to 0 and to the span, rounded up, minus frameCnt. Resetting dragStart
				// discards the leftover fraction.
				if (Math.abs(dragStart - touchX) >= dayInterval) {
					// The day shift is truncated toward zero, so a drag of 2.7 day widths to the
					// left moves 2 days.
					if ((frameStart + (int) ((dragStart - touchX) / dayInterval)) < 0) {
						if (frameStart == 0) break;
						else frameStart = 0;
					} else if (frameStart + (int) ((dragStart - touchX) / dayInterval) + frameCnt > (endX - startX) / dayMilli) {
						// Breaking when already at a clamp leaves dragStart unchanged, so the drag
						// distance keeps growing.
						if (frameStart == Math.max(0, (int) Math.ceil((endX - startX) / dayMilli) - frameCnt)) break;
						else frameStart = Math.max(0, (int) Math.ceil((endX - startX) / dayMilli) - frameCnt);
					} else frameStart = frameStart + (int) ((dragStart - touchX) / dayInterval);
					frameEnd = frameStart + frameCnt;
					dragStart = touchX;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// When touchable, every event returns true, so this view gets the rest of the gesture.
		return result;
	}
}
