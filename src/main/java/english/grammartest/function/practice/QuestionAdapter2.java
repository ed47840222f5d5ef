package english.grammartest.function.practice;

import english.grammartest.model.Exercise;

import java.util.List;

/**
 * QuestionAdapter for the topic test, whose chosen option is kept in topicTestAnswer; a tap on a
 * row is handed on as onQuestionSelected.
 */
public class QuestionAdapter2 extends QuestionAdapter {
   public QuestionAdapter2(List<Exercise> questions, QuestionAdapterListener listener) {
      // The method reference turns the listener into the callback type the parent adapter takes.
      super(questions, listener::onQuestionSelected);
   }

   @Override
   protected int markedOption(Exercise question) {
      // The option shown as chosen comes from topicTestAnswer.
      return question.getTopicTestAnswer();
   }

   public interface QuestionAdapterListener {
      void onQuestionSelected(int index);
   }
}
