/*
 * Shows the phone's pitch as whole degrees and as a picture of a phone turned by the same angle.
 * Readings arrive through the InclinationListener method onSensorChanged. isNull makes them
 * ignored until onCreateView has set up the views and the source bitmap. The next button switches
 * ScoFragment's pager to page 1. pitchAngle is static, so its latest value is shared by all
 * instances.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class Sco extends Fragment implements ScoFragment.InclinationListener {
	
	boolean isNull = true;
	static Sco context_;
	static Context context;
	TextView angle;
	ImageView phone;
	Bitmap originalBitmap;
	
	int bitmapWidth;
	int bitmapHeight;
	static float pitchAngle;
	int shownDegrees;
	public Sco () {}
	Sco (Context context) {
		isNull = true;
    	Sco.context = context;
    	context_ = this;
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.sco, null);
        angle    = (TextView) root.findViewById(R.id.rotate);
        phone    = (ImageView)root.findViewById(R.id.phone);
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_0);
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        
        root.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			
            @Override
            public void onClick(View v) {
            	ScoFragment.mViewPager.setCurrentItem(1);
            }
        });
        isNull = false;
        return root;
    }

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			if (!isNull) {
				// For the orientation sensor, values[1] is the pitch in degrees.
				pitchAngle = sensorEvent.values[1];
				// redraw only when the whole-degree value changes
				if (shownDegrees != (int)pitchAngle) {
					// shownDegrees starts at 0, so readings from -1 to 1 draw nothing at first. A
					// reading of 12.6 shows 12º and rotates the image by the full 12.6.
					Matrix matrix = new Matrix();
					angle.setText((int)pitchAngle+"º");
					matrix.postRotate(pitchAngle);
					// Each redraw makes a new rotated copy of the unchanged original, so rotations
					// never add up. The filter flag smooths the edges.
					Bitmap bmp =Bitmap.createBitmap(originalBitmap,0,0,bitmapWidth,bitmapHeight, matrix, true);
					phone.setImageBitmap(bmp);
					shownDegrees = (int)pitchAngle;
				}
			}
		}
	}
}
