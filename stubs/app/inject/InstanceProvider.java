package app.inject;

/** Stand-in for javax.inject.Provider as CallbackAdapter implements it. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface InstanceProvider {
    Object get();
}
