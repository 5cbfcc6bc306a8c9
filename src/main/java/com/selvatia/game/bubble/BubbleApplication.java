/*
 * Holds process-wide game state in static fields shared by the screens: mode constants, a step
 * cap, board layout data, the undo history and score stacks, and score and status flags. onCreate
 * loads the bubble textures and resets steps, scores, mode, game-over state and the continue flag.
 * It also creates or empties both stacks. onTerminate releases the texture bitmaps.
 */
package com.selvatia.game.bubble;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.RectF;

import com.selvatia.game.bubble.engine.model.Tile;
import com.selvatia.game.bubble.resources.Textures;

import java.util.Stack;

public class BubbleApplication extends Application{
	
	public static final int MODEL_CLASSIC = 0;
	public static final int MODEL_TIME_LIMIT = 1;
	public static final int MODEL_PUSH_COLUMN = 2;
	
	public static final int MAX_STEP = 50;
	
	public static RectF undoRectf;
	public static RectF menuRectf;
	
	public static Tile[][] origin_tiles;
	public static RectF origin_clipRect;
	
	public static Rect[][] rects;
	
	public static Stack<int[][]> history;
	public static Stack<Integer> scoreRecord;
	public static int game_mode;
    public static int game_status;
    public static boolean isGameOver;
    public static boolean isContinuing;
    public static boolean canContinue;
    public static int gameScore;
    public static int showingScore;
    
    public static boolean tileRemoved;
    
    public static float scoreTextX;
    public static float scoreTextY;
    public static float modelTextX;
    public static float tapmaxValueX;
    
    public static long gameOverTime;
    public static int stepsLeft;
	
	@Override
	public void onCreate() {
		canContinue = false;
		Textures.loadBubbleResources(this);
		stepsLeft = MAX_STEP;
		gameScore = 0;
		showingScore = 0;
		// -1 matches none of the MODEL_ constants, so no mode counts as selected until a screen
		// sets one.
		game_mode = -1;
		isGameOver = false;
		// If the static stacks already exist, they are cleared rather than replaced, so any screen
		// holding a reference keeps the same instance.
		if(history == null){
			history = new Stack<int[][]>();
		}else{
			history.clear();
		}
		
		if(scoreRecord == null){
			scoreRecord = new Stack<Integer>();
		}else{
			scoreRecord.clear();
		}
	}
	
	@Override
	public void onTerminate() {
		Textures.recycleBitmaps();
	}

}
