package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's list of models. */
public class x<E extends z> extends ArrayList<E> {
}
