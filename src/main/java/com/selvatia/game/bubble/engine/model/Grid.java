package com.selvatia.game.bubble.engine.model;

/**
 * A single grid on the graph. This is a very light-weight class.
 * 
 */
public class Grid {
	
	public int row, col;
	
	public Grid() { }
	
	public Grid(int r, int c) {
		row = r;
		col = c;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Grid) {
			Grid g = (Grid) obj;
			return row == g.row && col == g.col;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Example: (2, 5) gives 20005; distinct grids get distinct hashes only while col stays
		// within 0..9999.
		return row * 10000 + col;
	}

}
