/*
 * Holds one topic row's views, found once by id when the holder is built, so TopicAdapter's binds
 * skip repeated lookups.
 */
package english.grammartest.function.maintopic

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.grammartest.full.R

class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val topicName: TextView = itemView.findViewById(R.id.tv_topic_name)
    val progressView: TextView = itemView.findViewById(R.id.tv_progress)
    val totalQuestionsView: TextView = itemView.findViewById(R.id.total_number_question)
    val learnButton: TextView = itemView.findViewById(R.id.btn_learn)
    val testNowButton: TextView = itemView.findViewById(R.id.btn_test_now)
    val container : ConstraintLayout = itemView.findViewById(R.id.container)
    /**
     * The name view stays private behind this read-only getter, so callers can set its text but
     * cannot swap the view itself.
     */
    val topicNameView get() = topicName
}
