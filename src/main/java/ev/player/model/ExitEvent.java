package ev.player.model;

/**
 * EventBus event: the home key was pressed; the home screen finishes.
 */
public class ExitEvent {
}
