/*
 * Stores each cookie under the cache's key, which is the scheme, domain and path, then a bar and
 * the name, with the cookie's Set-Cookie text as the value. loadAll rebuilds a URL from the part
 * of the key before the bar and parses the stored text against it. It drops any entry that yields
 * no URL or no cookie.
 */
package com.player.bk_base.net.cook.persistence

import android.content.Context
import com.player.bk_base.net.cook.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps cookies in SharedPreferences as their Set-Cookie text, keyed like the cache.
 */
class SharedPrefsCookiePersistor(context: Context) {
    private val preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        key.substringBefore('|').toHttpUrlOrNull()?.let { url -> Cookie.parse(url, value as String) }
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(SetCookieCache.key(it), it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.apply()
    }
}
