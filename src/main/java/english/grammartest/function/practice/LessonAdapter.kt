/*
 * Lists practice tests as cards, one per Scores entry in arrLesson, numbered from 1 by position.
 * Each bind sets the score text, picks a status icon from passed and selectedIndex, and wires a
 * card tap to listener.onItemChanged. selectedIndex acts as a mode switch: when it equals
 * initialValue, passed tests take the orange check and every result gets an orange background.
 */
package english.grammartest.function.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.grammartest.full.R
import english.grammartest.common.baseclass.ItemListener
import english.grammartest.common.customview.CustomTextView
import english.grammartest.config.AppConstants
import english.grammartest.model.Scores

class LessonAdapter(
    private val arrLesson: ArrayList<Scores>,
    private var listener: ItemListener,
    var selectedIndex: Int
) :
    RecyclerView.Adapter<LessonAdapter.LessonViewHolder>() {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder to resolve the orange color.
     */
    private lateinit var context: Context
    override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
        val lesson = arrLesson[position]
        // Position 0 shows "Test 1". The score is correctCount over a fixed 20, so 15 shows
        // "15/20".
        holder.nameView.text = "Test ${position + 1}"
        holder.resultView.apply {
            text = lesson.correctCount.toString() + "/20"
        }

        // A lesson whose passed equals initialValue gets the unchecked icon on the lock
        // background. Any other value gets a check icon on the unlock background.
        if (lesson.passed == AppConstants.initialValue) {
            holder.statusIcon.setImageResource(R.drawable.ic_unchecked)
            holder.statusIcon.setBackgroundResource(R.drawable.bg_round_lock)
        } else {
            if (selectedIndex == AppConstants.initialValue) {
                holder.statusIcon.setImageResource(R.drawable.ic_checked_orange)
            } else {
                holder.statusIcon.setImageResource(R.drawable.ic_checked)
            }
            holder.statusIcon.setBackgroundResource(R.drawable.bg_round_unlock)
        }

        // adapterPosition is read when the tap happens rather than at bind time, so it follows the
        // card if items shift after binding.
        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onItemChanged(holder.adapterPosition)
                }
            }
        )

        // This applies to every card, passed or not, whenever selectedIndex equals initialValue.
        if (selectedIndex == AppConstants.initialValue) {
            holder.resultView.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
        }

    }

    override fun getItemCount(): Int {
        return arrLesson.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
        this.context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lesson_card, parent, false)
        return LessonViewHolder(view)
    }

    /**
     * Caches the card's name, result and status views so each bind skips findViewById.
     */
    class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: CustomTextView = itemView.findViewById(R.id.tv_test_name)
        val resultView: CustomTextView = itemView.findViewById(R.id.tv_result)
        val statusIcon: ImageView = itemView.findViewById(R.id.img_status)
    }
}
