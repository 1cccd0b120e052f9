package ixtebex.game.ninjanano;

import android.app.Application;
import android.content.SharedPreferences;

import sprites.Player;

/**
 * Progress shared by the whole game; level, unlock_level and live_round are kept in
 * SharedPreferences so they survive a restart.
 */
public class GameApp extends Application {
	private static final String PREFS = "game";

	public int level;
	public int unlock_level;
	public int live_round = Player.LIVEROUND;
	public int canJumpMax;
	// 'S' is the sai, anything else the sword
	public char weapon;

	/**
	 * A stored value wins. A missing key keeps the field as it is, so live_round falls back to
	 * Player.LIVEROUND.
	 */
	public void load() {
		SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
		level = sp.getInt("level", level);
		unlock_level = sp.getInt("unlock_level", unlock_level);
		live_round = sp.getInt("live_round", live_round);
	}

	/**
	 * apply() writes in the background. canJumpMax and weapon are not stored.
	 */
	public void save() {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit()
				.putInt("level", level)
				.putInt("unlock_level", unlock_level)
				.putInt("live_round", live_round)
				.apply();
	}
}
