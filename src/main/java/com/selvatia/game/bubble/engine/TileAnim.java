/*
 * Pairs one tile with a source and destination rectangle; the constructor sets only the tile.
 */
package com.selvatia.game.bubble.engine;

import android.graphics.Rect;

import com.selvatia.game.bubble.engine.model.Tile;

public class TileAnim {

	public Tile tile;
	public Rect srcRect, dstRect;

	public TileAnim(Tile t) {
		tile = t;
	}

}
