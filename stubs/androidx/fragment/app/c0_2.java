package androidx.fragment.app;

/** Stand-in for a MenuProvider registered with the MenuHostHelper (a = its handler). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class c0_2 {
    public Handler a;

    public interface Handler {
        boolean o();
    }
}
