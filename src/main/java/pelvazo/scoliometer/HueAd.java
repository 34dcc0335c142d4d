/*
 * Shows two animated images stacked in one frame, flips between them with a 3D rotation, and opens
 * a fixed web page when tapped. init adds both image views, hides the back one and posts a delayed
 * handler message. Each message calls rotate, which starts the first half of a flip and posts the
 * next message. When that half ends, DisplayNextView swaps which view is visible, toggles isFront
 * and runs the second half. Both halves share the pivot stored by applyRotation.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HueAd extends FrameLayout {

	private ImageView frontView;

	private ImageView backView;

	Handler handler;
	/**
	 * True while the front image is shown. It changes only in the posted swap between the two
	 * halves, and both halves read it to pick their angles and the last Rotate3dAnimation
	 * argument.
	 */
	private boolean isFront = true;

	/**
	 * Length of each half of a flip in milliseconds, so a full flip takes about one second.
	 */
	private int DURATION = 500;
	private float centerX;

	private float centerY;

	Context context;
	public HueAd(Context context) {
		super(context);
		init(context);
	}

	public HueAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void rotate()
	{
        // From the front the flip runs 0 to 90, then 90 to 180. From the back it runs 180 to 270,
        // then 270 to 360. Each flip therefore ends on a multiple of 180.
        if (isFront) {
            applyRotation(0, 90, 180, 0);
        } else {
            applyRotation(180, 270, 360, 0);
        }
		// Each call schedules the next one, which keeps the cycle going; removing message 0 is the
		// only thing that ends it.
		handler.sendEmptyMessageDelayed( 0, 15000 );
	}
	void init(Context context) {

        this.context=context;

		frontView = new ImageView(context);
        frontView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(frontView);
		backView = new ImageView(context);
		backView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		backView.setVisibility(GONE);
		addView(backView);

		// flips between the two ad images every 15 seconds
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				rotate();
			}
		};
		handler.sendEmptyMessageDelayed(0,15000);
	}

	// The screen is gone: the flips stop.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
	}

	@Override
	protected void onFinishInflate() {
		// Making the view clickable lets super.onTouchEvent consume ACTION_DOWN, so the later
		// ACTION_UP reaches this view. This only happens when the view is inflated from a layout.
		setClickable(true);
	}
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This runs on every measure pass, so both drawables are reset and restarted each time.
        // Both resources must be animation drawables or the casts throw ClassCastException.
        frontView.setImageResource(R.drawable.ad1_anim);
        AnimationDrawable frontAnimation = (AnimationDrawable) frontView.getDrawable();
        frontAnimation.start();
        backView.setImageResource(R.drawable.ad2_anim);
        AnimationDrawable backAnimation = (AnimationDrawable) backView.getDrawable();
        backAnimation.start();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			Uri uri = Uri.parse("http://clinic.example/m/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		return super.onTouchEvent(event);
	}
	private void applyRotation(float start, float mid, float end, float depth) {
		centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;

        Rotate3dAnimation rot = new Rotate3dAnimation(start, mid, centerX, centerY, depth, true, !isFront);
        rot.setDuration(DURATION);
        rot.setAnimationListener(new DisplayNextView(mid, end, depth ));
        this.startAnimation(rot);
	}

	// swaps the visible side at the half-way point and runs the second half of the flip
	private class DisplayNextView implements Animation.AnimationListener {

		private float mid;
		private float end;
		private float depth;
        public DisplayNextView(float mid, float end, float depth ) {
			this.mid = mid;
			this.end = end;
			this.depth = depth;
		}
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {

            // The swap and the second half are posted, so they run after this animation callback
            // has returned rather than inside it.
            post(new Runnable() {

                public void run() {

                    if (isFront) {
                        frontView.setVisibility(View.GONE);
                        backView.setVisibility(View.VISIBLE);
                        isFront = false;
                    } else {
                        frontView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.GONE);
                        isFront = true;
                    }

                    // This is built after isFront is toggled, so its last argument is the opposite
                    // of the first half's. Only this half accelerates.
                    Rotate3dAnimation rot = new Rotate3dAnimation(mid, end, centerX, centerY, depth, false, !isFront);
        			rot.setDuration(DURATION);
        			rot.setInterpolator(new AccelerateInterpolator());
        			startAnimation(rot);

                }
            });
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
}
