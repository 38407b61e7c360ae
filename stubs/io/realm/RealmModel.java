package io.realm;

/** Stand-in for Realm's model marker interface. */
public interface RealmModel {
}
