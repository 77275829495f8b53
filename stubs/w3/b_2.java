package w3;

/**
 * Stand-in for the unidentified library receiver called by DispatchRunnable kind 5 with an index
 * and a value. No job reaches it.
 */
public interface b_2 {
    void j(int index, Object value);
}
