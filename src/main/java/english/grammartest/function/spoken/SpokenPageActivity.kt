/*
 * Shows a single content item passed in the TOPIC extra: the toolbar title comes from its
 * subCategory and a WebView renders its contentBody. The layout comes from getLayoutId, and the
 * views looked up in onCreate must exist there. Also shows an ad in adView, makes the translate
 * button visible so that a tap opens a TranslateDialogFragment, and wires the back button to
 * onBackPressed.
 */
package english.grammartest.function.spoken

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import com.grammartest.full.R
import english.grammartest.ResourceIds
import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.common.customview.CustomTextView
import english.grammartest.util.AppUtils
import english.grammartest.model.ContentItem
import english.grammartest.ui.TranslateDialogFragment

class SpokenPageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.applyStatusBarColor(this)
        val adView = findViewById<AdView>(ResourceIds.ViewIds.adView)
        AppUtils.showAd(this, adView)

        // Translate dialog
        val imgTrans = findViewById<ImageView>(ResourceIds.ViewIds.btn_translate)
        imgTrans.visibility = View.VISIBLE
        // Each tap builds a new TranslateDialogFragment and shows it under the tag
        // "translateDialogFragment".
        findViewById<ImageView>(ResourceIds.ViewIds.btn_translate).setOnClickListener {
            val dialogFragment = TranslateDialogFragment()
            dialogFragment.show(supportFragmentManager, "translateDialogFragment")
        }

        // Throws if the TOPIC extra is missing or not a ContentItem.
        val topicDetail: ContentItem = intent.getSerializableExtra("TOPIC") as ContentItem
        val toolbarTitle = findViewById<CustomTextView>(ResourceIds.ViewIds.toolbar_title)
        toolbarTitle.setText(topicDetail.subCategory)
        val btnBack = findViewById<ImageView>(ResourceIds.ViewIds.btn_back)
        btnBack.setOnClickListener { onBackPressed() }
        // The header stops after </head>; contentBody is appended right after it, so the body
        // markup comes from the item itself.
        val header =  "<!DOCTYPE html>" +
                "    <html>" +
                "    <head>" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
                "    <meta charset=\"utf-8\">" +
                "    <title>Grammar Topic</title>" +
                "    <meta content=\"width=device-width, initial-scale=1.0\" name=\"viewport\">" +
                "    <link href=\"./css/bootstrap.min.css\" rel=\"stylesheet\" type=\"text/css\">" +
                "    <link href=\"./css/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                "    <link href=\"./css/style_responsive.css\" rel=\"stylesheet\">" +
                "    </head>"
        val mWebView = findViewById<WebView>(ResourceIds.ViewIds.myWebView)
        mWebView.loadDataWithBaseURL("file:///android_asset/", header + topicDetail.contentBody, "text/html", "utf-8", null)
    }
    /**
     * Overrides BaseActivity's layout hook with the detail page layout, which holds the ad,
     * toolbar, buttons and WebView used above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_detail_page
    }
}
