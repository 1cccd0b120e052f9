package sprites.bonus;

/**
 * A point the player would come back to; Player.setSavePoint takes it, and no level has one yet.
 */
public class SavePoint {
}
