/*
 * Calls the given activity's loadTodayEpg for every broadcast it gets; the intent is not
 * inspected, so which broadcasts arrive depends only on how the receiver is registered.
 */
package ev.player.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ev.player.LiveActivity;

/**
 * Reloads today's EPG of the player on "etv.live.update".
 */
public class MsgBroadcastReceiver extends BroadcastReceiver {

    private final LiveActivity activity;

    public MsgBroadcastReceiver(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadTodayEpg();
    }
}
