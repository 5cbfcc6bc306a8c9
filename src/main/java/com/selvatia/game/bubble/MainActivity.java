/*
 * Runs the game's single activity, which moves between a loading screen, a main menu, the game
 * view, a game-over dialog and a high-score screen. It does this by toggling the visibility of
 * sibling layouts and inflating their content on demand. The status field records which screen is
 * up. Each onShowXxxUi method hides the other screens, inflates its own and then sets status, and
 * does nothing if that screen is already current. showMainUi and gameOver post to a main-thread
 * Handler so the screen switch runs on the UI thread. Scores and the sound flag live in
 * GamePreference, the current mode and score in static BubbleApplication fields, and an
 * interstitial ad is preloaded at creation and shown at game over when ready.
 */
package com.selvatia.game.bubble;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvatia.game.bubble.engine.GameView;

public class MainActivity extends BaseActivity
{
	/**
	 * Screen states held in status. onKeyDown and onResume branch on them, and each onShowXxxUi
	 * compares against them to skip a redundant switch.
	 */
	private static final int	STATUS_MAIN			= 0;
	private static final int	STATUS_GAME			= 1;
	private static final int	STATUS_DIALOG		= 2;
	private static final int	STATUS_HIGH_SCORE	= 3;
	private static final int	STATUS_LOADING		= 4;
	/**
	 * Message codes for handler, public so other classes can post them. handleMessage acts on
	 * WHAT_SHOW_MAIN_UI, WHAT_GAME_OVER and WHAT_DISMISS_LOADING, and its default branch takes any
	 * other code.
	 */
	public static final int		WHAT_SHOW_MAIN_UI	= 1;
	public static final int		WHAT_GAME_OVER		= 2;
	public static final int		WHAT_FEATURE_SCREEN_ON	= 3;
	public static final int		WHAT_FEATURE_SCREEN_OFF	= 4;
	public static final int		WHAT_DISMISS_LOADING = 5;
	/**
	 * Starts at 0, which equals STATUS_MAIN, until activeLoading sets STATUS_LOADING in onCreate.
	 * That change matters, because onShowMainUi does nothing while status is already STATUS_MAIN,
	 * so without it the first menu would never be built.
	 */
	private int status;
	/**
	 * Created lazily by activeGameUI when the first game starts and kept afterwards, so it can
	 * still be null in the key and lifecycle handlers.
	 */
	private GameView		gameView;
	private RelativeLayout	mainLayout;
	private RelativeLayout	dialogLayout;
	private RelativeLayout	highscoreLayout;
	/**
	 * Kept as a field so the anonymous touch listener can reach the button it is attached to.
	 */
	private View			btn_continue	= null;
	/**
	 * Each flag is true while its layout holds inflated children. The matching deactivate method
	 * clears it after removeAllViews, so the next activation inflates a fresh copy.
	 */
	private boolean dialogLayoutLoaded = false;
	private boolean	mainLayoutLoaded = false;
	private boolean highscoreLayoutLoaded = false;
	/**
	 * Lets deactiveLoading hide the loading layout even when status has already moved off
	 * STATUS_LOADING, for example after onNewIntent opened the menu first.
	 */
	private boolean loadingShowing = false;
	private InterstitialAd mInterstitialAd;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// Order matters: setupUI must bind the container layouts before activeLoading runs, and
		// the interstitial must exist before loadInterstitialRequest is called.
		super.onCreate( savedInstanceState );
		setContentView( R.layout.main );
		setupUI();
		activeLoading();
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// Each closed interstitial triggers a new request, so one can be ready again by the next
		// game over.
		mInterstitialAd.setAdListener( new AdListener()
		{
			public void onAdLoaded()
			{
				System.out.println( "mInterstitialAd onAdLoaded" );
			};
			
			public void onAdFailedToLoad( int errorCode )
			{
				System.out.println( "mInterstitialAd onAdFailedToLoad errorCode=" + errorCode );
			};
			
			public void onAdClosed()
			{
				System.out.println( "mInterstitialAd onAdClosed" );
				loadInterstitialRequest();
			};
		} );
		loadInterstitialRequest();
	}
	
	/**
	 * Reached from gameOver through runOnUiThread. If no interstitial has finished loading, it
	 * shows nothing.
	 */
	public void showAds(){
		Log.d("ads", "showAds");
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	/**
	 * Issues a fresh interstitial request. It is called once at startup and again each time an
	 * interstitial closes.
	 */
	public void loadInterstitialRequest(){
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}
	
	/**
	 * A new intent sends the activity back to the main menu. onShowMainUi returns at once if the
	 * menu is already up.
	 */
	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		onShowMainUi();
	}
	
	/**
	 * Only looks up the container layouts. Their content is inflated later by the activate
	 * methods.
	 */
	private void setupUI()
	{
		mainLayout = (RelativeLayout)findViewById( R.id.layout_main );
		dialogLayout = (RelativeLayout)findViewById( R.id.dialog );
		highscoreLayout = (RelativeLayout)findViewById( R.id.layout_highscore );
	}
	
	/**
	 * Shows the loading layout, sets STATUS_LOADING and schedules timed messages. The 5000 ms
	 * WHAT_DISMISS_LOADING message calls deactiveLoading, which opens the main menu.
	 */
	private void activeLoading()
	{
		findViewById( R.id.layout_loading ).setVisibility( View.VISIBLE );
		status = STATUS_LOADING;
		loadingShowing = true;
		System.out.print("\u767b\u5f55");
		// Delays are measured from this call, so the menu appears about five seconds after
		// onCreate unless back or a new intent acts first.
		handler.sendEmptyMessageDelayed(WHAT_FEATURE_SCREEN_ON, 800);
		handler.sendEmptyMessageDelayed(WHAT_DISMISS_LOADING, 5000);
		handler.sendEmptyMessageDelayed(WHAT_FEATURE_SCREEN_OFF, 7000);
	}
	
	private void deactiveLoading()
	{
		// Hides the loading layout if it may still be up, then opens the menu. With status still
		// STATUS_LOADING the switch goes ahead; if the menu is already current, onShowMainUi does
		// nothing.
		if ( STATUS_LOADING == status || loadingShowing )
		{
			findViewById( R.id.layout_loading ).setVisibility( View.GONE );
		}
		onShowMainUi();
		loadingShowing = false;
	}
	
	/**
	 * Inflates main_ui into mainLayout and wires the touch handlers. deactiveMainUi empties the
	 * layout, so each visit rebuilds the menu. All mode buttons share one halo view, which
	 * resetHalo moves over whichever button is touched.
	 */
	private void activeMainUI()
	{
		mainLayout.setVisibility( View.VISIBLE );
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate( R.layout.main_ui, mainLayout );
		mainLayoutLoaded = true;
		final View halo = mainLayout.findViewById( R.id.button_halo );
		final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)halo.getLayoutParams();
		if ( BubbleApplication.canContinue )
			System.out.print( "\u521d\u59cb\u4e3a\u771f" );
		btn_continue = mainLayout.findViewById( R.id.btn_continuious );
		// The menu listeners share one pattern. DOWN places the halo and presses the button, MOVE
		// presses it again if the pressed state was cleared, and UP fires the action. Any other
		// action, such as CANCEL, clears the press and hides the halo. Returning true consumes
		// each event.
		btn_continue.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, halo, R.id.btn_continuious );
						btn_continue.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						btn_continue.setPressed( false );
						// UP fires the action wherever the finger is lifted, because the listener
						// never checks whether the pointer is still over the button.
						onContinueGame();
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !btn_continue.isPressed() )
						{
							resetHalo( param, halo, R.id.btn_continuious );
							btn_continue.setPressed( true );
						}
						break;
					default:
						btn_continue.setPressed( false );
						halo.setVisibility( View.INVISIBLE );
						break;
				}
				return true;
			}
		} );
		// Shown only when BubbleApplication.canContinue is set; the same check runs again at the
		// end of this method.
		btn_continue.setVisibility( BubbleApplication.canContinue ? View.VISIBLE
				: View.GONE );
		final View classic = mainLayout.findViewById( R.id.btn_classic );
		classic.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, halo, R.id.btn_classic );
						classic.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						classic.setPressed( false );
						// Game modes passed to setupGame are BubbleApplication's MODEL_ constants.
						// onGameOver reads the same values from BubbleApplication.game_mode.
						onNewGame( BubbleApplication.MODEL_CLASSIC );
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !classic.isPressed() )
						{
							resetHalo( param, halo, R.id.btn_classic );
							classic.setPressed( true );
						}
						break;
					default:
						classic.setPressed( false );
						halo.setVisibility( View.INVISIBLE );
						break;
				}
				return true;
			}
		} );
		final View time_limit = mainLayout.findViewById( R.id.btn_time_limit );
		time_limit.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, halo, R.id.btn_time_limit );
						time_limit.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						time_limit.setPressed( false );
						onNewGame( BubbleApplication.MODEL_TIME_LIMIT );
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !time_limit.isPressed() )
						{
							resetHalo( param, halo, R.id.btn_time_limit );
							time_limit.setPressed( true );
						}
						break;
					default:
						time_limit.setPressed( false );
						halo.setVisibility( View.INVISIBLE );
						break;
				}
				return true;
			}
		} );
		final View push_column = mainLayout
				.findViewById( R.id.btn_push_column );
		push_column.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, halo, R.id.btn_push_column );
						push_column.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						push_column.setPressed( false );
						onNewGame( BubbleApplication.MODEL_PUSH_COLUMN );
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !push_column.isPressed() )
						{
							resetHalo( param, halo, R.id.btn_push_column );
							push_column.setPressed( true );
						}
						break;
					default:
						push_column.setPressed( false );
						halo.setVisibility( View.INVISIBLE );
						break;
				}
				return true;
			}
		} );
		final View highscore = mainLayout.findViewById( R.id.btn_high_score );
		highscore.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, halo, R.id.btn_high_score );
						highscore.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						highscore.setPressed( false );
						onShowHighScoreUi();
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !highscore.isPressed() )
						{
							resetHalo( param, halo, R.id.btn_high_score );
							highscore.setPressed( true );
						}
						break;
					default:
						highscore.setPressed( false );
						halo.setVisibility( View.INVISIBLE );
						break;
				}
				return true;
			}
		} );
		// The btn_sound view serves as the halo for the sound toggle, separate from the shared
		// menu halo, and starts hidden.
		final View btn_sound_halo = mainLayout.findViewById( R.id.btn_sound );
		final RelativeLayout.LayoutParams sound_halo_param = (RelativeLayout.LayoutParams)btn_sound_halo
				.getLayoutParams();
		btn_sound_halo.setVisibility( View.INVISIBLE );
		// sound button
		GamePreference prefer = new GamePreference( this );
		final View button_sound = mainLayout
				.findViewById( R.id.btn_sound_status );
		// The icon reflects the stored preference each time the menu is rebuilt.
		if ( prefer.isSoundOn() )
		{
			button_sound.setBackgroundResource( R.drawable.button_sound_enabled );
		}
		else
		{
			button_sound.setBackgroundResource( R.drawable.button_sound_disabled );
		}
		button_sound.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( sound_halo_param, btn_sound_halo,
								R.id.btn_sound_status );
						button_sound.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						button_sound.setPressed( false );
						// This case has no break, so after toggling sound it falls into default,
						// which clears the press and hides the sound halo.
						onSoundClicked();
					default:
						button_sound.setPressed( false );
						btn_sound_halo.setVisibility( View.INVISIBLE );
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !button_sound.isPressed() )
						{
							resetHalo( sound_halo_param, btn_sound_halo,
									R.id.btn_sound_status );
							button_sound.setPressed( true );
						}
						break;
				}
				return true;
			}
		} );
		if ( BubbleApplication.canContinue )
		{
			mainLayout.findViewById( R.id.btn_continuious ).setVisibility(
					View.VISIBLE );
		}
		else
		{
			mainLayout.findViewById( R.id.btn_continuious ).setVisibility(
					View.GONE );
		}
	}
	
	/**
	 * Aligns the halo's left and top edges with the view whose id is parent, re-applies the params
	 * and shows the halo. addRule replaces any earlier anchor for the same rule, so reusing one
	 * params object moves the halo from button to button.
	 */
	private void resetHalo( RelativeLayout.LayoutParams param, View halo,
			int parent )
	{
		param.addRule( RelativeLayout.ALIGN_LEFT, parent );
		param.addRule( RelativeLayout.ALIGN_TOP, parent );
		halo.setLayoutParams( param );
		halo.setVisibility( View.VISIBLE );
	}
	
	/**
	 * Removes the inflated menu only when the menu is the current screen, then hides the layout if
	 * it is visible. Callers run this before changing status, so status still names the old screen
	 * here.
	 */
	private void deactiveMainUi()
	{
		if ( STATUS_MAIN == status && mainLayoutLoaded && mainLayout != null )
		{
			mainLayoutLoaded = false;
			mainLayout.removeAllViews();
		}
		if ( mainLayout != null && mainLayout.getVisibility() == View.VISIBLE )
		{
			mainLayout.setVisibility( View.GONE );
		}
	}
	
	/**
	 * The game view is added to the game_view container only once. Later calls just show the
	 * container, so one GameView instance serves every game.
	 */
	private void activeGameUI()
	{
		if ( gameView == null )
		{
			RelativeLayout layout = (RelativeLayout)findViewById( R.id.game_view );
			gameView = new GameView( this );
			gameView.setActivity( this );
			layout.addView( gameView );
		}
		findViewById( R.id.game_view ).setVisibility( View.VISIBLE );
	}
	
	private void deactiveGameUi()
	{
		findViewById( R.id.game_view ).setVisibility( View.GONE );
	}
	
	/**
	 * Builds the game-over dialog. onGameOver fills in the score texts after this returns, so
	 * inflation has to happen first.
	 */
	private void activeDialogView()
	{
		dialogLayout.setVisibility( View.VISIBLE );
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate( R.layout.dialog, dialogLayout );
		dialogLayoutLoaded = true;
		TextView tv_score = (TextView)dialogLayout
				.findViewById( R.id.dialog_score );
		tv_score.setTypeface( textTypeFace );
		TextView tv_high_score = (TextView)dialogLayout
				.findViewById( R.id.dialog_high_score );
		tv_high_score.setTypeface( textTypeFace );
		// Banner setup is wrapped so that a missing or failing ad view only prints a stack trace
		// and the dialog still works.
		try
		{
			AdView mAdBanner = (AdView)dialogLayout.findViewById( R.id.adView );
			mAdBanner.loadAd( new AdRequest.Builder().build() );
			mAdBanner.setAdListener( new AdListener()
			{
				public void onAdLoaded()
				{
					System.out.println( "mAdBanner onAdLoaded" );
				};
				
				public void onAdFailedToLoad( int errorCode )
				{
					System.out.println( "mAdBanner onAdFailedToLoad"
							+ errorCode );
				};
				
				public void onAdClosed()
				{
					System.out.println( "mAdBanner onAdClosed" );
				};
			} );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		// dialog_halo is looked up on the whole activity, not on dialogLayout, and both dialog
		// buttons share it.
		final View dialogHalo = findViewById( R.id.dialog_halo );
		final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)dialogHalo
				.getLayoutParams();
		final View btn_highscore = dialogLayout
				.findViewById( R.id.dialog_btn_high_score );
		btn_highscore.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, dialogHalo, R.id.dialog_btn_high_score );
						btn_highscore.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						btn_highscore.setPressed( false );
						onShowHighScoreUi();
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !btn_highscore.isPressed() )
						{
							resetHalo( param, dialogHalo,
									R.id.dialog_btn_high_score );
							btn_highscore.setPressed( true );
						}
						break;
					default:
						dialogHalo.setVisibility( View.INVISIBLE );
						btn_highscore.setPressed( false );
						break;
				}
				return true;
			}
		} );
		final View btn_play_again = dialogLayout
				.findViewById( R.id.btn_play_again );
		btn_play_again.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						resetHalo( param, dialogHalo, R.id.btn_play_again );
						btn_play_again.setPressed( true );
						break;
					case MotionEvent.ACTION_UP:
						btn_play_again.setPressed( false );
						// Replays the mode recorded in BubbleApplication.game_mode.
						onNewGame( BubbleApplication.game_mode );
						break;
					case MotionEvent.ACTION_MOVE:
						if ( !btn_play_again.isPressed() )
						{
							resetHalo( param, dialogHalo,
									R.id.btn_play_again );
							btn_play_again.setPressed( true );
						}
						break;
					default:
						dialogHalo.setVisibility( View.INVISIBLE );
						btn_play_again.setPressed( false );
						break;
				}
				return true;
			}
		} );
	}
	
	private void deactiveDialogView()
	{
		if ( STATUS_DIALOG == status && dialogLayoutLoaded
				&& dialogLayout != null )
		{
			dialogLayout.removeAllViews();
			dialogLayoutLoaded = false;
		}
		if ( dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE )
		{
			dialogLayout.setVisibility( View.GONE );
		}
	}
	
	/**
	 * Inflates the high-score layout on each visit and writes the stored best for each of the
	 * three modes from GamePreference into its buttons.
	 */
	private void activeHighScoreView()
	{
		highscoreLayout.setVisibility( View.VISIBLE );
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate( R.layout.highscore, highscoreLayout );
		highscoreLayoutLoaded = true;
		Button btn_classic_score = (Button)highscoreLayout
				.findViewById( R.id.highscore_classic );
		btn_classic_score.setTypeface( textTypeFace );
		Button btn_time_limit_score = (Button)highscoreLayout
				.findViewById( R.id.highscore_time_limit );
		btn_time_limit_score.setTypeface( textTypeFace );
		Button btn_push_column_score = (Button)highscoreLayout
				.findViewById( R.id.highscore_push_column );
		btn_push_column_score.setTypeface( textTypeFace );
		try
		{
			AdView mAdBanner = (AdView)highscoreLayout.findViewById( R.id.adView );
			mAdBanner.loadAd( new AdRequest.Builder().build() );
			mAdBanner.setAdListener( new AdListener()
			{
				public void onAdLoaded()
				{
					System.out.println( "mAdBanner onAdLoaded" );
				};
				
				public void onAdFailedToLoad( int errorCode )
				{
					System.out.println( "mAdBanner onAdFailedToLoad"
							+ errorCode );
				};
				
				public void onAdClosed()
				{
					System.out.println( "mAdBanner onAdClosed" );
				};
			} );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		final View highscore_halo = findViewById( R.id.highscore_halo );
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)highscore_halo
				.getLayoutParams();
		// The back button uses its own halo, the btn_back view, and toggles only its visibility
		// instead of using resetHalo.
		final View back_halo = highscoreLayout.findViewById( R.id.btn_back );
		back_halo.setVisibility( View.INVISIBLE );
		View btn_back = highscoreLayout.findViewById( R.id.btn_back_inset );
		btn_back.setOnTouchListener( new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				switch ( event.getAction() )
				{
					case MotionEvent.ACTION_DOWN:
						back_halo.setVisibility( View.VISIBLE );
						break;
					case MotionEvent.ACTION_UP:
						back_halo.setVisibility( View.INVISIBLE );
						onShowMainUi();
						break;
					case MotionEvent.ACTION_MOVE:
						if ( back_halo.getVisibility() != View.VISIBLE )
						{
							back_halo.setVisibility( View.VISIBLE );
						}
						break;
					// Other actions, such as CANCEL, are ignored here, so the back halo stays
					// visible until an UP arrives.
					default:
						break;
				}
				return true;
			}
		} );
		GamePreference prefer = new GamePreference( this );
		btn_classic_score.setText( "Classic : " + prefer.getHighScore() );
		btn_time_limit_score.setText( "Tap limit : "
				+ prefer.getTimeLimitHighScore() );
		btn_push_column_score.setText( "Push column : "
				+ prefer.getPushColumnHighscore() );
	}
	
	private void deactiveHighScoreView()
	{
		if ( STATUS_HIGH_SCORE == status && highscoreLayoutLoaded
				&& highscoreLayout != null )
		{
			highscoreLayout.removeAllViews();
			highscoreLayoutLoaded = false;
		}
		if ( highscoreLayout != null
				&& highscoreLayout.getVisibility() == View.VISIBLE )
		{
			highscoreLayout.setVisibility( View.GONE );
		}
	}
	
	/**
	 * Hides the game, dialog and high-score screens, rebuilds the menu and then records
	 * STATUS_MAIN. status is set last because the deactivate methods test the old status to decide
	 * whether to remove their views.
	 */
	private void onShowMainUi()
	{
		if ( status != STATUS_MAIN )
		{
			deactiveGameUi();
			deactiveDialogView();
			deactiveHighScoreView();
			activeMainUI();
			status = STATUS_MAIN;
		}
	}
	
	/**
	 * Same switch pattern for the game screen; the activate step creates gameView on the first
	 * call.
	 */
	private void onShowGameUi()
	{
		if ( status != STATUS_GAME )
		{
			deactiveDialogView();
			deactiveMainUi();
			deactiveHighScoreView();
			activeGameUI();
			status = STATUS_GAME;
		}
	}
	
	private void onShowDialogUi()
	{
		if ( status != STATUS_DIALOG )
		{
			deactiveMainUi();
			deactiveGameUi();
			deactiveHighScoreView();
			activeDialogView();
			status = STATUS_DIALOG;
		}
	}
	
	private void onShowHighScoreUi()
	{
		if ( status != STATUS_HIGH_SCORE )
		{
			deactiveGameUi();
			deactiveMainUi();
			deactiveDialogView();
			activeHighScoreView();
			status = STATUS_HIGH_SCORE;
		}
	}
	
	/**
	 * Back exits from the menu or loading screen and returns to the menu from any other screen,
	 * pausing the game first when in play. In STATUS_GAME, other keys fall through to the next
	 * case, which tests the key again and breaks, so every non-back key returns false for default
	 * handling.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		switch ( status )
		{
			case STATUS_MAIN:
			case STATUS_LOADING:
				if ( keyCode == KeyEvent.KEYCODE_BACK )
				{
					finish();
					return true;
				}
				break;
			case STATUS_GAME:
				if ( keyCode == KeyEvent.KEYCODE_BACK )
				{
					if ( gameView != null )
					{
						gameView.pauseGame();
					}
					onShowMainUi();
					return true;
				}
			case STATUS_DIALOG:
			case STATUS_HIGH_SCORE:
				if ( keyCode == KeyEvent.KEYCODE_BACK )
				{
					onShowMainUi();
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}
	
	/**
	 * Inverts the stored sound flag, updates the menu icon, passes the new value to any existing
	 * game view and saves it. For example, a stored true gives false, the disabled drawable and
	 * setSoundOn(false).
	 */
	private void onSoundClicked()
	{
		GamePreference prefer = new GamePreference( this );
		boolean soundOn = prefer.isSoundOn();
		if ( !soundOn )
		{
			soundOn = true;
		}
		else
		{
			soundOn = false;
		}
		// Looked up on the activity, which finds the button inside the inflated menu.
		View soundStatusView = findViewById( R.id.btn_sound_status );
		if ( soundOn )
		{
			soundStatusView
					.setBackgroundResource( R.drawable.button_sound_enabled );
		}
		else
		{
			soundStatusView
					.setBackgroundResource( R.drawable.button_sound_disabled );
		}
		if ( gameView != null )
		{
			gameView.setSoundOn( soundOn );
		}
		prefer.setSoundOn( soundOn );
	}
	
	/**
	 * onShowGameUi runs before continueGame so that gameView exists by then; isContinuing is set
	 * even earlier.
	 */
	private void onContinueGame()
	{
		BubbleApplication.isContinuing = true;
		onShowGameUi();
		gameView.continueGame();
	}
	
	/**
	 * onShowGameUi runs first so gameView exists before setupGame receives the chosen mode.
	 */
	private void onNewGame( int model )
	{
		BubbleApplication.isContinuing = false;
		onShowGameUi();
		gameView.setupGame( model );
	}
	
	/**
	 * Runs on the UI thread after gameOver posts WHAT_GAME_OVER. Example: in push column mode with
	 * a stored best of 120 and a score of 150, highscore becomes 150 and is saved, and both dialog
	 * lines show 150.
	 */
	private void onGameOver()
	{
		GamePreference prefer = new GamePreference( this );
		int score = BubbleApplication.gameScore;
		int highscore;
		// MODEL_TIME_LIMIT uses the time limit table and MODEL_PUSH_COLUMN the push column table.
		// Any other value, including MODEL_CLASSIC, uses the classic table. The stored best is
		// rewritten only when the new score is strictly higher, so a tie keeps the old value.
		if ( BubbleApplication.game_mode == BubbleApplication.MODEL_TIME_LIMIT )
		{
			highscore = prefer.getTimeLimitHighScore();
			if ( highscore < score )
			{
				highscore = score;
				prefer.setTimeLimitHighScore( highscore );
			}
		}
		else if ( BubbleApplication.game_mode == BubbleApplication.MODEL_PUSH_COLUMN )
		{
			highscore = prefer.getPushColumnHighscore();
			if ( highscore < score )
			{
				highscore = score;
				prefer.setPushColumnHighscore( score );
			}
		}
		else
		{
			highscore = prefer.getHighScore();
			if ( highscore < score )
			{
				highscore = score;
				prefer.setHighScore( score );
			}
		}
		// The dialog is switched in and inflated before its text views are looked up; before that,
		// dialogLayout has no children to find.
		onShowDialogUi();
		TextView scoreView = (TextView)dialogLayout
				.findViewById( R.id.dialog_score );
		scoreView.setText( "Your score is:  " + score );
		TextView highScoreView = (TextView)dialogLayout
				.findViewById( R.id.dialog_high_score );
		highScoreView.setText( "Your best score is:  " + highscore );
	}
	
	@Override
	public void onResume()
	{
		// Clears any halo left visible when the activity went to the background mid-press. It also
		// calls continueGame, but only while the game screen is showing.
		super.onResume();
		switch ( status )
		{
			case STATUS_MAIN:
				if ( mainLayout != null )
				{
					View halo = mainLayout.findViewById( R.id.button_halo );
					if ( halo != null )
					{
						halo.setVisibility( View.INVISIBLE );
					}
					View soundHalo = mainLayout.findViewById( R.id.btn_sound );
					if ( soundHalo != null )
					{
						soundHalo.setVisibility( View.INVISIBLE );
					}
				}
				break;
			case STATUS_DIALOG:
				if ( dialogLayout != null )
				{
					View halo = dialogLayout.findViewById( R.id.dialog_halo );
					if ( halo != null )
						halo.setVisibility( View.INVISIBLE );
				}
				break;
			case STATUS_HIGH_SCORE:
				if ( highscoreLayout != null )
				{
					View halo = highscoreLayout
							.findViewById( R.id.highscore_halo );
					if ( halo != null )
						halo.setVisibility( View.INVISIBLE );
				}
				break;
			default:
				break;
		}
		if ( gameView != null && STATUS_GAME == status )
		{
			gameView.continueGame();
		}
	}
	
	/**
	 * Pauses any existing game whenever the activity leaves the foreground. onResume resumes it
	 * only if status is STATUS_GAME.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if ( gameView != null )
		{
			gameView.pauseGame();
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage and every screen switch it
	 * triggers run on the UI thread.
	 */
	private Handler	handler	= new Handler()
							{
								
								public void handleMessage(Message msg) {
									switch (msg.what) {
									case WHAT_SHOW_MAIN_UI:
										onShowMainUi();
										break;
									case WHAT_GAME_OVER:
										onGameOver();
										break;
									case WHAT_DISMISS_LOADING:
										deactiveLoading();
										break;
									default:
										break;
									}
								};
							};
							
	/**
	 * Posts instead of switching directly, so the switch happens on the handler's thread whichever
	 * thread calls this.
	 */
	public void showMainUi()
	{
		handler.sendEmptyMessage(WHAT_SHOW_MAIN_UI);
	}
	
	/**
	 * Posts the game-over switch and separately runs showAds on the UI thread, catching and
	 * printing any exception. runOnUiThread runs at once when already on the UI thread, so in that
	 * case the ad check happens before the dialog is built.
	 */
	public void gameOver()
	{
		handler.sendEmptyMessage(WHAT_GAME_OVER);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{
					showAds();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
}
