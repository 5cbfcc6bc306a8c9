/*
 * Runs the bubble-popping board as a custom View whose game state lives in the static fields
 * imported from BubbleApplication (origin_tiles, rects, scores, history and the flags). Touches go
 * through onTouchEvent to the menu, undo or tap. tap finds a group by flood fill, scores it, saves
 * an undo snapshot, starts the popped bubbles shrinking and has collapse give each moved bubble a
 * velocity toward its new cell. While running, the frame Runnable calls update every FRAME_MS to
 * animate zooms and moves; once nothing moves, update clears tileRemoved, refills columns in push
 * mode, or detects the end and hands it to the activity after a delay. Until onSizeChanged has
 * built rects, tiles get empty rects and update and onDraw skip the board.
 */
package com.selvatia.game.bubble.engine;

import static com.selvatia.game.bubble.BubbleApplication.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selvatia.game.bubble.GamePreference;
import com.selvatia.game.bubble.MainActivity;
import com.selvatia.game.bubble.R;
import com.selvatia.game.bubble.engine.model.BubbleTypes;
import com.selvatia.game.bubble.engine.model.Grid;
import com.selvatia.game.bubble.engine.model.ScoreNumber;
import com.selvatia.game.bubble.engine.model.Tile;
import com.selvatia.game.bubble.resources.Textures;

import java.util.ArrayList;
import java.util.Random;

/**
 * The game board: a grid of bubbles under a head-up strip. The game itself lives in
 * BubbleApplication's static fields, so a GameView made by a re-created activity goes on with the
 * same game. While a game runs, a frame loop posted on the UI thread moves what animates.
 */
public class GameView extends View {

	/**
	 * Board size in cells; onSizeChanged's layout, the snapshots and the tests all read these.
	 */
	public static final int COLUMNS = 10;
	public static final int ROWS = 12;

	/**
	 * Values of BubbleApplication.game_status, which is 0 until a game starts. OVER: the game's end
	 * was handed to the activity.
	 */
	public static final int GAME_STATUS_PLAYING = 1;
	public static final int GAME_STATUS_OVER = 2;

	/**
	 * Only the delay between frames: update is given the real elapsed time, so speeds per second
	 * do not depend on it.
	 */
	private static final long FRAME_MS = 30;
	/**
	 * How long the finished board stays up before activity.gameOver is called.
	 */
	private static final long GAME_OVER_DELAY_MS = 1000;
	/**
	 * How long a finger must stay down on a bubble before the score preview appears.
	 */
	private static final long LONG_CLICK_MS = 500;
	/** Cells a second, for falling, closing and pushed-in bubbles. */
	private static final float MOVE_SPEED = 16f;
	/** Cell sizes a second by which a bubble grows in or shrinks away. */
	private static final float ZOOM_SPEED = 4f;

	/** Picked by the size of the popped group: 2, 3, 4, 5, then 6 or more. */
	private static final int[] SOUNDS = { R.raw.sound_a, R.raw.sound_b, R.raw.sound_c,
			R.raw.sound_d, R.raw.sound_e };

	/**
	 * Row and column offsets of the four side neighbours; diagonals never join a group.
	 */
	private static final int[][] NEIGHBOURS = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };

	private MainActivity activity;
	private Random random = new Random();
	private Paint paint = new Paint();
	private Paint wordPaint = new Paint();
	private Rect viewRect = new Rect();
	private TextDrawer textDrawer;
	/**
	 * Bubbles already taken off origin_tiles that are still shrinking; they are drawn over the
	 * board and dropped one frame after turning invisible.
	 */
	private ArrayList<TileAnim> popping = new ArrayList<TileAnim>();
	private SoundPool soundPool;
	/**
	 * SoundPool ids, in the same order as SOUNDS.
	 */
	private int[] soundIds = new int[SOUNDS.length];
	private boolean soundOn;
	/**
	 * Set between continueGame and pauseGame; frame only reposts itself while it is set, so there
	 * is never more than one chain of frames.
	 */
	private boolean running;
	private long lastFrameTime;
	private float cellSize;
	private float hudPad;
	private String undoWord, menuWord;

	/**
	 * Touch state from ACTION_DOWN, read at ACTION_UP and by longClick, and cleared when the touch
	 * ends.
	 */
	private float touchX, touchY;
	private Grid touchGrid;
	private boolean menuPressed, undoPressed;

	/**
	 * Each frame passes the elapsed seconds to update, e.g. 30 ms gives 0.03. running is checked
	 * after update because update can call pauseGame at game over, which must end the chain.
	 */
	private Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			update((now - lastFrameTime) / 1000f);
			lastFrameTime = now;
			invalidate();
			if (running) {
				postDelayed(this, FRAME_MS);
			}
		}
	};

	/**
	 * Runs once the finger has been held LONG_CLICK_MS on a bubble. It shows the score the group
	 * would earn without popping it, using the same n * (n - 1) as tap (3 bubbles preview 6).
	 * While bubbles settle or after the game ends it does nothing.
	 */
	private Runnable longClick = new Runnable() {
		@Override
		public void run() {
			if (touchGrid == null || tileRemoved || isGameOver) {
				return;
			}
			int n = findGroup(touchGrid.row, touchGrid.col).size();
			if (n >= 2) {
				textDrawer.addLongClickScore(touchX, touchY, n * (n - 1),
						origin_tiles[touchGrid.row][touchGrid.col].type);
				invalidate();
			}
		}
	};

	/**
	 * Loads the font shared by the score messages and the button words, loads all pop sounds up
	 * front, and reads the starting sound setting from preferences.
	 */
	public GameView(Context context) {
		super(context);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/karr.ttf");
		textDrawer = new TextDrawer(tf);
		textDrawer.setVelocity(0, -60f);
		wordPaint.setTypeface(tf);
		wordPaint.setAntiAlias(true);
		wordPaint.setColor(0xFFFFFFFF);
		wordPaint.setTextAlign(Paint.Align.CENTER);
		undoWord = context.getString(R.string.undo);
		menuWord = context.getString(R.string.menu);

		soundPool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < SOUNDS.length; ++i) {
			soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
		}
		soundOn = new GamePreference(context).isSoundOn();
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
	}

	/**
	 * pauseGame comes first so the continueGame call at the end is not refused by a loop that is
	 * still running. Every bubble starts with ZOOM_IN and an empty dstRect, so the new board grows
	 * in. The undo history and score record are emptied with the board.
	 */
	public void setupGame(int mode) {
		pauseGame();
		game_mode = mode;
		origin_tiles = new Tile[ROWS][COLUMNS];
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				origin_tiles[r][c] = newTile(r, c, BubbleTypes.randomType(random),
						Tile.ZOOM_STATUS_ZOOM_IN);
			}
		}
		popping.clear();
		gameScore = 0;
		showingScore = 0;
		stepsLeft = MAX_STEP;
		history.clear();
		scoreRecord.clear();
		isGameOver = false;
		canContinue = true;
		tileRemoved = false;
		game_status = GAME_STATUS_PLAYING;
		continueGame();
	}

	/**
	 * Starts the frame loop again. Does nothing unless a game runs; a game that is over but not
	 * yet handed to the activity goes on to hand it over.
	 */
	public void continueGame() {
		// Refusing while running keeps a second frame chain from starting, and game_status keeps
		// an ended game from restarting.
		if (running || game_status != GAME_STATUS_PLAYING) {
			return;
		}
		running = true;
		lastFrameTime = SystemClock.uptimeMillis();
		postDelayed(frame, FRAME_MS);
	}

	public void pauseGame() {
		running = false;
		removeCallbacks(frame);
	}

	/**
	 * The top sixth of the height is the head-up strip, and the cells are squares sized to fit the
	 * rest. The grid is centred across and sits at the bottom. Example, 480 x 800: hud 133, cell
	 * min(48, 667 / 12 = 55) = 48, left 0, top 800 - 576 = 224, pad 13.3.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int hud = h / 6;
		int cell = Math.min(w / COLUMNS, (h - hud) / ROWS);
		int left = (w - cell * COLUMNS) / 2;
		int top = h - cell * ROWS;
		float pad = hud / 10f;
		cellSize = cell;
		hudPad = pad;
		viewRect.set(0, 0, w, h);
		rects = new Rect[ROWS][COLUMNS];
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				rects[r][c] = new Rect(left + c * cell, top + r * cell, left + (c + 1) * cell,
						top + (r + 1) * cell);
			}
		}
		// The clip rect reaches the view's bottom edge; gridAt and onDraw's clip both use it.
		origin_clipRect = new RectF(left, top, left + cell * COLUMNS, h);
		scoreTextX = left + pad;
		scoreTextY = pad;
		modelTextX = w / 2f;
		tapmaxValueX = modelTextX + Textures.tapmax.getWidth() + pad;
		// Undo and menu buttons fill the lower half of the strip above the grid, each about a
		// quarter of the width, at the left and right.
		undoRectf = new RectF(left + pad, hud / 2f, w / 4f, top - pad);
		menuRectf = new RectF(w - w / 4f, hud / 2f, w - left - pad, top - pad);
		wordPaint.setTextSize(undoRectf.height() / 2);
		// Bubbles that already exist, as after a rotation or a re-created activity, are snapped
		// onto the new cells.
		if (origin_tiles != null) {
			for (int r = 0; r < ROWS; ++r) {
				for (int c = 0; c < COLUMNS; ++c) {
					Tile t = origin_tiles[r][c];
					if (t != null) {
						place(t, r, c);
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without cells laid out, only the background is drawn.
		canvas.drawBitmap(Textures.background, null, viewRect, paint);
		if (rects == null || origin_tiles == null) {
			return;
		}
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				canvas.drawBitmap(Textures.grid, null, rects[r][c], paint);
			}
		}
		canvas.save();
		// Bubbles are clipped to the board, so columns that pushColumns starts left of the board
		// stay hidden until they slide in.
		canvas.clipRect(origin_clipRect);
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				Tile t = origin_tiles[r][c];
				if (t != null) {
					canvas.drawBitmap(t.bitmap, t.srcRect, t.dstRect, paint);
				}
			}
		}
		// Popped bubbles are drawn over the board while they shrink; an invisible one is skipped
		// for the frame before update removes it.
		for (int i = 0, size = popping.size(); i < size; ++i) {
			TileAnim a = popping.get(i);
			if (a.tile.status != Tile.ZOOM_STATUS_INVISIBLE) {
				canvas.drawBitmap(a.tile.bitmap, a.srcRect, a.tile.dstRect, paint);
			}
		}
		canvas.restore();

		canvas.drawBitmap(Textures.wordScore, scoreTextX, scoreTextY, paint);
		ScoreNumber.drawNumber(showingScore, scoreTextX + Textures.wordScore.getWidth() + hudPad,
				scoreTextY, canvas, paint);
		Bitmap label = game_mode == MODEL_TIME_LIMIT ? Textures.tapmax
				: game_mode == MODEL_PUSH_COLUMN ? Textures.pushColumn : Textures.classic;
		canvas.drawBitmap(label, modelTextX, scoreTextY, paint);
		if (game_mode == MODEL_TIME_LIMIT) {
			ScoreNumber.drawNumber(stepsLeft, tapmaxValueX, scoreTextY, canvas, paint);
		}
		// Only the menu button shows a pressed look; the undo button always uses its normal
		// bitmap.
		drawButton(canvas, Textures.undoNormal, undoRectf, undoWord);
		drawButton(canvas, menuPressed ? Textures.menuHalo : Textures.menuNormal, menuRectf,
				menuWord);
		textDrawer.draw(canvas);
	}

	private void drawButton(Canvas canvas, Bitmap bmp, RectF r, String word) {
		canvas.drawBitmap(bmp, null, r, paint);
		canvas.drawText(word, r.centerX(),
				r.centerY() + wordPaint.getTextSize() / 3, wordPaint);
	}

	/**
	 * ACTION_UP chooses one action in order: menu, undo, ending a showing preview, then a tap. A
	 * button acts only when both down and up fall inside it, and a lift while a preview shows
	 * never pops. Any other action, such as a cancel, drops the touch without acting; a move only
	 * drags the preview.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = x;
			touchY = y;
			menuPressed = menuRectf != null && menuRectf.contains(x, y);
			undoPressed = undoRectf != null && undoRectf.contains(x, y);
			touchGrid = gridAt(x, y);
			if (touchGrid != null) {
				// A press on an empty cell or off the board schedules no preview.
				postDelayed(longClick, LONG_CLICK_MS);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = x;
			touchY = y;
			textDrawer.moveLongClick(x, y);
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longClick);
			touchX = x;
			touchY = y;
			if (menuPressed && menuRectf.contains(x, y)) {
				pauseGame();
				activity.showMainUi();
			} else if (undoPressed && undoRectf.contains(x, y)) {
				undo();
			} else if (textDrawer.longClickScoreShowing) {
				textDrawer.releaseLongClick();
			} else if (touchGrid != null) {
				tap(touchGrid.row, touchGrid.col);
			}
			menuPressed = false;
			undoPressed = false;
			touchGrid = null;
			break;
		default:
			removeCallbacks(longClick);
			textDrawer.releaseLongClick();
			menuPressed = false;
			undoPressed = false;
			touchGrid = null;
			break;
		}
		invalidate();
		return true;
	}

	/** The cell under a point when it holds a bubble, else null. */
	private Grid gridAt(float x, float y) {
		if (origin_tiles == null || origin_clipRect == null || !origin_clipRect.contains(x, y)) {
			return null;
		}
		int c = Math.min(COLUMNS - 1, (int)((x - origin_clipRect.left) / cellSize));
		int r = Math.min(ROWS - 1, (int)((y - origin_clipRect.top) / cellSize));
		return origin_tiles[r][c] == null ? null : new Grid(r, c);
	}

	/**
	 * Pops the group of touching bubbles of one type at (row, col) when it holds two or more; the
	 * bubbles left then fall and close up. A single bubble does nothing.
	 */
	private void tap(int row, int col) {
		if (tileRemoved || isGameOver) {
			return;
		}
		ArrayList<Tile> group = findGroup(row, col);
		int n = group.size();
		if (n < 2) {
			return;
		}
		history.push(types());
		scoreRecord.push(gameScore);
		gameScore += n * (n - 1);
		if (game_mode == MODEL_TIME_LIMIT) {
			--stepsLeft;
		}
		textDrawer.addScore(touchX, touchY, n * (n - 1), origin_tiles[row][col].type);
		if (soundOn) {
			soundPool.play(soundIds[Math.min(n - 2, SOUNDS.length - 1)], 1f, 1f, 0, 0, 1f);
		}
		// Each popped bubble is taken off the board before collapse, so collapse sees the gaps.
		// Its TileAnim keeps its old cell, around which update shrinks it.
		for (Tile t : group) {
			t.status = Tile.ZOOM_STATUS_ZOOM_OUT;
			TileAnim a = new TileAnim(t);
			a.srcRect = t.srcRect;
			a.dstRect = rects[t.row][t.col];
			popping.add(a);
			origin_tiles[t.row][t.col] = null;
		}
		collapse();
		// Until update sees everything still, this flag blocks taps, undo and previews.
		tileRemoved = true;
	}

	/** Flood fill over up, down, left and right, with Tile.isIntegration as the mark. */
	private ArrayList<Tile> findGroup(int row, int col) {
		ArrayList<Tile> group = new ArrayList<Tile>();
		ArrayList<Grid> open = new ArrayList<Grid>();
		int type = origin_tiles[row][col].type;
		origin_tiles[row][col].isIntegration = true;
		open.add(new Grid(row, col));
		while (!open.isEmpty()) {
			Grid g = open.remove(open.size() - 1);
			group.add(origin_tiles[g.row][g.col]);
			for (int[] d : NEIGHBOURS) {
				int r = g.row + d[0];
				int c = g.col + d[1];
				if (r >= 0 && r < ROWS && c >= 0 && c < COLUMNS) {
					Tile t = origin_tiles[r][c];
					if (t != null && !t.isIntegration && t.type == type) {
						t.isIntegration = true;
						open.add(new Grid(r, c));
					}
				}
			}
		}
		for (Tile t : group) {
			t.isIntegration = false;
		}
		return group;
	}

	/**
	 * Bubbles fall into the gaps below them, then each empty column closes up to the right, so
	 * empty columns gather at the left edge. Each moved bubble heads for its new cell.
	 */
	private void collapse() {
		// Per column, dst is the lowest free row while bubbles are walked bottom up; a bubble
		// already in place gets a zero velocity.
		for (int c = 0; c < COLUMNS; ++c) {
			int dst = ROWS - 1;
			for (int r = ROWS - 1; r >= 0; --r) {
				if (origin_tiles[r][c] != null) {
					moveTo(r, c, dst--, c);
				}
			}
		}
		// After the fall, a column is empty exactly when its bottom cell is. Non-empty columns are
		// packed from the right, so if only column 5 empties, columns 0 to 4 each shift one to the
		// right and column 0 ends empty.
		int dst = COLUMNS - 1;
		for (int c = COLUMNS - 1; c >= 0; --c) {
			if (origin_tiles[ROWS - 1][c] != null) {
				for (int r = 0; r < ROWS; ++r) {
					if (origin_tiles[r][c] != null) {
						moveTo(r, c, r, dst);
					}
				}
				--dst;
			}
		}
	}

	/**
	 * Only the cell and the velocity change; x and y stay at the old place, so move animates the
	 * trip. signum gives just the direction on each axis, so a bubble going down and right moves
	 * at full speed on both.
	 */
	private void moveTo(int row, int col, int toRow, int toCol) {
		Tile t = origin_tiles[row][col];
		origin_tiles[row][col] = null;
		origin_tiles[toRow][toCol] = t;
		t.row = toRow;
		t.col = toCol;
		Rect cell = rects[toRow][toCol];
		t.vx = Math.signum(cell.left - t.x) * MOVE_SPEED * cellSize;
		t.vy = Math.signum(cell.top - t.y) * MOVE_SPEED * cellSize;
	}

	/** In push-column mode: fills the empty columns at the left edge with new bubbles pushed in. */
	private boolean pushColumns() {
		int empty = 0;
		while (empty < COLUMNS && origin_tiles[ROWS - 1][empty] == null) {
			++empty;
		}
		for (int c = 0; c < empty; ++c) {
			for (int r = 0; r < ROWS; ++r) {
				Tile t = newTile(r, c, BubbleTypes.randomType(random), 0);
				t.x -= empty * cellSize;
				t.vx = MOVE_SPEED * cellSize;
				t.dstRect.offset(-empty * cellSize, 0);
				origin_tiles[r][c] = t;
			}
		}
		return empty > 0;
	}

	/**
	 * Works only when settled and with history left. The board is rebuilt from the type snapshot
	 * as new bubbles at rest, and the shown score jumps straight to the restored one.
	 */
	private void undo() {
		if (history.isEmpty() || tileRemoved || isGameOver) {
			return;
		}
		int[][] types = history.pop();
		gameScore = scoreRecord.pop();
		showingScore = gameScore;
		if (game_mode == MODEL_TIME_LIMIT) {
			++stepsLeft;
		}
		popping.clear();
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				origin_tiles[r][c] = types[r][c] == BubbleTypes.TYPE_NONE ? null
						: newTile(r, c, types[r][c], 0);
			}
		}
	}

	/**
	 * Snapshot for undo, with TYPE_NONE for empty cells.
	 */
	private int[][] types() {
		int[][] types = new int[ROWS][COLUMNS];
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				Tile t = origin_tiles[r][c];
				types[r][c] = t == null ? BubbleTypes.TYPE_NONE : t.type;
			}
		}
		return types;
	}

	/** Whether two touching bubbles of one type are left. */
	private boolean hasGroup() {
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				Tile t = origin_tiles[r][c];
				if (t != null && ((r + 1 < ROWS && origin_tiles[r + 1][c] != null
						&& origin_tiles[r + 1][c].type == t.type)
						|| (c + 1 < COLUMNS && origin_tiles[r][c + 1] != null
						&& origin_tiles[r][c + 1].type == t.type))) {
					return true;
				}
			}
		}
		return false;
	}

	private Tile newTile(int row, int col, int type, int status) {
		// Before the first layout there are no cells, so the tile gets an empty rect that
		// onSizeChanged's place later replaces.
		Tile t = new Tile(rects == null ? new Rect() : rects[row][col], Textures.bubbles[type]);
		t.row = row;
		t.col = col;
		t.type = type;
		t.status = status;
		if (status == Tile.ZOOM_STATUS_ZOOM_IN) {
			t.dstRect.setEmpty();
		}
		return t;
	}

	/** Puts a bubble at rest on its cell; one still zooming in starts again from nothing. */
	private void place(Tile t, int row, int col) {
		Rect cell = rects[row][col];
		t.x = cell.left;
		t.y = cell.top;
		t.vx = 0;
		t.vy = 0;
		t.dstRect.set(cell);
		if (t.status == Tile.ZOOM_STATUS_ZOOM_IN) {
			t.dstRect.setEmpty();
		}
	}

	/**
	 * The shown score climbs a quarter of the gap each frame, at least 1: 0 toward 100 shows 25,
	 * 43, 57 and so on, and toward 6 it goes up by 1.
	 */
	private void update(float delta) {
		textDrawer.update(delta);
		showingScore = showingScore < gameScore
				? showingScore + Math.max(1, (gameScore - showingScore) / 4) : gameScore;
		if (rects == null) {
			return;
		}
		boolean moving = false;
		// Example: with cell 48 and a 0.03 s frame a bubble grows or shrinks 5.76 px, about 9
		// frames for a whole cell.
		float zoom = ZOOM_SPEED * cellSize * delta;
		// Walked backwards so removing by index skips nothing. A bubble is marked invisible when
		// its size would reach 0 and removed the frame after; any entry counts as motion.
		for (int i = popping.size() - 1; i >= 0; --i) {
			TileAnim a = popping.get(i);
			float size = a.tile.dstRect.width() - zoom;
			if (a.tile.status == Tile.ZOOM_STATUS_INVISIBLE) {
				popping.remove(i);
			} else if (size <= 0) {
				a.tile.status = Tile.ZOOM_STATUS_INVISIBLE;
			} else {
				center(a.tile.dstRect, a.dstRect, size);
			}
			moving = true;
		}
		for (int r = 0; r < ROWS; ++r) {
			for (int c = 0; c < COLUMNS; ++c) {
				Tile t = origin_tiles[r][c];
				if (t != null) {
					// Growing bubbles always count as motion. Other bubbles wait while anything is
					// still popping, so the fall starts after the pop.
					moving |= t.status == Tile.ZOOM_STATUS_ZOOM_IN ? zoomIn(t, zoom)
							: popping.isEmpty() && move(t, delta);
				}
			}
		}
		// Once a pop has fully settled: in push-column mode new columns may start another round;
		// otherwise the game ends when no pair is left or the tap-limit taps are used up.
		if (tileRemoved && !moving) {
			tileRemoved = false;
			if (game_mode == MODEL_PUSH_COLUMN && pushColumns()) {
				tileRemoved = true;
			} else if (!hasGroup() || (game_mode == MODEL_TIME_LIMIT && stepsLeft <= 0)) {
				isGameOver = true;
				canContinue = false;
				gameOverTime = SystemClock.uptimeMillis();
			}
		}
		// After the delay, game_status OVER stops continueGame from restarting the loop.
		if (isGameOver && SystemClock.uptimeMillis() - gameOverTime >= GAME_OVER_DELAY_MS) {
			game_status = GAME_STATUS_OVER;
			pauseGame();
			activity.gameOver();
		}
	}

	/**
	 * Grows around the cell centre and snaps to the full cell when the size reaches cellSize. It
	 * reports motion even on that last frame.
	 */
	private boolean zoomIn(Tile t, float zoom) {
		Rect cell = rects[t.row][t.col];
		float size = t.dstRect.width() + zoom;
		if (size >= cellSize) {
			t.status = 0;
			t.dstRect.set(cell);
		} else {
			center(t.dstRect, cell, size);
		}
		return true;
	}

	/** Moves a bubble on toward its cell; returns whether it was still moving. */
	private boolean move(Tile t, float delta) {
		if (t.vx == 0 && t.vy == 0) {
			return false;
		}
		Rect cell = rects[t.row][t.col];
		t.x += t.vx * delta;
		t.y += t.vy * delta;
		if ((t.vx > 0 && t.x >= cell.left) || (t.vx < 0 && t.x <= cell.left)) {
			t.x = cell.left;
			t.vx = 0;
		}
		if ((t.vy > 0 && t.y >= cell.top) || (t.vy < 0 && t.y <= cell.top)) {
			t.y = cell.top;
			t.vy = 0;
		}
		t.dstRect.set(t.x, t.y, t.x + cellSize, t.y + cellSize);
		return true;
	}

	/**
	 * Sets r to a square of side size centred on the cell.
	 */
	private static void center(RectF r, Rect cell, float size) {
		float h = size / 2;
		r.set(cell.exactCenterX() - h, cell.exactCenterY() - h, cell.exactCenterX() + h,
				cell.exactCenterY() + h);
	}

}
