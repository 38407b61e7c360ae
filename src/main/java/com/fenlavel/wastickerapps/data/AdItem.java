package com.fenlavel.wastickerapps.data;

import io.realm.z;

/**
 * A recommended app of the ad config: its name and its link.
 */
public class AdItem implements z {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
