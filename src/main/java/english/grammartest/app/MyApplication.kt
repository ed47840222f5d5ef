package english.grammartest.app

import android.app.Application

/**
 * Application entry point; all startup behavior comes from the Application superclass.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
