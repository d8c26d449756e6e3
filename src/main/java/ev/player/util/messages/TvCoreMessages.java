/*
 * Fixed English strings kept as constants rather than string resources, so they are not translated
 * with the device locale; callers pick one for each engine state.
 */
package ev.player.util.messages;

/**
 * Toast texts of the P2P engine's states.
 */
public class TvCoreMessages {

    public static final String infoMessage = "P2P engine is running";

    public static final String initFailedMessage = "P2P engine failed to start";

    public static final String authFailedMessage = "P2P engine authorization failed";

    public static final String authRejectedMessage = "P2P engine authorization rejected";

    public static final String warningMessage = "P2P engine warning, playback may stall";
}
