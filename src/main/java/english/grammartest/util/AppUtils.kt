/*
 * Helpers that hold no state except interstitialAd. initialize creates that ad and loads it only
 * when ads may be shown; showInterstitial later shows it only if loading has finished. canShowAds
 * checks connectivity and reads premium from a new AppPreferences on each call. Both showAd and
 * BaseActivity.showAdIfDue go through it, so going premium or offline takes effect on the next
 * check.
 */
package english.grammartest.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.grammartest.full.R
import english.grammartest.common.baseclass.ActionListener

/**
 * Helpers shared by the screens: network state, ads, store pages, dialogs, clipboard and HTML text.
 */
object AppUtils {
    /**
     * Returns the object itself.
     */
    val instance: AppUtils
        get() = this

    private var interstitialAd: InterstitialAd? = null

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, and the == true comparison turns
        // that into false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun applyStatusBarColor(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
    }

    /** Ads are shown only online and to users who are not premium. */
    fun canShowAds(activity: Activity) = isNetworkAvailable(activity) && !AppPreferences(activity).isPremium

    /** Loads the banner unless the user is premium or offline; then it takes no room. */
    fun showAd(activity: Activity, adView: AdView) {
        if (canShowAds(activity)) {
            adView.loadAd(AdRequest.Builder().build())
        } else {
            adView.visibility = View.GONE
        }
    }

    /** Loads the full-screen ad that showInterstitial shows. */
    fun initialize(activity: Activity) {
        val ad = InterstitialAd(activity)
        ad.setAdUnitId(activity.getString(R.string.ads_interstitial))
        // The ad is stored even when it is not loaded. showInterstitial then finds isLoaded false
        // and shows nothing.
        if (canShowAds(activity)) {
            ad.loadAd(AdRequest.Builder().build())
        }
        interstitialAd = ad
    }

    fun showInterstitial() {
        // Comparing with == true also covers the case where initialize has not run yet and the ad
        // is null.
        if (interstitialAd?.isLoaded == true) {
            interstitialAd!!.show()
        }
    }

    fun rateApp(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }

    fun showMoreApps(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example")))
    }

    fun inviteFriend(activity: Activity) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, "Practise English grammar with me: https://play.google.com/store/apps/details?id=" + activity.packageName)
        // The chooser, titled Invite friend, lets the user pick the sharing app each time.
        activity.startActivity(Intent.createChooser(share, "Invite friend"))
    }

    /** No calls onPrimary, Yes calls onSecondary. */
    fun showConfirmDialog(activity: Activity, message: String, listener: ActionListener) {
        // Not cancelable, so the dialog closes only through No or Yes, and each button calls its
        // listener method.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton("No") { _, _ -> listener.onPrimary() }
            .setPositiveButton("Yes") { _, _ -> listener.onSecondary() }
            .show()
    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * On API 24 and up, FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument form used
     * on older versions.
     */
    private fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)

    fun setHtmlText(textView: TextView, html: String) {
        textView.text = fromHtml(html)
    }

    /**
     * Drops the markup and keeps the text, so "<b>Hi</b>" gives "Hi".
     */
    fun htmlToText(html: String): String = fromHtml(html).toString()
}
