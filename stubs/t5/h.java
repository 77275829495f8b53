package t5;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import m5.j_2;
import p5.c_2;

/** Stand-in for Firebase transport SQLiteEventStore (the members n_2 calls). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class h implements t5.c_2 {
    public final a_2 t = new a_2();
    public SQLiteDatabase database;

    public ArrayList k(SQLiteDatabase db, j_2 context, int limit) {
        return new ArrayList();
    }

    public static String y(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        java.util.Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(((b_2) it.next()).a);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    public SQLiteDatabase a() {
        return database;
    }

    public void n(long count, c_2 reason, String logSource) {
    }
}
