package components;

/** Stand-in for Firebase LibraryVersion (name, version). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public final class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
