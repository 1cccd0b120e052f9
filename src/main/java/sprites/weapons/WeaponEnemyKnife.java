package sprites.weapons;

import sprites.Enemy;

/**
 * A knife thrown straight at the player.
 */
public class WeaponEnemyKnife extends WeaponEnemy {

	public WeaponEnemyKnife(Enemy ene) {
		super(ene);
		// Aimed once, when thrown, at where the player then stands.
		directionTo(ene.gv.player);
	}
}
