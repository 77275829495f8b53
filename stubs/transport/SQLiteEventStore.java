package transport;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** Stand-in for Firebase transport SQLiteEventStore (the members CallbackBundle calls). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class SQLiteEventStore implements EventStore {
    public final EventStoreConfig config = new EventStoreConfig();
    public SQLiteDatabase database;

    public ArrayList loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        return new ArrayList();
    }

    public static String toIdList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        java.util.Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(((PersistedEvent) it.next()).id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void recordLogEventDropped(long count, LogEventDropReason reason, String logSource) {
    }
}
