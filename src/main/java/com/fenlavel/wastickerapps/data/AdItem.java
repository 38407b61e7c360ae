package com.fenlavel.wastickerapps.data;

import io.realm.RealmModel;

/**
 * A recommended app of the ad config: its name and its link.
 */
public class AdItem implements RealmModel {
    /**
     * Gson fills these by field name, and there are no setters.
     */
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
