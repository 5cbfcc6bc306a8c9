/*
 * Helpers that act on MainActivity as a person would (taps, touches, back presses) and report
 * which screen shows. idle runs the paused main looper forward, which also advances SystemClock,
 * so the game's timed delays and frames run inside the tests.
 */
package com.selvatia.game.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** What a person does to MainActivity under Robolectric, and what shows; for Play and the tests. */
public class Ui {

	/**
	 * Runs every main-looper task due within ms while moving the clock forward by that much.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void touch(MainActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the event is recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch down and up at window x, y. */
	public static void tap(MainActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on the middle of the view with that id, then a second of the main looper. */
	public static void tap(MainActivity activity, int id) {
		View v = activity.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Aims at the view's centre in window coordinates.
		tap(activity, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
		idle(1000);
	}

	public static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A down then an up, as a press of the back key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Which screen shows: loading, game, dialog, high score, main, or closed. */
	public static String screen(MainActivity activity) {
		// A finishing activity counts as closed before any layout is looked at.
		if (activity.isFinishing()) {
			return "closed";
		}
		int[] ids = { R.id.layout_loading, R.id.game_view, R.id.dialog, R.id.layout_highscore,
				R.id.layout_main };
		String[] names = { "loading", "game", "dialog", "high score", "main" };
		// The first visible layout in this order wins; "none" means none of them is visible.
		for (int i = 0; i < ids.length; ++i) {
			if (activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
				return names[i];
			}
		}
		return "none";
	}

	/** From now on, what is printed (where the ad listeners print) goes to the stream returned. */
	public static ByteArrayOutputStream captureOut() {
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		// System.out is replaced for the rest of the run, with autoflush so every printed line is
		// in the stream at once.
		System.setOut(new PrintStream(copy, true));
		return copy;
	}

}
