package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Realm, whose native library cannot run off a device: an in-memory store with only
 * the members the app calls. Objects are keyed by their @PrimaryKey field.
 */
public class Realm implements Closeable {
    private static Realm defaultInstance;

    final Map<Class<?>, Map<Object, RealmModel>> store = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Opens an empty store. */
    public static void init(Context context) {
        // Each call empties the store; real Realm data persists.
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    /** Frees nothing: the store holds no native memory, and its objects stay for later instances. */
    @Override
    public void close() {
    }

    /** Runs the transaction against this store. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** Stores the object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        // Unlike Realm, no write transaction is required here.
        Object key = object;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    key = field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        store.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(key, object);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> modelClass) {
        return new RealmQuery<>(this, modelClass);
    }
}
