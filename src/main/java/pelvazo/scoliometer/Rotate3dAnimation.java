/*
 * Per-frame 3D turn that Android's Animation framework applies to a view's transformation matrix.
 */
package pelvazo.scoliometer;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * moved along z by up to depthZ: away from the viewer while reverse is true, back while it is
 * false. backSide is true while the back image shows; it is then turned half a round more, so that
 * it reads right instead of mirrored.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
	private final boolean reverse, backSide;
	private final Camera camera = new Camera();

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse, boolean backSide) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
		this.backSide = backSide;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in time: for example, 0 to 90 degrees at time 0.5 gives 45, and 225 on the back
		// side.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		if (backSide) degrees += 180;
		Matrix matrix = t.getMatrix();
		// One Camera serves every frame, so save and restore keep each frame's move and turn from
		// adding onto the last.
		camera.save();
		camera.translate(0, 0, depthZ * (reverse ? interpolatedTime : 1 - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the point to the origin before the turn and back after it makes the view pivot on
		// (centerX, centerY), not on its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
