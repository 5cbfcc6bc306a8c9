/*
 * Holds one board tile's position, grid cell, type, zoom status and velocity, plus a bitmap drawn
 * from a source rectangle into a float destination rectangle.
 */
package com.selvatia.game.bubble.engine.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class Tile {
	
	/**
	 * Each status constant is a distinct bit value.
	 */
	public static final int ZOOM_STATUS_ZOOM_IN = 1;
	public static final int ZOOM_STATUS_ZOOM_OUT = 2;
	public static final int ZOOM_STATUS_INVISIBLE = 4;

	public float x, y;
	public int col, row, type, status;
	public boolean isIntegration; // 标志是否在运算时被整合
	
	public Bitmap bitmap;
	public Rect srcRect;
	public RectF dstRect;
	
	/** 移动速度 */
	public float vx, vy;
	
	/**
	 * Position and destination come from the given rectangle; the source covers the whole bitmap,
	 * and velocity starts at zero.
	 */
	public Tile(Rect t, Bitmap bmp) {
		x = t.left;
		y = t.top;
		bitmap = bmp;
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		dstRect = new RectF();
		dstRect.set(t);
		vx = 0.0f;
		vy = 0.0f;
	}

}
