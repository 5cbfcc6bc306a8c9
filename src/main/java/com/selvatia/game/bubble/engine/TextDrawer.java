package com.selvatia.game.bubble.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.selvatia.game.bubble.engine.model.ScoreNumber;

import java.util.ArrayList;

public class TextDrawer {

	public boolean longClickScoreShowing;
	
	private Paint paint;

	/**
	 * Velocity given to addScore messages when they are created.
	 */
	private float velocityX, velocityY;
	
	private ArrayList<ScoreMessage> scores;
	private ScoreMessage longClickScore;

	public TextDrawer(Typeface tf) {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		scores = new ArrayList<ScoreMessage>();
		longClickScore = new ScoreMessage();
	}

	public void setVelocity(float vx, float vy) {
		velocityX = vx;
		velocityY = vy;
	}

	public void update(float delta) {
		// update score messages
		for (int i = 0, size = scores.size(); i < size; ++i) {
			ScoreMessage m = scores.get(i);
			// Removes at most one faded message per call and then stops, so messages after it skip
			// this frame's move; the break also keeps the cached size from reading past the
			// shortened list.
			if (m.alpha < 10) {
				scores.remove(i);
				// TODO The index has changed, not efficient.
				break;
			}
			m.x += m.vx * delta;
			m.y += m.vy * delta;
		}
	}

	public void addScore(float x, float y, int score, int type) {
		ScoreMessage m = new ScoreMessage();
		m.x = x;
		m.y = y;
		// Velocity is copied at creation, so later setVelocity calls leave existing messages
		// unchanged.
		m.vx = velocityX;
		m.vy = velocityY;
		m.value = score;
		m.type = type;
		m.alpha = 255;

		scores.add(m);
	}
	
	/**
	 * Reuses one message object, so only one long-click score shows at a time; it is not in the
	 * list, so update never moves or removes it, and draw shows it opaque while it is held.
	 */
	public void addLongClickScore(float x, float y, int score, int type) {
		longClickScore.x = x;
		longClickScore.y = y;
		longClickScore.value = score;
		longClickScore.type = type;
		longClickScoreShowing = true;
	}
	
	public void moveLongClick(float x, float y) {
		if (longClickScoreShowing) {
			longClickScore.x = x;
			longClickScore.y = y;
		}
	}

	
	public void releaseLongClick() {
		longClickScoreShowing = false;
	}

	public void draw(Canvas c) {
		if (scores.size() > 0) {
			for (int i = 0, size = scores.size(); i < size; ++i) {
				ScoreMessage m = scores.get(i);
				draw(c, m);
			}
		}
		if (longClickScoreShowing) {
			longClickScore.alpha = 255;
			draw(c, longClickScore);
		}
	}

	private void draw(Canvas canvas, ScoreMessage sm) {
		paint.setAlpha(sm.alpha);
		ScoreNumber.drawNumber(sm.value, sm.x, sm.y, canvas, paint);
		// Fades per draw, with int truncation: 255 → 229 → 206 … → 11 → 9, so 28 draws until
		// update drops it.
		sm.alpha *= 0.9f;
	}

	private static class ScoreMessage {
		float x, y, vx, vy;
		int value, type, alpha;
	}

}
