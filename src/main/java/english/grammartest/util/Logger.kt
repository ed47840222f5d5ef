/*
 * Thin wrappers over Log.d that use the default tag GrammarTest or a caller's tag. logWithTag
 * joins a and b as "a: b" under the default tag.
 */
package english.grammartest.util

import android.util.Log

/**
 * Debug logging through android.util.Log.
 */
class Logger {
    companion object {
        private const val TAG = "GrammarTest"

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun log(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun logWithTag(a: String, b: String) {
            Log.d(TAG, "$a: $b")
        }
    }
}
