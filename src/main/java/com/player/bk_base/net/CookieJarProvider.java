/*
 * Supplies, as a Kotlin no-argument function, a factory for the persistent cookie jar. Each invoke
 * builds a new jar that keeps cookies in an in-memory set cache, backed by shared-preferences
 * storage obtained from the application Context.
 */
package com.player.bk_base.net;

import com.player.bk_base.net.cook.PersistentCookieJar;
import com.player.bk_base.net.cook.cache.SetCookieCache;
import com.player.bk_base.net.cook.persistence.SharedPrefsCookiePersistor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CookieJarProvider extends Lambda<PersistentCookieJar> implements Function0<PersistentCookieJar> {

    public static final CookieJarProvider INSTANCE = new CookieJarProvider();

    public CookieJarProvider() {
        super(0);
    }

    @Override
    public final PersistentCookieJar invoke() {
        // The Context is read when invoke runs, not when INSTANCE is created.
        return new PersistentCookieJar(
                new SetCookieCache(), new SharedPrefsCookiePersistor(ApplicationProvider.INSTANCE.getCONTEXT()));
    }
}
