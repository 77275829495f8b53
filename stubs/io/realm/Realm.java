/*
 * Stand-in for Realm's Realm class. The real Realm needs its bytecode transformer and an Android-only native library,
 * so this package is an in-memory object store with the public Realm API members the app calls.
 * - One store per process, shared by every instance getDefaultInstance() hands out; each instance can be closed alone.
 *   init() with another application context (a new test under Robolectric) starts an empty store, as a fresh files
 *   directory would.
 * - Objects are held by reference (insert/copyToRealm keep the very object), so setters change the stored state.
 * - Writes need a write transaction, one writer at a time. A failed transaction cannot be rolled back: changes made
 *   before the exception stay.
 * - RealmResults are live: results with change listeners re-run their query and call their listeners on the main
 *   looper after every write; results without listeners re-run lazily when read after a write.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The application the store belongs to; a new one (a new process, or a new test) starts with an empty store. */
    private static Context application;
    private static final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private static final Map<Class<?>, Set<Object>> members = new LinkedHashMap<>();
    private static final List<RealmResults<?>> live = new ArrayList<>();
    private static long version;
    private static Thread writer;
    private static boolean notifyPosted;

    private volatile boolean closed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != application) {
            application = app;
            tables.clear();
            members.clear();
            live.clear();
            writer = null;
            notifyPosted = false;
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (application == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    // ---- transactions

    public void beginTransaction() {
        checkOpen();
        synchronized (Realm.class) {
            if (writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            while (writer != null) {
                try {
                    Realm.class.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for the write lock", e);
                }
            }
            writer = Thread.currentThread();
        }
    }

    public void commitTransaction() {
        endTransaction();
        postNotify();
    }

    /** Ends the transaction; the in-memory changes already made cannot be undone. */
    public void cancelTransaction() {
        endTransaction();
        postNotify();
    }

    public boolean isInTransaction() {
        synchronized (Realm.class) {
            return writer == Thread.currentThread();
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Posts the transaction to the main looper; it never runs inline, so the caller still sees the old state. The
     * transaction gets its own Realm instance. Afterwards onSuccess or onError runs (unless this instance was closed
     * meanwhile), then the live results are refreshed and notified.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        post(() -> {
            Realm background = new Realm();
            Throwable failure = null;
            background.beginTransaction();
            try {
                transaction.execute(background);
            } catch (Throwable e) {
                failure = e;
            } finally {
                if (background.isInTransaction()) {
                    endTransaction();
                }
                background.close();
            }
            try {
                if (!closed) {
                    if (failure == null) {
                        if (onSuccess != null) {
                            onSuccess.onSuccess();
                        }
                    } else if (onError != null) {
                        onError.onError(failure);
                    } else {
                        throw new RuntimeException("Async transaction failed", failure);
                    }
                }
            } finally {
                refreshLive();
            }
        });
    }

    // ---- writes

    public void insert(RealmModel object) {
        checkWrite();
        store(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkWrite();
        for (RealmModel object : objects) {
            store(object);
        }
    }

    /** Without primary keys the store has nothing to match on: the same object is never stored twice. */
    public void insertOrUpdate(RealmModel object) {
        insert(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        insert(objects);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        insert(object);
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkWrite();
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            store(object);
            out.add(object);
        }
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyToRealm(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyToRealm(objects);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        synchronized (Realm.class) {
            List<Object> table = tables.remove(clazz);
            members.remove(clazz);
            markDeleted(table);
        }
    }

    public void deleteAll() {
        checkWrite();
        synchronized (Realm.class) {
            for (List<Object> table : tables.values()) {
                markDeleted(table);
            }
            tables.clear();
            members.clear();
        }
    }

    // ---- package helpers for RealmQuery and RealmResults

    /** A copy of the stored objects of exactly this class, in insertion order. */
    static synchronized List<Object> snapshot(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    static synchronized long version() {
        return version;
    }

    static synchronized void track(RealmResults<?> results) {
        for (RealmResults<?> r : live) {
            if (r == results) {
                return;
            }
        }
        live.add(results);
    }

    static synchronized void untrack(RealmResults<?> results) {
        for (int i = 0; i < live.size(); i++) {
            if (live.get(i) == results) {
                live.remove(i);
                return;
            }
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static synchronized void store(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object.getClass();
        Set<Object> set = members.computeIfAbsent(clazz, c -> Collections.newSetFromMap(new IdentityHashMap<>()));
        if (set.add(object)) {
            tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$deleted = false;
        }
    }

    private static void markDeleted(List<Object> table) {
        if (table != null) {
            for (Object object : table) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realm$deleted = true;
                }
            }
        }
    }

    private static synchronized void endTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        writer = null;
        version++;
        Realm.class.notifyAll();
    }

    /** One pending refresh covers any number of writes made before it runs. */
    private static void postNotify() {
        synchronized (Realm.class) {
            if (notifyPosted) {
                return;
            }
            notifyPosted = true;
        }
        post(() -> {
            synchronized (Realm.class) {
                notifyPosted = false;
            }
            refreshLive();
        });
    }

    /** Re-runs every loaded live result's query and calls its listeners. */
    private static void refreshLive() {
        List<RealmResults<?>> copy;
        synchronized (Realm.class) {
            copy = new ArrayList<>(live);
        }
        for (RealmResults<?> results : copy) {
            results.refreshAndNotify();
        }
    }
}
