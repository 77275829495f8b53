/*
 * Stand-in for Realm's OrderedCollectionChangeSet (see Realm.java). The store does not track row moves, so an update
 * is described as a whole replacement: every old index deleted, every new index inserted, nothing changed in place.
 * The first delivery after loading has state INITIAL and empty arrays, as in Realm.
 */
package io.realm;

public interface OrderedCollectionChangeSet {
    enum State { INITIAL, UPDATE, ERROR }

    State getState();

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    Throwable getError();

    final class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
