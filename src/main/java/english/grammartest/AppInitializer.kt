package english.grammartest

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

/**
 * App-wide start-up, done once per process: registers the app for push messages.
 */
class AppInitializer private constructor() {
    private var initialized = false

    fun initialize() {
        if (!initialized) {
            initialized = true
            // Lets Firebase Messaging fetch its token and start by itself; the flag makes every
            // later call do nothing.
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        }
    }

    companion object {
        private val instance = AppInitializer()

        fun getInstance(context: Context) = instance
    }
}
