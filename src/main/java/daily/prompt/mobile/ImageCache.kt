package daily.prompt.mobile

import android.util.LruCache
import skip.foundation.Data

internal open class ImageCache private constructor() {

    /**
     * Each entry weighs its byte count, and resize replaces the memory-based size, so the limit is
     * always 52,428,800 bytes. For example, with 256 MiB max memory, cacheSize is 32768 before the
     * resize.
     */
    internal open val cache: LruCache<String, Data> = run {
        val sizeInKB = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = sizeInKB / 8
        object : LruCache<String, Data>(cacheSize) {
            override fun sizeOf(key: String, value: Data): Int = value.count
        }.apply {
            resize(50 * 1024 * 1024)
        }
    }

    /**
     * Returns null on a miss; a hit marks the entry most recently used.
     */
    internal open fun object_(forKey: String): Data? {
        return cache.get(forKey)
    }

    /**
     * LruCache.put throws on a null value; otherwise returns the previous value for the key, or
     * null.
     */
    internal open fun setCache(object_: Data?, forKey: String): Data? {
        return cache.put(forKey, object_)
    }

    open class CompanionClass {
        internal open val shared: ImageCache
            get() = ImageCache.shared
    }
    /**
     * Single shared instance, since the constructor is private.
     */
    companion object: CompanionClass() {
        internal override val shared = ImageCache()
    }
}
