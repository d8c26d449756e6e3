/*
 * Holds one channel-day's programme list; list has no setter, so getList returns null until
 * something fills it.
 */
package ev.player.model;

import com.solvetia.ai.iplay.model.EpgItem;

import java.util.List;

/**
 * The EPG answer of one channel and day: its programmes.
 */
public class EpgResponse {

    private List<EpgItem> list;

    public List<EpgItem> getList() {
        return list;
    }
}
