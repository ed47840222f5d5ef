package english.grammartest.function.spoken

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.grammartest.full.R

/**
 * Looks up both views once per holder. The casts throw if the layout's views have other types.
 */
class TopicViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val topicName = itemView.findViewById<View>(R.id.tv_topic_name) as TextView
    val container = itemView.findViewById<View>(R.id.container) as ConstraintLayout
}
