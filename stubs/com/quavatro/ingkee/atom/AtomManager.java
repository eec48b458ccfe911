// Stand-in for the maker's common-parameters library (no registry serves it): holds the app context and an AtomModel read from system properties "atom.*".
package com.quavatro.ingkee.atom;

import android.content.Context;

public final class AtomManager {
    private static final AtomManager INSTANCE = new AtomManager();

    private final AtomModel atomModel = new AtomModel();
    private volatile Context context;

    public static AtomManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Null until init. */
    public Context getContext() {
        return context;
    }

    public AtomModel getAtomModel() {
        return atomModel;
    }
}
