/*
 * Launches the app before each test, starts a mode by its menu button, then rewrites origin_tiles
 * with board() and plays through real touch events, idling the looper so the frame loop settles
 * the board. Results are read straight from the BubbleApplication statics and, by reflection, from
 * GameView's private fields.
 */
package com.selvatia.game.bubble.engine;

import static com.selvatia.game.bubble.BubbleApplication.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatia.game.bubble.GamePreference;
import com.selvatia.game.bubble.MainActivity;
import com.selvatia.game.bubble.R;
import com.selvatia.game.bubble.Ui;
import com.selvatia.game.bubble.engine.model.BubbleTypes;
import com.selvatia.game.bubble.engine.model.Tile;
import com.selvatia.game.bubble.resources.Textures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** The game board, played from MainActivity's menu as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	/** A board's cells as board() and row() spell them, by BubbleTypes. */
	private static final String TYPES = ".bgor";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GameView view;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Ui.idle(6000);
	}

	private void start(int button) {
		Ui.tap(activity, button);
		// The board is the first child of the game_view layout.
		view = (GameView)((ViewGroup)activity.findViewById(R.id.game_view)).getChildAt(0);
	}

	/** Sets the board's bottom rows, one string a row; the rows above them are emptied. */
	private void board(String... rows) {
		// Only retypes bubbles that exist and empties cells, so it needs the full board a new game
		// has and cannot refill a cell. Example: board("........rr") leaves just two bubbles at
		// row 11, columns 8 and 9.
		int top = GameView.ROWS - rows.length;
		for (int r = 0; r < GameView.ROWS; ++r) {
			for (int c = 0; c < GameView.COLUMNS; ++c) {
				int type = r < top ? 0 : TYPES.indexOf(rows[r - top].charAt(c));
				if (type == 0) {
					origin_tiles[r][c] = null;
				} else {
					origin_tiles[r][c].type = type;
					origin_tiles[r][c].bitmap = Textures.bubbles[type];
				}
			}
		}
	}

	/**
	 * One character per cell, '.' for an empty one.
	 */
	private String row(int r) {
		StringBuilder s = new StringBuilder();
		for (Tile t : origin_tiles[r]) {
			s.append(TYPES.charAt(t == null ? 0 : t.type));
		}
		return s.toString();
	}

	private String allRows() {
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < GameView.ROWS; ++r) {
			s.append(row(r)).append('\n');
		}
		return s.toString();
	}

	/**
	 * Counts the cells that hold a bubble.
	 */
	private int bubbles() {
		return allRows().replaceAll("[.\n]", "").length();
	}

	/**
	 * Turns view coordinates into window coordinates before dispatching.
	 */
	private void touch(int action, float x, float y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Ui.touch(activity, action, at[0] + x, at[1] + y);
	}

	/** Taps a point of the board, then lets it settle. */
	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Two seconds cover a pop, the fall and the closing of columns.
		Ui.idle(2000);
	}

	private void tapCell(int r, int c) {
		tap(rects[r][c].exactCenterX(), rects[r][c].exactCenterY());
	}

	private void tapButton(RectF button) {
		tap(button.centerX(), button.centerY());
	}

	/** Ends a game of the mode that button starts, with a score of 2. */
	private void endGame(int button) {
		start(button);
		board("........rr");
		tapCell(11, 8);
		Ui.idle(1000);
	}

	private String text(int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/** Keeps the alpha that each bitmap drawn at a point is drawn with, -1 for none. */
	private static class AlphaCanvas extends Canvas {
		final ArrayList<Integer> alphas = new ArrayList<Integer>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			alphas.add(paint == null ? -1 : paint.getAlpha());
		}
	}

	/**
	 * Reads a private field declared on the object's own class.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Tapping (11, 7) pops the red bubbles at (11, 7), (11, 8) and (10, 7), 3 of them for 6
	 * points, then the rest fall and close to the right.
	 */
	@Test
	public void classicPopsAGroupThenBubblesFallAndColumnsClose() {
		start(R.id.btn_classic);
		assertEquals(GameView.ROWS * GameView.COLUMNS, bubbles());
		board("........bo",
				".......rbg",
				"......grrb");
		tapCell(11, 7);
		assertEquals(6, gameScore);
		assertEquals(".........o", row(9));
		assertEquals("........bg", row(10));
		assertEquals(".......gbb", row(11));
		assertEquals(new RectF(rects[11][7]), origin_tiles[11][7].dstRect);
		// a single bubble does not pop
		tapCell(11, 7);
		assertEquals(6, gameScore);
		assertEquals(".......gbb", row(11));
		assertFalse(isGameOver);
	}

	/**
	 * The red pair in column 8 pops for 2; the reds at (9, 7) and (9, 9) join neither it nor each
	 * other.
	 */
	@Test
	public void groupsJoinOnlyTouchingBubblesOfOneColour() {
		start(R.id.btn_classic);
		board(".......rgr",
				".......grg",
				".......grb");
		tapCell(11, 8);
		assertEquals(2, gameScore);
		assertEquals(".......r.r", row(9));
		assertEquals(".......g.g", row(10));
		assertEquals(".......ggb", row(11));
	}

	/**
	 * A single bubble uses no tap, the orange pair uses one, and the blue pair with one tap left
	 * ends the game with 4 points. The stored best of 100 is not lowered.
	 */
	@Test
	public void tapLimitCountsPopsAndEndsWhenTapsRunOut() {
		new GamePreference(activity).setTimeLimitHighScore(100);
		start(R.id.btn_time_limit);
		assertEquals(MAX_STEP, stepsLeft);
		board("....oobbgg",
				"....rgrgrb");
		tapCell(11, 4);
		assertEquals(MAX_STEP, stepsLeft);
		tapCell(10, 4);
		assertEquals(MAX_STEP - 1, stepsLeft);
		stepsLeft = 1;
		tapCell(10, 6);
		Ui.idle(1000);
		// the green pair is left, but no tap is
		assertEquals("dialog", Ui.screen(activity));
		assertEquals("Your score is:  4", text(R.id.dialog_score));
		assertEquals("Your best score is:  100", text(R.id.dialog_high_score));
		assertEquals(100, new GamePreference(activity).getTimeLimitHighScore());
	}

	/**
	 * The red pair empties column 0; only it is refilled, with 12 bubbles at rest in their cells,
	 * and the other columns stay put.
	 */
	@Test
	public void pushColumnRefillsOnlyTheEmptiedColumn() {
		start(R.id.btn_push_column);
		board("rbgbgbgbgb",
				"rgbgbgbgbg");
		tapCell(11, 0);
		for (int r = 0; r < GameView.ROWS; ++r) {
			assertTrue(origin_tiles[r][0] != null);
			assertEquals(new RectF(rects[r][0]), origin_tiles[r][0].dstRect);
		}
		assertEquals(".........", row(9).substring(1));
		assertEquals("bgbgbgbgb", row(10).substring(1));
		assertEquals("gbgbgbgbg", row(11).substring(1));
	}

	/**
	 * No preview at 300 ms, a preview of 6 for the three reds by 600 ms. A move drags the preview,
	 * and the lift only ends it: no pop and no score.
	 */
	@Test
	public void holdingOnAGroupPreviewsItsScoreUntilLifted() throws Exception {
		start(R.id.btn_classic);
		board(".......rrr");
		TextDrawer drawer = (TextDrawer)field(view, "textDrawer");
		float x = rects[11][8].exactCenterX();
		float y = rects[11][8].exactCenterY();
		touch(MotionEvent.ACTION_DOWN, x, y);
		Ui.idle(300);
		assertFalse(drawer.longClickScoreShowing);
		Ui.idle(300);
		assertTrue(drawer.longClickScoreShowing);
		Object preview = field(drawer, "longClickScore");
		assertEquals(6, field(preview, "value"));
		// the preview stays opaque while held; a score message fades as it is drawn
		drawer.addScore(x, y, 2, BubbleTypes.TYPE_RED);
		AlphaCanvas canvas = new AlphaCanvas();
		drawer.draw(canvas);
		drawer.draw(canvas);
		assertEquals("[255, 255, 229, 255]", canvas.alphas.toString());
		touch(MotionEvent.ACTION_MOVE, x - 20, y - 40);
		assertEquals(x - 20, (float)field(preview, "x"), 0.01f);
		touch(MotionEvent.ACTION_UP, x - 20, y - 40);
		Ui.idle(1000);
		assertFalse(drawer.longClickScoreShowing);
		assertEquals(0, gameScore);
		assertEquals(".......rrr", row(11));
	}

	/**
	 * Undo with empty history changes nothing; after a pop it restores the arranged board, both
	 * scores and the tap.
	 */
	@Test
	public void undoPutsBackBoardScoreAndTap() {
		start(R.id.btn_time_limit);
		String full = allRows();
		// nothing to undo yet
		tapButton(undoRectf);
		assertEquals(full, allRows());
		assertEquals(MAX_STEP, stepsLeft);
		board("........bg",
				".......rrb");
		String arranged = allRows();
		tapCell(11, 7);
		assertEquals(2, gameScore);
		assertEquals(MAX_STEP - 1, stepsLeft);
		tapButton(undoRectf);
		assertEquals(arranged, allRows());
		assertEquals(0, gameScore);
		assertEquals(0, showingScore);
		assertEquals(MAX_STEP, stepsLeft);
	}

	/**
	 * The menu pauses without losing the game: Continue shows the same board array and score. The
	 * back key also returns to the menu.
	 */
	@Test
	public void menuAndBackPauseAndContinueResumes() {
		start(R.id.btn_classic);
		board("........gg",
				".......rrr");
		tapCell(11, 7);
		Tile[][] tiles = origin_tiles;
		tapButton(menuRectf);
		assertEquals("main", Ui.screen(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_continuious).getVisibility());
		Ui.tap(activity, R.id.btn_continuious);
		assertEquals("game", Ui.screen(activity));
		assertEquals(6, gameScore);
		assertSame(tiles, origin_tiles);
		assertEquals("........gg", row(11));
		Ui.back(activity);
		Ui.idle(1000);
		assertEquals("main", Ui.screen(activity));
		Ui.tap(activity, R.id.btn_continuious);
		assertEquals("game", Ui.screen(activity));
		assertEquals(6, gameScore);
	}

	/**
	 * A score of 2 beats the stored 1, is saved and shows on the high score screen; an ended game
	 * cannot be continued.
	 */
	@Test
	public void gameOverShowsScoreAndSavesABeatenBest() {
		new GamePreference(activity).setHighScore(1);
		ByteArrayOutputStream out = Ui.captureOut();
		endGame(R.id.btn_classic);
		assertEquals("dialog", Ui.screen(activity));
		assertEquals("Your score is:  2", text(R.id.dialog_score));
		assertEquals("Your best score is:  2", text(R.id.dialog_high_score));
		assertEquals(2, new GamePreference(activity).getHighScore());
		assertFalse(canContinue);
		assertTrue(out.toString().contains("mAdBanner onAdFailedToLoad3"));
		assertFalse(ShadowLog.getLogsForTag("ads").isEmpty());
		Ui.tap(activity, R.id.dialog_btn_high_score);
		assertEquals("high score", Ui.screen(activity));
		assertEquals("Classic : 2", text(R.id.highscore_classic));
	}

	/**
	 * Play again starts a full new board of the ended game's mode with score and taps reset.
	 */
	@Test
	public void playAgainStartsANewBoardOfTheSameMode() {
		endGame(R.id.btn_time_limit);
		Ui.tap(activity, R.id.btn_play_again);
		assertEquals("game", Ui.screen(activity));
		assertEquals(MODEL_TIME_LIMIT, game_mode);
		assertEquals(0, gameScore);
		assertEquals(MAX_STEP, stepsLeft);
		assertEquals(GameView.ROWS * GameView.COLUMNS, bubbles());
	}

	/**
	 * Three reds play the second sound; after sound is switched off from the menu, the green pair
	 * scores 8 - 6 = 2 with no sound played.
	 */
	@Test
	public void popsPlaySoundOnlyWhileSoundIsOn() throws Exception {
		start(R.id.btn_classic);
		board("........gg",
				".......rrr");
		ShadowSoundPool pool = shadowOf((SoundPool)field(view, "soundPool"));
		tapCell(11, 7);
		assertTrue(pool.wasResourcePlayed(R.raw.sound_b));
		pool.clearPlayed();
		tapButton(menuRectf);
		Ui.tap(activity, R.id.btn_sound_status);
		Ui.tap(activity, R.id.btn_continuious);
		tapCell(11, 8);
		assertEquals(8, gameScore);
		assertFalse(pool.wasResourcePlayed(R.raw.sound_a));
	}

	/**
	 * Touches without idling, then a pause: the board does not settle while paused and does after
	 * resume. A game left behind the menu stays unsettled through a pause and resume until
	 * Continue.
	 */
	@Test
	public void pauseStopsTheGameAndResumeContinuesIt() {
		start(R.id.btn_classic);
		board("......oogg",
				".......rrr");
		touch(MotionEvent.ACTION_DOWN, rects[11][7].exactCenterX(), rects[11][7].exactCenterY());
		touch(MotionEvent.ACTION_UP, rects[11][7].exactCenterX(), rects[11][7].exactCenterY());
		controller.pause();
		Ui.idle(2000);
		assertTrue(tileRemoved);
		controller.resume();
		Ui.idle(2000);
		assertFalse(tileRemoved);
		// paused behind the menu, the game stays paused through a resume until Continue
		touch(MotionEvent.ACTION_DOWN, rects[11][8].exactCenterX(), rects[11][8].exactCenterY());
		touch(MotionEvent.ACTION_UP, rects[11][8].exactCenterX(), rects[11][8].exactCenterY());
		Ui.back(activity);
		controller.pause().resume();
		Ui.idle(2000);
		assertTrue(tileRemoved);
		Ui.tap(activity, R.id.btn_continuious);
		Ui.idle(1000);
		assertFalse(tileRemoved);
	}

}
