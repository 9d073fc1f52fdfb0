package config

import m9.CacheStore

/**
 * Player settings kept through CacheStore: the seek step in seconds (time), the speeds offered by
 * the speed panel (comma-joined, at most four) and the long-press speed.
 */
object AppSettings {
    /** The settings bar goes down to 0, but the players take only seek steps above 0: one second at least. */
    var time: Int
        get() = CacheStore.seekSeconds.coerceAtLeast(1)
        set(value) { CacheStore.seekSeconds = value }

    val bufferSeconds get() = time

    fun seekSeconds() = time

    var speedList: String
        get() = CacheStore.speedList
        set(value) { CacheStore.speedList = value }

    var longPressSpeed: Float
        get() = CacheStore.longPressSpeed
        set(value) { CacheStore.longPressSpeed = value }
}
