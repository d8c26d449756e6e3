/*
 * Read-only holder: its fields have no setters, so code stays 0 and info stays null until they are
 * filled from outside.
 */
package ev.player.model;

import evpad.common.model.PlayBackInfo;

/**
 * The server's answer to a catch-up request: code 0 and the programme to play.
 */
public class PlayBackResp {

    private int code;
    private PlayBackInfo info;

    public int getCode() {
        return code;
    }

    public PlayBackInfo getInfo() {
        return info;
    }
}
