/*
 * Stand-in for Realm's Sort (see Realm.java): sort order of RealmQuery.sort and RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
