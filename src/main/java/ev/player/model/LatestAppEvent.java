package ev.player.model;

/**
 * EventBus event: the update check found the installed app is already the latest.
 */
public class LatestAppEvent {
}
