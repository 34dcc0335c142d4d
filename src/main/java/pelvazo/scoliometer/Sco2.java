/*
 * Measures pitch relative to a zero point and, in auto mode, moves the pager on once the phone is
 * held still. Orientation events reach onSensorChanged, which stores the offset pitch in the
 * static pitchAngle. While checkMovement is set, the handler samples that value every 500 ms and
 * beeps each time. The auto checkbox and window focus start or stop that loop. The steady test,
 * the Next button and ok each set ScoFragment.mViewPager to page 2. Sound loading in onCreateView
 * uses the static context that the Context constructor stores.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Sco2 extends Fragment implements ScoFragment.InclinationListener,ScoFragment.ActivityListener {
    ViewGroup container;

    /**
     * Static handles set by the Context constructor, so static methods and other pages can reach
     * this instance and its context.
     */
    static Sco2 context_;
    static Context context;
    /**
     * zero is the baseline subtracted from each reading; pitchAngle is also read by
     * Sco3.refreshResult.
     */
    static float pitchAngle, zero;
    float previousPitchAngle;
    static CheckBox auto;
    Bitmap originalBitmap;
    int bitmapWidth, bitmapHeight;
    int sound_beep;
    /**
     * Time of the last sample that differed by 2 degrees or more from the one before it.
     */
    long steadySince;
    static boolean checkMovement;
    SoundPool sound_pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    
    // Beeps every 500 ms while auto mode is on; moves to the result page once the angle has stayed within 2 degrees for 5 seconds
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the angle as text, taken when the message was posted 500 ms earlier.
			// For example, 10.0 then 11.5 differ by 1.5, which counts as steady.
			float before = Float.parseFloat(msg.obj.toString()),now = pitchAngle;
        	// Once checkMovement is false no new message is posted, so the loop ends after this
        	// one.
        	if (checkMovement) {
        		sound_pool.play(sound_beep, 1, 1, 0, 0, 1);
        		if (Math.abs(before-now) < 2) {
        			// steadySince is reset whenever two samples differ by 2 degrees or more, so
        			// only 5000 ms of unbroken steadiness moves to page 2.
        			if (System.currentTimeMillis()-steadySince > 5000) {
        				ScoFragment.mViewPager.setCurrentItem(2);
                        checkMovement = false;
        			}
        		} else steadySince = System.currentTimeMillis();
        		// The new Message keeps what at 0, which is what removeMessages(0) clears when the
        		// loop is restarted.
        		Message new_msg =new Message();
        		new_msg.obj = Float.toString(pitchAngle);
        		sendMessageDelayed(new_msg,500);
        	}
		}
    };

    public Sco2() {}

    Sco2(Context context) {
    	Sco2.context = context;
        context_ = this;
        // Registers this page for the focus changes passed through ScoFragment.activityListener.
        ScoFragment.activityListener = this;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        container = (ViewGroup) inflater.inflate(R.layout.sco2, null);
        this.container = container;
        auto = (CheckBox)container.findViewById(R.id.auto);
        auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkMovement = isChecked;
				if(checkMovement) {
					// Ticking restarts the steadiness timer and posts the first sample at once, in
					// place of one still queued; unticking only clears the flag, which ends the loop.
					steadySince = System.currentTimeMillis();
					Message msg = new Message();
	        		msg.obj = Float.toString(pitchAngle);
	        		handler.removeMessages(0);
	        		handler.sendMessage(msg);
				}
			}
        });
        sound_beep =sound_pool.load(context, R.raw.beep, 1);
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_0);
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        
        container.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScoFragment.mViewPager.setCurrentItem(2);
			}
		});
        return container;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	sound_pool.release();
    }

    public static void refreshResult(){
    	// Takes Sco's current reading as the new zero, so later values are offsets from it; a zero
    	// of 5 and a raw 12 give 7.
    	zero = Sco.pitchAngle;
    }
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Regaining focus resumes the loop only if auto is still ticked; losing focus clears
			// the flag, so no more beeps are posted.
			checkMovement = auto.isChecked();
			if(checkMovement) {
				steadySince = System.currentTimeMillis();
				Message msg = new Message();
        		msg.obj = Float.toString(pitchAngle);
        		handler.removeMessages(0);
        		handler.sendMessage(msg);
			}
		} else checkMovement = false;
	}
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    	int sensorType = sensorEvent.sensor.getType();
		
    	if (sensorType == Sensor.TYPE_ORIENTATION) {
            // values[1] of an orientation event is the pitch in degrees, here made relative to
            // zero.
            pitchAngle = sensorEvent.values[1] - zero;
            // Comparison is on truncated degrees: 3.2 to 3.8 leaves previousPitchAngle as it is,
            // while 3.8 to 4.1 replaces it.
            if ((int)previousPitchAngle != (int)pitchAngle) previousPitchAngle = pitchAngle;
        }
    }
    
    public void ok(View v) {
    	ScoFragment.mViewPager.setCurrentItem(2);
    }
}
