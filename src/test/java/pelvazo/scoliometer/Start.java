/*
 * Renders Main's first screen with native graphics and writes it to target/main.png, relative to
 * the working directory.
 */
package pelvazo.scoliometer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: Robolectric stands in for the phone. Launches Main and saves a
 * picture of its screen as target/main.png. Not part of the test suite; run by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		new File("/sdcard").mkdirs();
		View screen = Robolectric.setupActivity(Main.class).getWindow().getDecorView();
		// Sized from the decor view as setupActivity has laid it out.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
