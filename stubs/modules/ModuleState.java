package modules;

/** Stand-in for the state a Dagger provider supplies. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ModuleState {
}
