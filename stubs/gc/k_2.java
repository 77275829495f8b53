package gc;

/**
 * Stand-in for the unidentified library object whose lambda R8 merged into DispatchRunnable kind 5;
 * it only hands its field d on. No job reaches it.
 */
public class k_2 {
    public Object d;
}
