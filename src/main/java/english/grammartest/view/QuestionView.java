package english.grammartest.view;

import english.grammartest.model.Exercise;
import english.grammartest.model.Scores;

import java.util.ArrayList;

/**
 * What TestPresenter hands back; each screen overrides only its own.
 */
public interface QuestionView {
    /**
     * By default this passes the list on to onQuestionsLoaded, so a screen that overrides only
     * that method still receives it.
     */
    default void showQuestions(ArrayList<Exercise> arrQuestion) {
        LessonLauncher.launch(this, arrQuestion);
    }

    default void showLessons(ArrayList<Scores> arrLesson) {
    }

    /**
     * Empty by default; a call the screen does not override is ignored.
     */
    default void onQuestionsLoaded(ArrayList<Exercise> arrQuestion) {
    }

    default void onLessonsLoaded(ArrayList<Scores> arrLesson) {
    }

    final class LessonLauncher {
        /** Hands the questions to the view that shows them. */
        public static void launch(QuestionView view, ArrayList<Exercise> questions) {
            view.onQuestionsLoaded(questions);
        }

        private LessonLauncher() {
        }
    }
}
