package iptv.smarters.player.base;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

/**
 * Stores a loaded list in the database off the main thread. Kind 2 (the one the app uses)
 * replaces the stored objects of the list's class with the list.
 */
public final class SaveListTask implements Runnable {
    public final int kind;
    public final List items;

    public SaveListTask(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void run() {
        if (kind != 2 || items.isEmpty()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(((RealmModel) items.get(0)).getClass());
            r.insertOrUpdate(items);
        });
        realm.close();
    }
}
