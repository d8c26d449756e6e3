/*
 * An immutable pair posted on EventBus: name selects the callback, and data carries its JSON
 * unparsed.
 */
package ev.player.model;

/**
 * EventBus event: one callback of the P2P engine, by name ("onInited", "onPrepared", ...) with
 * its JSON data.
 */
public class InitEvent {

    public final String name;
    public final String data;

    public InitEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
