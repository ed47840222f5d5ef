/*
 * Feeds a RecyclerView with a mixed list of topic rows and banner-ad rows, all held in
 * arrCategory. getItemViewType picks the row kind from each record's id, and onCreateViewHolder
 * inflates the matching layout and stores the context. onBindViewHolder then does one of two
 * things: it moves an AdView from arrAds into the row, or it fills in the topic fields, click
 * handlers and background. Taps are not acted on here; the learn and test buttons only report the
 * row position back through listener.
 */
package english.grammartest.function.maintopic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.grammartest.full.R
import english.grammartest.common.baseclass.BaseViewHolder
import english.grammartest.common.baseclass.ItemListener
import english.grammartest.config.AppConstants
import english.grammartest.model.StudyRecord
import java.text.MessageFormat

class TopicAdapter(
    private val arrCategory: MutableList<StudyRecord>,
    var arrAds: ArrayList<AdView>,
    var listener: ItemListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured in onCreateViewHolder and read by onBindViewHolder, which relies on RecyclerView
     * creating a holder before it binds one.
     */
    private lateinit var mContext: Context
    override fun getItemCount(): Int {
        return arrCategory.size
    }

    override fun getItemViewType(position: Int): Int {
        // An id of -1 marks a banner-ad slot rather than a topic. Every other id, including 0, is
        // drawn as a topic row.
        return if (arrCategory[position].id == -1) {
            AppConstants.adViewType
        } else {
            AppConstants.topicViewType
        }
    }

    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == AppConstants.adViewType) {
            // Ad rows sit at 0, 8, 16 and 24, so position / 8 gives each its own AdView, 0 to 3.
            with(arrAds[position / 8]) {
                // A recycled ad holder may still contain an earlier AdView, so the container is
                // emptied before the new one goes in.
                val bannerViewHolder = parentHolder as BaseViewHolder
                val bannerContainer = bannerViewHolder.itemView as ViewGroup
                if (bannerContainer.childCount > 0) {
                    bannerContainer.removeAllViews()
                }
                // A view can have only one parent, and addView throws if the child already has
                // one, so the AdView is first detached from whichever row last held it.
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                bannerContainer.addView(this)
            }
        } else {
            val viewHolder = parentHolder as TopicViewHolder
            val topic = arrCategory[position]
            viewHolder.topicNameView.text = topic.label
            // This reads the saved progress (count), a slash, then questionCount, so count 3 with
            // questionCount 40 shows "Progress: 3/40".
            viewHolder.progressView.text =
                "Progress: " + topic.count + "/" + topic.questionCount

            // MessageFormat fills the resource's pattern with questionCount as a number, so it
            // gets the default locale's grouping, e.g. 1500 becomes 1,500 in an English locale.
            viewHolder.totalQuestionsView.apply {
                this.text = MessageFormat.format(
                    mContext.getString(R.string.total_question_label),
                    topic.questionCount
                )
            }

            // Both buttons pass the position captured at bind time: learn calls onItemChanged,
            // test now calls onItemSelected, and the listener decides what each one does.
            viewHolder.learnButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener.onItemChanged(position)
                    }
                }
            )

            viewHolder.testNowButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener.onItemSelected(position)
                    }
                }
            )


            // Parity counts ad rows too, so with an ad at 0 the first topic at 1 takes the odd
            // background and the topic at 2 the even one.
            if (position % 2 == 0) {
                viewHolder.container.background =
                    ContextCompat.getDrawable(mContext, R.drawable.background_even)
            } else {
                viewHolder.container.background =
                    ContextCompat.getDrawable(mContext, R.drawable.background_odd)
            }
        }
    }

    /**
     * Records the parent's context for later binds. Any view type other than the ad type falls
     * through to the topic layout, so an unknown type still gets a TopicViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.mContext = parent.context
        return when (viewType) {
            AppConstants.topicViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_topics, parent, false)
                TopicViewHolder(view)
            }
            AppConstants.adViewType -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.banner_ad_container, parent, false)
                BaseViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_topics, parent, false)
                TopicViewHolder(view)
            }

        }
    }
}
