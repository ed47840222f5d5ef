/*
 * Binds each Exercise to a row of four option circles, A to D, and reports row taps to
 * OnAnswerClickListener with the tapped position. Each bind first resets all four options and
 * hides the tick, because rows are recycled. It then fills the marked option, restyles it as
 * correct when it matches answer, and, when showAnswers is on, also highlights the correct option
 * and shows the tick for rows answered right. setShowAnswers switches that mode and rebinds every
 * row, while markedOption lets a subclass pick which field counts as the choice.
 */
package english.grammartest.function.practice;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.grammartest.full.R;

import english.grammartest.common.customview.CustomTextView;
import english.grammartest.model.Exercise;

import java.util.List;

/**
 * Lists answered questions; userAnswer holds the chosen option (1 to 4 for A to D) and answer
 * holds the correct one.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
   private List<Exercise> questions;
   /**
    * Taken from the parent in onCreateViewHolder, which runs before any holder is bound, so it is
    * set by the time onBindViewHolder uses it.
    */
   private Context context;
   private OnAnswerClickListener listener;
   /**
    * When true, each row also shows the correct option, whatever the user chose.
    */
   private boolean showAnswers = false;

   public QuestionAdapter(List<Exercise> questions, OnAnswerClickListener listener) {
      this.questions = questions;
      this.listener = listener;
   }

   /**
    * Rebinds every row, since the switch changes how all of them look.
    */
   public void setShowAnswers(boolean showAnswers) {
      this.showAnswers = showAnswers;
      notifyDataSetChanged();
   }

   @NonNull
   @Override
   public QuestionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      context = parent.getContext();
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_answer, parent, false);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull QuestionAdapter.ViewHolder holder, int position) {
      Exercise question = questions.get(position);
      // All options are reset before any highlight, because a recycled holder may still show the
      // colors of an earlier row.
      holder.optionA.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.optionB.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.optionC.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.optionD.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_none));
      holder.optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_none));
      holder.optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_none));
      holder.optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_none));
      holder.correctIcon.setVisibility(View.INVISIBLE);
      holder.questionNumber.setText(String.valueOf(position + 1));
      // A value of 0 or below means no choice and leaves every option plain; a value above 4
      // matches no case and also marks nothing.
      if (markedOption(question) > 0) {
         switch (markedOption(question)) {
            case 1:
               holder.optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle));
               holder.optionA.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 2:
               holder.optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle));
               holder.optionB.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 3:
               holder.optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle));
               holder.optionC.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 4:
               holder.optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle));
               holder.optionD.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
         }
         // A right choice replaces the bg_circle fill with the correct style on the same option; a
         // wrong one keeps bg_circle. For example, marked 2 with answer 2 shows B as correct,
         // while marked 2 with answer 3 leaves B in bg_circle.
         if (question.getAnswer() == markedOption(question)) {
            switch (question.getAnswer()) {
               case 1:
                  holder.optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
                  holder.optionA.setTextColor(ContextCompat.getColor(context, R.color.white));
                  break;
               case 2:
                  holder.optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
                  holder.optionB.setTextColor(ContextCompat.getColor(context, R.color.white));
                  break;
               case 3:
                  holder.optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
                  holder.optionC.setTextColor(ContextCompat.getColor(context, R.color.white));
                  break;
               case 4:
                  holder.optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
                  holder.optionD.setTextColor(ContextCompat.getColor(context, R.color.white));
                  break;
            }
         }
      }
      // Runs after the marking, so the correct option gets the correct style even when another was
      // chosen; with marked 2 and answer 3, B keeps bg_circle and C turns correct, and the tick
      // appears only when the choice matched.
      if (showAnswers) {
         switch (question.getAnswer()) {
            case 1:
               holder.optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
               holder.optionA.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 2:
               holder.optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
               holder.optionB.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 3:
               holder.optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
               holder.optionC.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
            case 4:
               holder.optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_circle_correct));
               holder.optionD.setTextColor(ContextCompat.getColor(context, R.color.white));
               break;
         }
         if (question.getAnswer() == markedOption(question)) {
            holder.correctIcon.setVisibility(View.VISIBLE);
         }
      }
      // The position is read when the tap happens rather than at bind time, so it reflects any
      // later moves of the row.
      holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
   }

   /**
    * The option to mark as chosen; QuestionAdapter2 marks another field.
    */
   protected int markedOption(Exercise question) {
      return question.getUserAnswer();
   }

   @Override
   public int getItemCount() {
      return questions.size();
   }

   /**
    * Holds the six views of one row, found once when the holder is created and reused on every
    * bind.
    */
   class ViewHolder extends RecyclerView.ViewHolder {
      CustomTextView questionNumber;

      CustomTextView optionA;

      CustomTextView optionB;

      CustomTextView optionC;

      CustomTextView optionD;

      ImageView correctIcon;

      public ViewHolder(View view) {
         super(view);
         questionNumber = view.findViewById(R.id.tv_question_number);
         optionA = view.findViewById(R.id.tv_option_a);
         optionB = view.findViewById(R.id.tv_option_b);
         optionC = view.findViewById(R.id.tv_option_c);
         optionD = view.findViewById(R.id.tv_option_d);
         correctIcon = view.findViewById(R.id.img_correct);
      }
   }

   /**
    * Receives the adapter position of the tapped row, which can be RecyclerView.NO_POSITION if the
    * row has just been removed.
    */
   public interface OnAnswerClickListener {
      void onItemClick(int position);
   }
}
