/*
 * Defines integer bubble types, maps each to an opaque ARGB color, and picks random non-empty
 * types.
 */
package com.selvatia.game.bubble.engine.model;

import java.util.Random;

public class BubbleTypes {
	
	public static final int TYPE_NONE = 0;
	public static final int TYPE_BLUE = 1;
	public static final int TYPE_GREEN = 2;
	public static final int TYPE_ORANGE = 3;
	public static final int TYPE_RED = 4;
	
	public static int randomType(Random ran) {
		
		// nextInt(4) yields 0 to 3, so the result runs from TYPE_BLUE to TYPE_RED and is never
		// TYPE_NONE.
		return TYPE_BLUE + ran.nextInt(TYPE_RED);
	}
	
	public static int getBubbleColor(int type) {
		switch (type) {
		case TYPE_BLUE:
			return 0xFF005DAD;
		case TYPE_GREEN:
			return 0xFF22AC39;
		case TYPE_ORANGE:
			return 0xFFFFF100;
		case TYPE_RED:
			return 0xFFE7290F;
		default:
			return 0xFFFFFFFF;
		}
	}
}
