package modules;

/** Stand-in for the wrapper the Dagger provider kind builds around it. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ModuleStateWrapper {
    public final ModuleState state;

    public ModuleStateWrapper(ModuleState state) {
        this.state = state;
    }
}
