/*
 * Stand-in for Realm's RealmChangeListener (see Realm.java): called on the main looper when live results have loaded
 * or changed.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
