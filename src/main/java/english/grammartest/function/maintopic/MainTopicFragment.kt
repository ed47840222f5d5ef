/*
 * Lists the grammar categories. TopicPresenter loads them and calls back setCategories; when the
 * network is up and the user isn't premium, that call inserts four placeholder rows and four
 * banner views before building TopicAdapter. Banners load one at a time through a loadAd chain.
 * Opening a category records its row and clears AppConstants.currentOffset; onResume later writes
 * a positive offset back into that row's count.
 */
package english.grammartest.function.maintopic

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
import english.grammartest.common.baseclass.BaseFragment
import english.grammartest.common.baseclass.ItemListener
import english.grammartest.config.AppConstants
import english.grammartest.model.StudyRecord
import english.grammartest.presenter.TopicPresenter
import english.grammartest.util.AppUtils
import english.grammartest.view.TopicView

class MainTopicFragment : BaseFragment(), TopicView, ItemListener {

    /**
     * -1 means no row has been opened; onResume updates a row only when this is above -1.
     */
    private var selectedPosition : Int = -1

    /**
     * Set only in setCategories; the item callbacks and onResume index into it, so it must be set
     * before they run.
     */
    private lateinit var arrCategory : ArrayList<StudyRecord>
    private lateinit var arrAds : ArrayList<AdView>

    override fun getLayoutResId(): Int {
        return R.layout.fragment_topics
    }

    private fun initAds() {
        // Placeholder categories mark the rows where banner ads are shown
        arrCategory.add(0, StudyRecord(-1, "", 1,1,1,0,0,0))
        // Insertions run in order, so after the insert at 0 there are seven real rows between
        // placeholders. The insert at 24 needs at least 24 items, which means 21 or more loaded
        // categories; fewer throws IndexOutOfBoundsException.
        arrCategory.add(8, StudyRecord(-1, "", 1,1,1,0,0,0))
        arrCategory.add(16, StudyRecord(-1, "", 1,1,1,0,0,0))
        arrCategory.add(24, StudyRecord(-1, "", 1,1,1,0,0,0))
        // Creates four banner views, one for each placeholder row.
        for (i in 0..3) {
            val adView = AdView(activity!!)
            adView.adSize = AdSize.SMART_BANNER
            adView.adUnitId = getString(R.string.ads_banner)
            arrAds.add(i, adView)
        }
    }

    private fun loadAd(position: Int) {
        // The chain ends once the index passes the last banner, which is 3.
        if (position >= arrAds.size) {
            return
        }
        val adView = arrAds[position] as? AdView
            ?: throw ClassCastException("Expected item at index $position to be a banner ad ad.")
        // Whether a banner loads or fails, the listener moves on to the next index, so requests
        // run in order 0, 1, 2, 3 and one at a time.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"+" load the next banner ad in the items list.")
                loadAd(position + 1)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                loadAd(position + 1)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun loadFirstAd() {
        val canShowAd = AppUtils.isNetworkAvailable(activity!!)
        if (canShowAd && !getPreferences().isPremium) {
            loadAd(0)
        }
    }

    override fun onItemSelected(position: Int) {
        selectedPosition = position
        // Clears any offset left over so it is not applied to the newly opened row.
        AppConstants.currentOffset = 0
        startActivity(Intent(activity!!, TopicTestActivity::class.java).putExtra(AppConstants.categoryKey, arrCategory[position]))
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rcv_topics).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rcv_topics).setHasFixedSize(true)
        val presenter = TopicPresenter(this, activity!!)
        // The result comes back through setCategories.
        presenter.loadTopics()
    }

    override fun onItemChanged(position: Int) {
        // Opens the subtopic screen with the same record instead of the test screen.
        startActivity(Intent(activity, SubTopicActivity::class.java).putExtra(AppConstants.categoryKey, arrCategory[position]))
    }

    override fun setCategories(arrCategory: ArrayList<StudyRecord>) {
        this.arrCategory = arrCategory
        val canShowAd = AppUtils.isNetworkAvailable(activity!!)
        if (canShowAd && !getPreferences().isPremium) {
            initAds()
            loadFirstAd()
        }
        // When ads are skipped, arrAds stays empty and the list has no placeholder rows.
        requireView().findViewById<RecyclerView>(R.id.rcv_topics).adapter = TopicAdapter(this.arrCategory, arrAds, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before categories load, so the lifecycle loops below always run over a
        // list, even an empty one.
        arrAds = ArrayList<AdView>()
        AppConstants.currentOffset = 0
    }

    override fun onDestroy() {
        for (adView in arrAds) {
            adView.destroy()
        }
        AppConstants.currentOffset = 0
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        for (adView in arrAds) {
            adView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        for (adView in arrAds) {
            adView.resume()
        }
        super.onResume()

        // Example: row 5 is opened and currentOffset becomes 12 before return; row 5's count is
        // set to 12 and only that row is rebound.
        if (AppConstants.currentOffset > 0 && selectedPosition > -1) {
            arrCategory[selectedPosition].setCount(AppConstants.currentOffset)
            requireView().findViewById<RecyclerView>(R.id.rcv_topics).adapter?.notifyItemChanged(selectedPosition)
        }
    }

}
