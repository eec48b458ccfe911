/*
 * Process-wide authorization flag held in an enum singleton; it starts false and
 * DynamicSwitchFetcher polls it.
 */
package com.wellara.ikrisk.status;

import java.util.concurrent.atomic.AtomicBoolean;

public enum UserAuthStatus {
    INSTANCE;

    /**
     * AtomicBoolean makes a set on one thread visible to the fetch retries on the pool thread.
     */
    private final AtomicBoolean hasAuthed = new AtomicBoolean(false);

    public void setAuth(boolean authed) {
        hasAuthed.set(authed);
    }

    public boolean hasAuthed() {
        return hasAuthed.get();
    }


}
