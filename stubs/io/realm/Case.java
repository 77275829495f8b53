/*
 * Stand-in for Realm's Case (see Realm.java): string comparison mode of RealmQuery conditions.
 */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
