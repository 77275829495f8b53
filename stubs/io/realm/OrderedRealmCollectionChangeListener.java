/*
 * Stand-in for Realm's OrderedRealmCollectionChangeListener (see Realm.java): like RealmChangeListener, plus the change
 * set of the collection.
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
