/*
 * Shows the splash layout, resets the click count in AppPreferences, then opens the primary and
 * secondary databases on a single background thread. Navigation to MainActivity is posted to the
 * main looper from that thread, and onDestroy removes pending posts.
 */
package english.grammartest.function.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.grammartest.full.R
import english.grammartest.MainActivity
import english.grammartest.database.DatabaseHelper
import english.grammartest.util.AppPreferences
import java.util.concurrent.Executors

class SplashActivity : AppCompatActivity() {

    /**
     * Bound to the main looper so the posted navigation block runs on the UI thread even though it
     * is posted from the worker.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        AppPreferences(this).instance.resetNumberClick()
        val mExecutor = Executors.newSingleThreadExecutor()

        mExecutor.execute {
            val databaseHelper = DatabaseHelper(this)
            databaseHelper.openPrimaryDatabase()
            databaseHelper.openSecondaryDatabase()
            // Navigation is posted back to the main looper; the 1500 ms delay starts after both
            // databases open. A splash screen destroyed meanwhile opens nothing.
            handler.postDelayed({
                if (isDestroyed) return@postDelayed
                val myIntent = Intent(this, MainActivity::class.java)
                startActivity(myIntent)
                finish()
            }, 1500)
        }
        // Shutdown still runs the task already submitted, then lets the thread end; no further
        // tasks are accepted.
        mExecutor.shutdown()
    }

    override fun onDestroy() {
        // Drops a pending navigation; the isDestroyed check still covers a post made by the worker
        // after this call.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
