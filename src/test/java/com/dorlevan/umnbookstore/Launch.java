package com.dorlevan.umnbookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, under Robolectric, its host here:
 * mvn -q test -Dtest=Launch
 * The launcher activity comes from the manifest through the package manager; its window is drawn
 * into target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * The NATIVE graphics mode on the class makes drawing produce real pixels; in legacy mode the
	 * picture would be blank.
	 */
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry; with no such entry this is null and the
		// next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the activity up to visible, so the window is laid out; createBitmap rejects a
		// width or height of 0.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		View window = activity.getWindow().getDecorView();
		// Four bytes a pixel: a 320×470 window takes 601,600 bytes.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// Relative to the working directory; the target folder must already exist.
		String path = "target/launch.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; its screen is drawn in " + path);
	}
}
