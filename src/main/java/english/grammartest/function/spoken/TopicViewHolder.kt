package english.grammartest.function.spoken

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.grammartest.full.R

/**
 * Looks up both views once per holder. The lookups throw if the layout's views have other types.
 */
class TopicViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val topicName = itemView.findViewById<TextView>(R.id.tv_topic_name)
    val container = itemView.findViewById<ConstraintLayout>(R.id.container)
}
