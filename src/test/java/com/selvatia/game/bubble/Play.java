/*
 * Launches the app under Robolectric and replays a list of taps and back presses from the taps
 * property, saving a picture of the window after each step. It is run by hand to look at the
 * screens rather than to assert anything.
 */
package com.selvatia.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: mvn -q test -Dtest=Play -Dtaps="160,170 back".
 * It launches MainActivity, lets the loading screen pass, then delivers each tap (window x,y: a
 * touch down and up) or back key press, letting the main looper run a second after each. After
 * each step it prints which screen shows and writes the screen to target/play-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Same wait past the loading screen as the tests use.
		Ui.idle(6000);
		show(activity, 0, "start");
		int n = 1;
		// Steps are split on whitespace; an empty property gives one empty step, which is skipped
		// without a picture. Example: "160,170 back" writes play-0 for the start, then play-1
		// after the tap and play-2 after the back press.
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.equals("back")) {
				Ui.back(activity);
			} else if (!step.isEmpty()) {
				String[] xy = step.split(",");
				Ui.tap(activity, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				continue;
			}
			Ui.idle(1000);
			show(activity, n++, step);
		}
	}

	private static void show(MainActivity activity, int n, String step) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The window's decor view is drawn into a bitmap of its own size; the class's NATIVE
		// graphics mode is what lets that drawing produce real pixels.
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		String file = "target/play-" + n + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(step + ": " + Ui.screen(activity) + " (" + file + ")");
	}

}
