package listeners;

/**
 * A list item's event with four arguments (item or row, position, Boolean clicked, Boolean
 * long-pressed or the item): CatchupActionHandler's shape.
 */
public interface ItemEventListener {
    void handleChannelEvent(Object first, Object second, Object third, Object fourth);
}
