/*
 * Holds one application-wide Context in a static field, read and written through the singleton's
 * getter and setter. The field stays null until setCONTEXT is called.
 */
package com.player.bk_base.net;

import android.content.Context;

public final class ApplicationProvider {

    public static final ApplicationProvider INSTANCE = new ApplicationProvider();

    public static Context CONTEXT;

    private ApplicationProvider() {

    }

    public final Context getCONTEXT() {
        return CONTEXT;
    }

    public final void setCONTEXT(Context context) {
        CONTEXT = context;
    }

}
