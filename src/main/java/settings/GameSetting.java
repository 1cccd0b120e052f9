/*
 * Holds one shared constant, GIRD, with the value 4.
 */
package settings;

public class GameSetting {
    public static final byte GIRD = 4;
}
