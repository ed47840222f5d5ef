/*
 * Feeds a RecyclerView one sequence in which topic rows and banner ad rows are mixed. An item
 * whose sortOrder is -1 is an ad slot and shows the AdView at position divided by 10 in arrAds.
 * Every other item shows its subCategory on a striped background and reports clicks to the
 * listener by position.
 */
package english.grammartest.function.spoken

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.grammartest.full.R
import english.grammartest.common.baseclass.BaseViewHolder
import english.grammartest.common.baseclass.ItemListener
import english.grammartest.config.AppConstants
import english.grammartest.model.ContentItem

internal class SpokenTopicAdapter(
    private val arrTopicModel: List<ContentItem>,
    var arrAds: ArrayList<AdView>,
    var listener: ItemListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is set in onCreateViewHolder and read in onBindViewHolder, which RecyclerView calls
     * only after a holder exists, so it is initialized by then.
     */
    private lateinit var mContext : Context


    override fun getItemCount() = arrTopicModel.size

    override fun getItemViewType(position: Int): Int {
        return if ( arrTopicModel[position].sortOrder == -1 ) {
            AppConstants.adViewType
        } else {
            AppConstants.topicViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == AppConstants.topicViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spoken, parent, false)
            viewHolder = TopicViewHolder(view)
        } else if(viewType == AppConstants.adViewType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.banner_ad_container, parent, false)
            viewHolder = BaseViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spoken, parent, false)
            viewHolder = TopicViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == AppConstants.adViewType) {
            val currentHolder = parentHolder as BaseViewHolder
            // Integer division maps positions 0 to 9 to ad 0 and positions 10 to 19 to ad 1.
            // Placeholders at positions 0 and 10 therefore get the first and second AdView, and
            // arrAds needs an entry for every such index.
            val ad = arrAds[position / 10]

            val bannerContainer = currentHolder.itemView as ViewGroup

            if (bannerContainer.childCount > 0) {
                bannerContainer.removeAllViews()
            }
            // An AdView can have only one parent. If it is still attached to another recycled
            // container, addView would throw IllegalStateException, so it is detached first.
            if (ad.parent != null) {
                (ad.parent as ViewGroup).removeView(ad)
            }

            bannerContainer.addView(ad)

        } else {
            val currentHolder = parentHolder as TopicViewHolder
            val current = arrTopicModel[position]
            currentHolder.topicName.text = current.subCategory

            // The lambda captures the position at bind time, and that index is what the listener
            // uses to look up the row.
            currentHolder.itemView.setOnClickListener {
                listener.onItemChanged(position)
            }

            // set background color for odd/even
            if (position % 2 == 0) {
                // Parity counts ad rows too, so with an ad at position 0, the first topic at
                // position 1 gets background_odd.
                currentHolder.container.background =
                    ContextCompat.getDrawable(mContext, R.drawable.background_even)
            } else {
                currentHolder.container.background =
                    ContextCompat.getDrawable(mContext, R.drawable.background_odd)
            }
        }
    }
}
