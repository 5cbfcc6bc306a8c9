/*
 * Draws a non-negative integer as a row of digit bitmaps, recursing on the leading digits first
 * and passing each digit's right edge on as the next x.
 */
package com.selvatia.game.bubble.engine.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selvatia.game.bubble.resources.Textures;

public class ScoreNumber {
	
	/**
	 * Returns the x just past the last digit; for 42, digit 4 is drawn at x and digit 2 at x plus
	 * the width of digit 4's bitmap.
	 */
	public static float drawNumber(int value, float x, float y, Canvas canvas, Paint p) {
		if (value < 10) {
			return _internal_draw_number(value, x, y, canvas, p);
		} else {
			float dx = drawNumber(value / 10, x, y, canvas, p);
			return drawNumber(value % 10, dx, y, canvas, p);
		}
	}
	
	private static float _internal_draw_number(int value, float x, float y, Canvas canvas, Paint p) {
		canvas.drawBitmap(Textures.scores[value], x, y, p);
		return x + Textures.scores[value].getWidth();
	}

}
