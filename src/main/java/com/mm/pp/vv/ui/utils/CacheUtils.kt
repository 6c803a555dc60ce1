package com.mm.pp.vv.ui.utils

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Object cache kept on disk (one Java-serialized file per key in the app's files dir), so stored
 * values survive restarts.
 */
object CacheUtils {

    private val cache = Cache()

    @JvmStatic
    fun getCache(): Cache = cache

    class Cache {
        /**
         * key becomes a file name, so it must be valid as one.
         */
        private fun file(key: String) = File(File(ApplicationHolder.getAppContext().filesDir, "cache_utils"), key)

        /** Stores value under key. */
        fun putObject(key: String, value: Any) {
            val file = file(key)
            file.parentFile?.mkdirs()
            // value, and everything it references, must be Serializable. An existing file is
            // overwritten.
            ObjectOutputStream(file.outputStream()).use { it.writeObject(value as Serializable) }
        }

        /** The value stored under key, or null if there is none. */
        fun getObject(key: String): Any? {
            val file = file(key)
            if (!file.exists()) return null
            // Read or class errors propagate to the caller.
            return ObjectInputStream(file.inputStream()).use { it.readObject() }
        }
    }
}
