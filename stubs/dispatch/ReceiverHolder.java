package dispatch;

/**
 * Stand-in for the unidentified library object whose lambda is DispatchRunnable kind 5; it only
 * hands its receiver on. No job reaches it.
 */
public class ReceiverHolder {
    public Object receiver;
}
