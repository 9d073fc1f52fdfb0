/*
 * Each property reads or writes one MMKV key and returns a fixed default when that key has never
 * been written.
 */
package m9

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store (MMKV): download and watch-record JSON, search history, the device's
 * address and the player settings.
 */
object CacheStore {
    /**
     * This is a getter, not a stored value, so the default MMKV instance is fetched on every
     * access.
     */
    private val kv get() = MMKV.defaultMMKV()

    var downloadsJson: String
        get() = kv.decodeString("downloads", "")!!
        set(value) { kv.encode("downloads", value) }

    var watchRecordsJson: String
        get() = kv.decodeString("watch_records", "")!!
        set(value) { kv.encode("watch_records", value) }

    var ipAddress: String
        get() = kv.decodeString("ip_address", "")!!
        set(value) { kv.encode("ip_address", value) }

    /**
     * Reads 10 until a value is stored.
     */
    var seekSeconds: Int
        get() = kv.decodeInt("seek_seconds", 10)
        set(value) { kv.encode("seek_seconds", value) }

    /**
     * Comma-separated speeds; the default holds four values from 0.5 to 2.0.
     */
    var speedList: String
        get() = kv.decodeString("speed_list", "0.5,1.0,1.5,2.0")!!
        set(value) { kv.encode("speed_list", value) }

    var longPressSpeed: Float
        get() = kv.decodeFloat("long_press_speed", 2.0f)
        set(value) { kv.encode("long_press_speed", value) }

    /**
     * The whole history is stored and returned as one string.
     */
    fun getSearchHistory(): String = kv.decodeString("search_history", "")!!

    fun setSearchHistory(words: String) {
        kv.encode("search_history", words)
    }
}
