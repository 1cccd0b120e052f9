/*
 * Base for effect sprites; adds nothing to Sprite.
 */
package sprites.effects;

import ixtebex.game.ninjanano.GameView;

import sprites.Sprite;

public class Effect extends Sprite {

	public Effect(GameView gv) {
		super(gv);
		
	}

}
