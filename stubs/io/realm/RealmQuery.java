package io.realm;

import java.util.Map;

/** Stand-in for Realm's query: only the first-object lookup the app calls. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> modelClass;

    RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
    }

    /** The first stored object of the class, or null. */
    public E findFirst() {
        Map<Object, RealmModel> objects = realm.store.get(modelClass);
        return objects == null || objects.isEmpty() ? null : modelClass.cast(objects.values().iterator().next());
    }
}
