/*
 * Reads and writes the game's persistent settings in a private SharedPreferences file named
 * bubble.xml. It stores one high score per game mode, a sound toggle and a flag for whether a
 * saved game history exists. Every setter commits synchronously, so the value is written when the
 * call returns. Each getter falls back to a default when its key is absent: 0 for scores, true for
 * sound and false for history.
 */
package com.selvatia.game.bubble;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description all game settings are set/get from the file bubble.xml 
 */

public class GamePreference {

    public static final String HIGH_SCORE_CLASSIC = "high_score";
    public static final String HIGH_SCORE_TIME_LIMIT = "time_limit";
    public static final String HIGH_SCORE_PUSH_COLUMN = "push_column";

    private SharedPreferences preference;

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    public GamePreference(Context c) {
        preference = c.getSharedPreferences("bubble.xml",
        		Context.MODE_PRIVATE);
    }
    
    public void setHighScore(int value){
    	putInt(HIGH_SCORE_CLASSIC,value);
    }
    
    public int getHighScore(){
    	return preference.getInt(HIGH_SCORE_CLASSIC, 0);
    }
    
    public void setTimeLimitHighScore(int value){
    	putInt(HIGH_SCORE_TIME_LIMIT, value);
    }
    
    public int getTimeLimitHighScore(){
    	return preference.getInt(HIGH_SCORE_TIME_LIMIT, 0);
    }
    
    public void setPushColumnHighscore(int value){
    	putInt(HIGH_SCORE_PUSH_COLUMN, value);
    }
    
    public int getPushColumnHighscore(){
    	return preference.getInt(HIGH_SCORE_PUSH_COLUMN, 0);
    }
    
    public static final String SOUND_ON = "sound_on";
    public boolean isSoundOn(){
    	return preference.getBoolean(SOUND_ON, true);
    }
    
    public void setSoundOn(boolean isSoundOn){
    	preference.edit().putBoolean(SOUND_ON, isSoundOn).commit();
    }
    
    public static final String HISTORY = "history";
    
    public static final String HAS_HISTORY = "has_history";
    public boolean hasHistory(){
    	return preference.getBoolean(HAS_HISTORY, false);
    }
    
    public void setHasHistory(boolean has){
    	preference.edit().putBoolean(HAS_HISTORY, has).commit();
    }

    /**
     * Shared by the three high-score setters, so all score writes go through the same synchronous
     * commit.
     */
    private void putInt(String key, int value) {
        preference.edit().putInt(key, value).commit();
    }

}
