package tasks;

/** Stand-in for Play-services SuccessContinuation / Continuation (then). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface ResultContinuation {
    Deferred continueWith(Object value);
}
