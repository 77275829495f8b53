package dispatch;

/**
 * Stand-in for the unidentified library receiver called by DispatchRunnable kind 5 with an index
 * and a value. No job reaches it.
 */
public interface IndexedValueReceiver {
    void receive(int index, Object value);
}
