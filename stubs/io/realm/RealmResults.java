/*
 * Stand-in for Realm's RealmResults (see Realm.java): the live, read-only list a query returns.
 * - findAll() results are loaded at once; findAllAsync() results are empty and not loaded until their query has run
 *   on the main looper, which then calls the listeners once.
 * - Results with listeners are refreshed and their listeners called (on the main looper) after every write. A
 *   listener added to loaded results is first called at the next write.
 * - Results without listeners re-run their query when read after a write.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<RealmChangeListener<RealmResults<E>>> changeListeners = new ArrayList<>();
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> collectionListeners = new ArrayList<>();
    private List<E> rows = Collections.emptyList();
    private boolean loaded;
    private long version;

    RealmResults(Realm realm, Class<E> clazz, Supplier<List<E>> source, boolean async) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        if (async) {
            Realm.post(() -> {
                if (realm.isClosed()) {
                    return;
                }
                int before = size();
                if (!isLoaded()) {
                    rerun();
                }
                notifyListeners(OrderedCollectionChangeSet.State.INITIAL, before);
            });
        } else {
            rerun();
        }
    }

    // ---- list

    @Override
    public synchronized E get(int index) {
        refreshIfUnwatched();
        return rows.get(index);
    }

    @Override
    public synchronized int size() {
        refreshIfUnwatched();
        return rows.size();
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        int size = size();
        if (size == 0) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size - 1);
    }

    // ---- state

    public boolean isValid() {
        return !realm.isClosed();
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /** Runs a pending async query now; its listeners are still called from the looper. */
    public synchronized boolean load() {
        if (!loaded) {
            rerun();
        }
        return true;
    }

    // ---- derived queries

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> comparator = RealmQuery.comparator(clazz, fieldName, sortOrder);
        return new RealmResults<>(realm, clazz, () -> {
            List<E> sorted = new ArrayList<>(source.get());
            sorted.sort(comparator);
            return sorted;
        }, false);
    }

    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, clazz, source);
    }

    // ---- listeners

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        synchronized (this) {
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
        Realm.track(this);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        synchronized (this) {
            if (!collectionListeners.contains(listener)) {
                collectionListeners.add(listener);
            }
        }
        Realm.track(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        synchronized (this) {
            changeListeners.remove(listener);
        }
        untrackIfUnwatched();
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        synchronized (this) {
            collectionListeners.remove(listener);
        }
        untrackIfUnwatched();
    }

    public void removeAllChangeListeners() {
        synchronized (this) {
            changeListeners.clear();
            collectionListeners.clear();
        }
        Realm.untrack(this);
    }

    /** Called by Realm after a write: loaded results older than the write re-run their query and call listeners. */
    void refreshAndNotify() {
        int before;
        synchronized (this) {
            if (!loaded || version == Realm.version()) {
                return; // the pending async load will notify, or the rows already show the latest write
            }
            before = rows.size();
            rerun();
        }
        notifyListeners(OrderedCollectionChangeSet.State.UPDATE, before);
    }

    private void notifyListeners(OrderedCollectionChangeSet.State state, int before) {
        if (realm.isClosed()) {
            return;
        }
        List<RealmChangeListener<RealmResults<E>>> plain;
        List<OrderedRealmCollectionChangeListener<RealmResults<E>>> ordered;
        int after;
        synchronized (this) {
            plain = new ArrayList<>(changeListeners);
            ordered = new ArrayList<>(collectionListeners);
            after = rows.size();
        }
        for (RealmChangeListener<RealmResults<E>> listener : plain) {
            if (isRegistered(changeListeners, listener)) { // an earlier listener may have removed it
                listener.onChange(this);
            }
        }
        OrderedCollectionChangeSet changes = new Replacement(state, before, after);
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : ordered) {
            if (isRegistered(collectionListeners, listener)) {
                listener.onChange(this, changes);
            }
        }
    }

    private synchronized boolean isRegistered(List<?> listeners, Object listener) {
        return listeners.contains(listener);
    }

    private synchronized void rerun() {
        long now = Realm.version();
        rows = source.get();
        version = now;
        loaded = true;
    }

    /** Results nobody listens to follow the store when read; watched ones change only when notified. */
    private void refreshIfUnwatched() {
        if (loaded && changeListeners.isEmpty() && collectionListeners.isEmpty() && version != Realm.version()) {
            rerun();
        }
    }

    private void untrackIfUnwatched() {
        boolean unwatched;
        synchronized (this) {
            unwatched = changeListeners.isEmpty() && collectionListeners.isEmpty();
        }
        if (unwatched) {
            Realm.untrack(this);
        }
    }

    private static void checkListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
    }

    /** The store does not track moves: an update replaces every row (see OrderedCollectionChangeSet). */
    private static final class Replacement implements OrderedCollectionChangeSet {
        private final State state;
        private final int before;
        private final int after;

        Replacement(State state, int before, int after) {
            this.state = state;
            this.before = state == State.INITIAL ? 0 : before;
            this.after = state == State.INITIAL ? 0 : after;
        }

        public State getState() {
            return state;
        }

        public int[] getDeletions() {
            return indexes(before);
        }

        public int[] getInsertions() {
            return indexes(after);
        }

        public int[] getChanges() {
            return new int[0];
        }

        public Range[] getDeletionRanges() {
            return before == 0 ? new Range[0] : new Range[] {new Range(0, before)};
        }

        public Range[] getInsertionRanges() {
            return after == 0 ? new Range[0] : new Range[] {new Range(0, after)};
        }

        public Range[] getChangeRanges() {
            return new Range[0];
        }

        public Throwable getError() {
            return null;
        }

        private static int[] indexes(int count) {
            int[] out = new int[count];
            for (int i = 0; i < count; i++) {
                out[i] = i;
            }
            return out;
        }
    }
}
