/*
 * Stand-in for Realm's RealmObject (the real Realm needs its bytecode transformer and an Android-only native
 * library): the base class of the objects the in-memory store in this package holds.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** Set by Realm.delete/deleteAll; transient so Gson and Java serialisation skip it. */
    transient boolean realm$deleted;

    /** True unless the object was deleted from the store. */
    public boolean isValid() {
        return !realm$deleted;
    }
}
