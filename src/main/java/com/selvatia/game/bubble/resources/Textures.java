/*
 * Decodes each drawable once through decode, which also records the bitmap in loaded so
 * recycleBitmaps can free them all. The public fields are what GameView draws and builds tiles
 * from, so loadBubbleResources must run before the board is laid out or drawn. recycleBitmaps
 * leaves the fields pointing at the recycled bitmaps until loadBubbleResources runs again.
 */
package com.selvatia.game.bubble.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvatia.game.bubble.R;

import java.util.ArrayList;

/**
 * The game's bitmaps, decoded from the drawables once for the life of the process.
 */
public class Textures {

	public static Bitmap background, grid;
	/** Indexed by BubbleTypes; TYPE_NONE has none. */
	public static Bitmap[] bubbles;
	/** num0 to num9, indexed by digit. */
	public static Bitmap[] scores;
	public static Bitmap wordScore, classic, tapmax, pushColumn;
	public static Bitmap undoNormal, menuNormal, menuHalo;

	private static final int[] NUMBERS = { R.drawable.num0, R.drawable.num1, R.drawable.num2,
			R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6, R.drawable.num7,
			R.drawable.num8, R.drawable.num9 };

	private static ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();

	/**
	 * Each call decodes every bitmap again and adds it to loaded; index 0 of bubbles stays null.
	 */
	public static void loadBubbleResources(Context c) {
		Resources r = c.getResources();
		background = decode(r, R.drawable.background);
		grid = decode(r, R.drawable.grid);
		bubbles = new Bitmap[] { null, decode(r, R.drawable.ball_blue), decode(r, R.drawable.ball_green),
				decode(r, R.drawable.ball_yellow), decode(r, R.drawable.ball_red) };
		scores = new Bitmap[NUMBERS.length];
		for (int i = 0; i < NUMBERS.length; ++i) {
			scores[i] = decode(r, NUMBERS[i]);
		}
		wordScore = decode(r, R.drawable.word_score);
		classic = decode(r, R.drawable.classic);
		tapmax = decode(r, R.drawable.tapmax);
		pushColumn = decode(r, R.drawable.push_column);
		undoNormal = decode(r, R.drawable.undo_normal);
		menuNormal = decode(r, R.drawable.menu_normal);
		menuHalo = decode(r, R.drawable.menu_halo);
	}

	/**
	 * Recycles every bitmap decoded since the last recycle, then empties the list so none is
	 * recycled twice.
	 */
	public static void recycleBitmaps() {
		for (Bitmap b : loaded) {
			b.recycle();
		}
		loaded.clear();
	}

	private static Bitmap decode(Resources r, int id) {
		Bitmap b = BitmapFactory.decodeResource(r, id);
		loaded.add(b);
		return b;
	}

}
