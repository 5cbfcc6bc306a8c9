/*
 * Builds MainActivity under Robolectric, lets the main looper run past the loading screen, then
 * works the menu through Ui. It checks which screen shows, the stored preferences, what the ad
 * listeners print and messages logged under one tag.
 */
package com.selvatia.game.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

/** The menu screens of MainActivity, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * 6000 ms takes the looper past the loading screen, which the first test shows switching
	 * between 4900 and 5100 ms.
	 */
	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Ui.idle(6000);
	}

	/**
	 * Matches by prefix against the messages logged under that tag.
	 */
	private boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchShowsLoadingThenMenuWithoutContinue() {
		// Output is captured before setup, so lines printed while the activity starts are caught.
		ByteArrayOutputStream out = Ui.captureOut();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals("loading", Ui.screen(activity));
		assertTrue(logged("session started"));
		Ui.idle(4900);
		assertEquals("loading", Ui.screen(activity));
		Ui.idle(200);
		assertEquals("main", Ui.screen(activity));
		// With no game started, the continue button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_continuious).getVisibility());
		assertTrue(out.toString().contains("mInterstitialAd onAdFailedToLoad errorCode=3"));
		// Pausing and stopping the activity logs the session's end.
		controller.pause().stop();
		assertTrue(logged("session ended"));
	}

	@Test
	public void highScoresShowEachModeAndBackReturns() {
		launch();
		// Scores are written after launch but before the high score screen opens, so that screen
		// reads these values.
		GamePreference prefer = new GamePreference(activity);
		prefer.setHighScore(7);
		prefer.setTimeLimitHighScore(8);
		prefer.setPushColumnHighscore(9);
		ByteArrayOutputStream out = Ui.captureOut();
		Ui.tap(activity, R.id.btn_high_score);
		assertEquals("high score", Ui.screen(activity));
		assertEquals("Classic : 7", text(R.id.highscore_classic));
		assertEquals("Tap limit : 8", text(R.id.highscore_time_limit));
		assertEquals("Push column : 9", text(R.id.highscore_push_column));
		// the banner's listener hears the stand-in's answer
		assertTrue(out.toString().contains("mAdBanner onAdFailedToLoad3"));
		Ui.tap(activity, R.id.btn_back_inset);
		assertEquals("main", Ui.screen(activity));
		// Both the screen's own back button and the back key return to the menu.
		Ui.tap(activity, R.id.btn_high_score);
		Ui.back(activity);
		assertEquals("main", Ui.screen(activity));
	}

	@Test
	public void soundButtonFlipsIconAndSetting() {
		launch();
		Ui.tap(activity, R.id.btn_sound_status);
		assertFalse(new GamePreference(activity).isSoundOn());
		assertEquals(R.drawable.button_sound_disabled, background(R.id.btn_sound_status));
		Ui.tap(activity, R.id.btn_sound_status);
		assertTrue(new GamePreference(activity).isSoundOn());
		assertEquals(R.drawable.button_sound_enabled, background(R.id.btn_sound_status));
	}

	@Test
	public void newIntentReturnsToMenuAndBackThereCloses() {
		launch();
		Ui.tap(activity, R.id.btn_high_score);
		// A new intent brings the menu back from the high score screen; back on the menu then
		// finishes the activity.
		controller.newIntent(new Intent(activity, MainActivity.class));
		assertEquals("main", Ui.screen(activity));
		Ui.back(activity);
		assertEquals("closed", Ui.screen(activity));
	}

	private String text(int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/**
	 * The drawable resource id that the view's background was made from, read through its shadow.
	 */
	private int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

}
