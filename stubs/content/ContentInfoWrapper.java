package content;

/** Stand-in for androidx.core ContentInfoCompat (holding its Compat). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class ContentInfoWrapper {
    public final ContentCompat compat;

    public ContentInfoWrapper(ContentCompat compat) {
        this.compat = compat;
    }
}
