package sprites;

import ixtebex.game.ninjanano.GameView;

/**
 * The door a level starts from: it opens once and never wins the level.
 */
public class DoorStart extends Door {

	public DoorStart(GameView view, int w, int h, int x, int y) {
		super(view, w, h, x, y);
	}

	@Override
	public void update() {
		// Opens one sheet cell per update and holds on the last one. Door.update is never called,
		// so this door never wins the level.
		if (u < textureU - 1) {
			u++;
		}
	}
}
