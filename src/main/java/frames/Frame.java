package frames;

/**
 * One recorded step of play: the frame it happened in and the action taken.
 */
public class Frame {
	/**
	 * Frame number, counted by the game loop, that this action belongs to.
	 */
	public int frameID;
	private int action;

	public int getAction() {
		return action;
	}
}
