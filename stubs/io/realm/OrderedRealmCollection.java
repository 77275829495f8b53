/*
 * Stand-in for Realm's OrderedRealmCollection (see Realm.java): the list view of live query results.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /** False once the Realm the collection came from is closed. */
    boolean isValid();

    boolean isLoaded();

    boolean load();

    E first();

    E last();

    RealmResults<E> sort(String fieldName);

    RealmResults<E> sort(String fieldName, Sort sortOrder);

    RealmQuery<E> where();
}
