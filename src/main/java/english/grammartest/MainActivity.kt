/*
 * Hosts the app's main screen: a navigation drawer whose items either swap a content fragment into
 * the container and retitle the toolbar, or open dialogs, settings, rating, sharing, feedback mail
 * or the premium purchase. onCreate wires the toolbar, drawer toggle and item listener,
 * initializes ads and helpers, sets up notifications, shows the first fragment and builds the
 * billing client last. Billing has two paths: at startup a non-premium user's in-app purchase
 * history is queried to restore the premium flag, and from the drawer a purchase flow is launched
 * whose result arrives in onPurchasesUpdated, which acknowledges the purchase before setting the
 * flag. All view lookups go through a lazily built id-to-view cache.
 */
package english.grammartest

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.grammartest.full.R

import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.common.customview.CustomTextView
import english.grammartest.config.AppConstants
import english.grammartest.util.AppUtils
import english.grammartest.function.firebase.ChannelInitializer
import english.grammartest.function.firebase.MyBroadcastReceiver
import english.grammartest.function.maintopic.MainTopicFragment
import english.grammartest.function.practice.LessonFragment
import english.grammartest.function.setting.SettingActivity
import english.grammartest.function.spoken.SpokenTopicFragment
import english.grammartest.ui.TranslateDialogFragment

/**
 * Implements both listeners so drawer taps arrive in onNavigationItemSelected, and purchase
 * results arrive in onPurchasesUpdated because the billing client is built with this activity as
 * its listener.
 */
class MainActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        PurchasesUpdatedListener {

    /**
     * The one in-app product id compared in every billing path: detail lookup, history restore and
     * acknowledgement.
     */
    private val premiumSku: String = "grammar_full_premium_version"
    /**
     * Stays null until setupBillingClient runs at the end of onCreate; every use goes through ?.
     * so a billing call made earlier is silently skipped.
     */
    var billingClient: BillingClient? = null

    /**
     * The returned layout must contain the drawer_layout, toolbar, nav_view and container ids used
     * throughout this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it show the exit dialog,
     * so the activity is finished only through that dialog's close button.
     */
    override fun onBackPressed() {
        if ((findCachedView(english.grammartest.R.id.drawer_layout) as DrawerLayout).isDrawerOpen(GravityCompat.START)) {
            (findCachedView(english.grammartest.R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
        } else {
            // A new dialog is built on every back press: no title, a transparent window so the
            // layout's own background shows, anchored to the bottom with a slide style animation.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_confirm_close)
            dialog.window?.setGravity(Gravity.BOTTOM)

            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            val btnClose: CustomTextView = dialog.findViewById(R.id.btn_close)
            val btnRate: CustomTextView = dialog.findViewById(R.id.btn_rate)
            // Dismissing before finish keeps the dialog window from outliving the finishing
            // activity.
            btnClose.setOnClickListener(View.OnClickListener { v ->
                dialog.dismiss()
                this@MainActivity.finish()
            })
            // Rating leaves the app running; only the dialog goes away.
            btnRate.setOnClickListener(View.OnClickListener { v ->
                AppUtils.rateApp(this@MainActivity)
                dialog.dismiss()
            })
            // Set after setContentView so the dialog spans the full screen width instead of the
            // default dialog width.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the supportActionBar!! accesses below, which would otherwise throw.
        setSupportActionBar(findCachedView(english.grammartest.R.id.toolbar) as Toolbar)

        MobileAds.initialize(this@MainActivity)

        // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, findCachedView(english.grammartest.R.id.drawer_layout) as DrawerLayout, findCachedView(english.grammartest.R.id.toolbar) as Toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        (findCachedView(english.grammartest.R.id.drawer_layout) as DrawerLayout).addDrawerListener(toggle)
        toggle.syncState()
        (findCachedView(english.grammartest.R.id.nav_view) as NavigationView).setNavigationItemSelectedListener(this)

        val navigationView = findCachedView(english.grammartest.R.id.nav_view) as NavigationView
        // A null tint list keeps each menu icon in its own colors.
        navigationView.itemIconTintList = null //set default icon will show original color
        title = getString(R.string.main_topic)
        supportActionBar!!.subtitle = "25 Category & 125 Topic"
        // Marks the first drawer item checked so the drawer shows a selected entry from the first
        // launch.
        val currentItem = navigationView.menu.getItem(0)
        currentItem.setChecked(true)

        AppUtils.initialize(this@MainActivity)

        AppInitializer.getInstance(this@MainActivity).initialize()

        // API 21 and above go through ChannelInitializer; older versions schedule an alarm through
        // MyBroadcastReceiver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChannelInitializer.create(this@MainActivity)
        } else {
            MyBroadcastReceiver().scheduleAlarm(this@MainActivity)
        }

        showFragment(MainTopicFragment())

        // Runs last, after the UI and helpers are ready, because it may start a network query
        // against the billing service.
        setupBillingClient()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the main; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true lets the inflated menu be shown.
        return true
    }

    /**
     * Content items set title, subtitle and replace the fragment; other items act without changing
     * the content. Whatever the item, the drawer is closed and true is returned so the tapped item
     * becomes the selected one.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        when (id) {
            R.id.nav_intermediate -> {
                title = getString(R.string.intermediate)
                supportActionBar!!.subtitle = "30 Test / 600 Questions"
                // newInstance is called on a fresh instance; the level constant is what makes the
                // intermediate and upper-intermediate sections differ.
                showFragment(LessonFragment().newInstance(AppConstants.LEVEL_INTERMEDIATE))
            }
            R.id.nav_up_intermediate -> {
                title = getString(R.string.up_intermediate)
                supportActionBar!!.subtitle = "30 Test / 600 Questions"
                showFragment(LessonFragment().newInstance(AppConstants.LEVEL_UP_INTERMEDIATE))
            }
            R.id.nav_main_topics -> {
                title = getString(R.string.main_topic)
                supportActionBar!!.subtitle = "25 Categories & 125 Topics"
                showFragment(MainTopicFragment())
            }
            R.id.nav_spoken_topic -> {
                title = getString(R.string.spoken_topic)
                supportActionBar!!.subtitle = "13 Topics"
                showFragment(SpokenTopicFragment())
            }
            R.id.nav_wrong_question -> title = getString(R.string.wrong_question)
            // Opens over the current content instead of replacing it, so the title and fragment
            // stay as they were.
            R.id.nav_translate -> TranslateDialogFragment().show(supportFragmentManager, "translateDialogFragment")
            R.id.nav_setting -> startActivity(Intent(this, SettingActivity::class.java))
            R.id.nav_rate -> AppUtils.rateApp(this@MainActivity)
            R.id.nav_premium -> purchasePremium()
            R.id.nav_send_feedback -> {
                // ACTION_SENDTO with a mailto Uri limits handlers to mail apps, and the chooser
                // lets the user pick one each time.
                val feedbackIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mailbox.example", null))
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback English Vocabulary Full")
                feedbackIntent.putExtra(Intent.EXTRA_TEXT, "1. Your feedback... \n 2. Report Error...")
                startActivity(Intent.createChooser(feedbackIntent, "Send mail using..."))
            }
            R.id.nav_more -> AppUtils.showMoreApps(this@MainActivity)
        }
        val drawer = findCachedView(english.grammartest.R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        // Handled ids return true to stop further dispatch; any other id falls through to the
        // superclass.
        when (id) {
            R.id.action_rate -> {
                AppUtils.rateApp(this@MainActivity)
                return true
            }
            R.id.action_invite_friend -> {
                AppUtils.inviteFriend(this@MainActivity)
                return true
            }
            R.id.action_premium -> {
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * replace drops whatever fragment is in the container, and nothing is added to the back stack,
     * so Back never returns to an earlier section and goes to the drawer and exit-dialog logic
     * instead.
     */
    private fun showFragment(fragTarget: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragTarget)
        transaction.commit()
    }

    //    ----------------
    //    Google Billing
    //    ----------------
    private fun queryPurchases() {
        // Opens a billing connection and, only on an OK setup, fetches the in-app purchase history
        // and hands each record to handlePurchase. The disconnect callback is empty, so a dropped
        // connection just ends the restore.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {

            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // restore in-app items bought earlier
                    billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { billingResult, list ->
                        val subsResponseCode = billingResult.responseCode
                        // A failed query or a null list restores nothing and shows nothing.
                        if (subsResponseCode == BillingClient.BillingResponseCode.OK && list != null) {
                            for (purchase in list) {
                                handlePurchase(purchase)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Receives the outcome of launchBillingFlow. Each unacknowledged purchase is acknowledged,
     * which the billing library requires to keep the purchase; the premium flag is set only when
     * that acknowledgement returns OK and the product matches premiumSku. A purchase that arrives
     * already acknowledged changes nothing here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode

        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {

                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)

                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                            // Checked inside the callback, so a failed acknowledgement leaves the
                            // user non-premium even for the right product.
                            if (purchase.sku == premiumSku) {
                                Toast.makeText(this@MainActivity, "You are Premium! Congratulations!\nPlease close app and reopen to hide ads.", Toast.LENGTH_LONG).show()
                                preferences.isPremium = true
                            }

                        }
                    }
                }

            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(tag, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
        } else {
            Log.w(tag, "onPurchasesUpdated() got unknown resultCode: $responseCode")
        }
    }

    /**
     * Works on history records, so nothing is acknowledged or checked for state: any record
     * matching premiumSku shows the toast and sets the flag.
     */
    private fun handlePurchase(purchase: PurchaseHistoryRecord) {
        if (purchase.sku == premiumSku) {
            Toast.makeText(this, "You are Premium! Congratulations!\nPlease close app and reopen to hide ads.", Toast.LENGTH_LONG).show()
            preferences.isPremium = true
        }
    }

    /**
     * Premium users only get a toast; a non-premium user without network gets no feedback at all.
     * The flow is reached only when both the network check passes and the flag is false.
     */
    private fun purchasePremium() {
        if (AppUtils.isNetworkAvailable(this@MainActivity) && !preferences.isPremium) {
            // Each purchase attempt opens its own connection before querying, so the flow runs
            // only after an OK setup.
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Toast.makeText(this@MainActivity, "Billing service disconnected! Please try again!", Toast.LENGTH_LONG).show()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    if (responseCode == BillingClient.BillingResponseCode.OK) {

                        // launchBillingFlow needs a SkuDetails object, not the bare id, so the
                        // single product is looked up first as an in-app type.
                        val skuList = mutableListOf<String>()
                        skuList.add(premiumSku)
                        val params = SkuDetailsParams.newBuilder()
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                        billingClient?.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
                                // A null list, an empty list or no matching entry launches nothing
                                // and tells the user nothing; the loop stops at the first match.
                                if (skuDetailsList != null) {
                                    if (!skuDetailsList.isEmpty()) {
                                        for (skuDetails in skuDetailsList) {
                                            if (skuDetails.sku == premiumSku) {
                                                val flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetails)
                                                        .build()
                                                // The user's choice is reported asynchronously to
                                                // onPurchasesUpdated, not here.
                                                billingClient?.launchBillingFlow(this@MainActivity, flowParams)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            })
        } else if (preferences.isPremium) {
            Toast.makeText(this@MainActivity, "You are Premium! Congratulations!!!", Toast.LENGTH_LONG).show()
        }
    }

    private fun setupBillingClient() {
        // The activity is the purchase listener; enablePendingPurchases is required by the billing
        // library before build. The history restore is skipped once the premium flag is already
        // stored.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        if (!preferences.isPremium) queryPurchases()
    }

    /**
     * Created on the first lookup; entries stay until clearViewCache empties the map.
     */
    private var cachedViews: HashMap<Int, View>? = null

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * getOrPut calls findViewById only on the first request for an id and returns the stored view
     * afterwards, so a replaced view with the same id is not seen until the cache is cleared.
     */
    override fun findCachedView(id: Int): View {
        if (cachedViews == null)
            cachedViews = hashMapOf()
        return cachedViews!!.getOrPut(id) { findViewById(id) }
    }

}
