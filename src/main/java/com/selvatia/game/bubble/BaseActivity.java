/*
 * Common base for the game's screens: on creation it removes the title bar, locks portrait
 * orientation, sends the hardware volume keys to the music stream, makes the window fullscreen and
 * loads a font from assets that subclasses use through textTypeFace. It also opens a FlurryAgent
 * analytics session on every start and ends it on every stop.
 */
package com.selvatia.game.bubble;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

public class BaseActivity extends Activity{
	protected Typeface textTypeFace;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// Must run before any content view is set, so subclasses should call setContentView only
    	// after super.onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	//Fullscreen
    	setFullscreen();
    	
    	textTypeFace = Typeface.createFromAsset(getAssets(), "fonts/karr.ttf");
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setFullscreen(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);
	}
	
}
