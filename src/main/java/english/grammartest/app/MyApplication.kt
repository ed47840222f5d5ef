package english.grammartest.app

import a.s.c_2

/**
 * Application entry point; all startup behavior comes from the c_2 superclass.
 */
class MyApplication : c_2() {
    override fun onCreate() {
        super.onCreate()
    }
}
