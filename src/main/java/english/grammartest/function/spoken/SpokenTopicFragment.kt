package english.grammartest.function.spoken

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.grammartest.full.R
import english.grammartest.ResourceIds
import english.grammartest.common.baseclass.BaseFragment
import english.grammartest.common.baseclass.ItemListener
import english.grammartest.config.AppConstants
import english.grammartest.model.ContentItem
import english.grammartest.presenter.TopicPresenter
import english.grammartest.util.AppUtils
import english.grammartest.view.TopicView

/**
 * Lists spoken topics with banner ads inserted between them. Tapping a topic opens
 * SpokenPageActivity.
 */
class SpokenTopicFragment : BaseFragment(), TopicView, ItemListener {

    private lateinit var arrAds: ArrayList<AdView>
    private lateinit var arrTopicModel: ArrayList<ContentItem>

    /**
     * The list is kept and changed in place, so adapter positions and arrTopicModel indexes stay
     * aligned.
     */
    override fun onTopicsLoaded(arrSpoken: ArrayList<ContentItem>) {
        arrTopicModel = arrSpoken

        // Without network, or for premium users, no placeholders or ads are added, and arrAds
        // stays empty.
        if(AppUtils.isNetworkAvailable(activity!!) && !preferences.isPremium) {
            addPlaceholdersAndAds()
            loadAdsIfAllowed()
        }

        // Set up the RecyclerView
        val grammarRecyclerView = requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rcv_topics)
        grammarRecyclerView.adapter = SpokenTopicAdapter(arrTopicModel, arrAds, this)
    }

    /**
     * Requires at least 9 topics. After the insert at 0, add(10) needs size ≥ 10, otherwise it
     * throws IndexOutOfBoundsException.
     */
    private fun addPlaceholdersAndAds() {
        // Add an ad placeholder at the first position in your RecyclerView data set.
        // The ad will fill this space when it loads.
        arrTopicModel.add(0, ContentItem(-1, "", ""))
        arrTopicModel.add(10, ContentItem(-1, "", ""))

        // AdView i fills the placeholder at position i * 10, matching the adapter's position / 10.
        for(i in 0..1) {
            val adView = AdView(activity!!)
            adView.adSize = AdSize.SMART_BANNER
            adView.adUnitId = getString(R.string.ads_banner)
            arrAds.add(i, adView)
        }
    }

    /**
     * Loads the banner ad at [index] in the items list, then the ones after it.
     *
     * If the ad that's about to be loaded isn't a banner ad, then a [ClassCastException] is
     * thrown.
     */
    private fun loadBannerAd(index: Int) {
        // Ends the chain once every ad has been tried.
        if (index >= arrAds.size) {
            return
        }

        // Call this method again in onAdLoaded() (i.e. in the ad you are about to load). This way, ads will be
        // loaded one at a time.
        val item = arrAds[index]
        val adView = item as? AdView
            ?: throw ClassCastException("Expected item at index $index to be a banner ad ad.")

        // Only one request runs at a time. The next ad starts loading once this one finishes,
        // whether it succeeds or fails.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                loadBannerAd(index + 1)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // The previous banner ad failed to load. Call this method again to load the
                // next ad in the items list.
                Log.e(
                    "MainActivity", "The previous banner ad failed to load. Attempting to"
                            + " load the next banner ad in the items list."
                )
                // A failure still moves on, so one bad ad does not stop the ads after it.
                loadBannerAd(index + 1)
            }
        }

        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun loadAdsIfAllowed() {
        if ( AppUtils.isNetworkAvailable(activity!!) && !preferences.isPremium) {
            loadBannerAd(0)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_topics

    override fun onViewReady(arguments: Bundle?) {
        val grammarRecyclerView = requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rcv_topics)
        grammarRecyclerView.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rcv_topics).setHasFixedSize(true)

        // Assigned before the load starts, because onTopicsLoaded hands arrAds to the adapter.
        arrAds = ArrayList()

        TopicPresenter(this, activity!!).loadRecent()
    }

    override fun onItemChanged(position: Int) {
        val topicDetailIntent = Intent(activity!!, SpokenPageActivity::class.java)
        // The position includes placeholders. Ad rows set no click listener, so only topic items
        // are passed on.
        startActivity(topicDetailIntent.putExtra("TOPIC", arrTopicModel[position]))
    }

    override fun onDestroy() {
        arrAds.forEach{it.destroy()}
        AppConstants.currentOffset = 0
        super.onDestroy()
    }

    /**
     * Ads are paused and resumed with the fragment, and destroyed in onDestroy.
     */
    override fun onPause() {
        arrAds.forEach{it.pause()}
        super.onPause()
    }

    override fun onResume() {
        arrAds.forEach{it.resume()}
        super.onResume()
    }
}
