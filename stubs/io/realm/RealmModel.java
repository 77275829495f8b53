/*
 * Stand-in for Realm's RealmModel (see Realm.java for why Realm is replaced): the marker interface of the classes the
 * in-memory store holds. RealmObject implements it.
 */
package io.realm;

public interface RealmModel {
}
