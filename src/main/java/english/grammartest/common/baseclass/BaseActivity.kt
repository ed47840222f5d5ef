package english.grammartest.common.baseclass

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import english.grammartest.util.AppPreferences
import english.grammartest.util.AppUtils

/**
 * Base of every screen: getLayoutId() becomes the content view, preferences are ready in onCreate,
 * and the action bar's up button goes back.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var preferences: AppPreferences
    val tag: String = javaClass.simpleName

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView and before any subclass code after super.onCreate, which may
        // use preferences at once.
        preferences = AppPreferences(this)
        setContentView(getLayoutId())
    }

    open fun findCachedView(id: Int): View = findViewById(id)

    open fun clearViewCache() {
    }

    /**
     * Counts the call; every CLICKS_PER_AD calls since the app started, the loaded full-screen ad
     * is shown, unless the user is premium or offline.
     */
    fun showAdIfDue() {
        val count = preferences.increaseNumberClick()
        // With CLICKS_PER_AD at 3, calls 3, 6, 9 and so on are due. The count is stored, so it
        // carries over restarts until resetNumberClick.
        if (count % CLICKS_PER_AD == 0 && AppUtils.canShowAds(this)) {
            AppUtils.showInterstitial()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow has the id android.R.id.home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val CLICKS_PER_AD = 3
    }
}
