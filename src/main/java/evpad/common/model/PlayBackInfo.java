/*
 * Read-only: the fields have no setters, so name and url stay null and id stays 0 until they are
 * filled from outside.
 */
package evpad.common.model;

/**
 * A recorded (catch-up) programme: its name and stream address.
 */
public class PlayBackInfo {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
