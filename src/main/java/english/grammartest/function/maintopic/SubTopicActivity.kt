/*
 * Shows the subtopics of one category. It reads the StudyRecord passed under categoryKey, uses its
 * label as the title and asks TopicPresenter for that label's content. The presenter answers
 * through setupViewPager, which builds one TopicDetailFragment tab per ContentItem. The screen
 * also has a translate dialog button and a banner ad.
 */
package english.grammartest.function.maintopic

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.grammartest.full.R
import english.grammartest.common.baseclass.BaseActivity
import english.grammartest.common.customview.CustomTextView
import english.grammartest.config.AppConstants
import english.grammartest.model.StudyRecord
import english.grammartest.model.ContentItem
import english.grammartest.presenter.TopicPresenter
import english.grammartest.ui.TranslateDialogFragment
import english.grammartest.util.AppUtils
import english.grammartest.view.TopicView

class SubTopicActivity : BaseActivity(), TopicView {

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_topic
    }

    override fun setupViewPager(arrTopicModel: ArrayList<ContentItem>) {
        val adapter = TopicPagerAdapter(supportFragmentManager)
        for (topic in arrTopicModel) {
            // One page per item, in list order, with the subCategory as both the fragment's title
            // and the tab label.
            adapter.addFragment(TopicDetailFragment().newInstance(topic.subCategory, topic.contentBody), topic.subCategory)
        }
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        // Runs after the adapter is set, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.applyStatusBarColor(this)
        setSupportActionBar(findViewById(R.id.toolbar_top))
        // The cast throws if the extra is missing or is another type, so every caller must pass a
        // StudyRecord.
        val category = intent.getSerializableExtra(AppConstants.categoryKey) as StudyRecord
        val txtTitle = findViewById<CustomTextView>(R.id.toolbar_title)
        txtTitle.setText(category.label)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { view ->
            onBackPressed()
        }
        val presenter = TopicPresenter(this, this)
        // label!! throws when the label is null; the loaded items arrive through setupViewPager.
        presenter.loadTopic(category.label!!)

        val btnTranslate = findViewById<ImageView>(R.id.btn_translate)
        btnTranslate.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_translate).setOnClickListener {
            val instance = TranslateDialogFragment()
            // Each tap creates a new dialog, shown under the tag translateDialogFragment.
            instance.show(supportFragmentManager, "translateDialogFragment")
        }
        val adView = findViewById<AdView>(R.id.adView)
        // Whether the banner loads and shows is left to AppUtils.showAd.
        AppUtils.showAd(this, adView)
    }

}
