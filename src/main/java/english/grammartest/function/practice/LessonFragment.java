/*
 * Shows the lessons of one test category in a three-column grid and opens TestActivity for the
 * lesson the user taps. onViewReady creates a TestPresenter and sets up the grid, then
 * loadArguments reads the category and asks the presenter for lessons. The presenter answers
 * through showLessons, which stores the list and attaches a LessonAdapter. Progress returns
 * through AppConstants: the fragment zeroes currentLesson and currentOffset before launching a
 * test, and onResume copies values above zero into the selected lesson's Scores.
 */
package english.grammartest.function.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grammartest.full.R;

import english.grammartest.ResourceIds;
import english.grammartest.common.baseclass.BaseFragment;
import english.grammartest.common.baseclass.ItemListener;
import english.grammartest.model.Exercise;
import english.grammartest.model.Scores;
import english.grammartest.presenter.TestPresenter;
import english.grammartest.config.AppConstants;
import english.grammartest.view.QuestionView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LessonFragment extends BaseFragment implements QuestionView, ItemListener {
    /**
     * Test type read from the arguments; holds the initial value from AppConstants until
     * loadArguments runs.
     */
    private int category;
    private TestPresenter presenter;
    private ArrayList<Scores> lessons;
    private HashMap viewCache;
    /**
     * Index of the lesson last opened; -1 means none, which onResume checks before writing the
     * correct count.
     */
    private int selectedPosition = -1;

    /**
     * Reading the arguments also starts the lesson load, so this must run after presenter is set,
     * or the uninitialized check throws. A missing key leaves the category at the initial value.
     */
    private final void loadArguments() {
        Bundle args = this.getArguments();
        Intrinsics.checkNotNull(args);
        this.category = args.getInt(AppConstants.Companion.getTestTypeKey(), AppConstants.Companion.getInitialValue());
        TestPresenter testPresenter = this.presenter;
        if (testPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        testPresenter.loadLessons(this.category);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onItemSelected(int position) {
        // Uses the default behaviour from ItemListener instead of anything specific to this
        // fragment.
        ItemListener.ItemListenerDefaults.onItemSelected(this, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lesson;
    }

    /**
     * Called with a lesson's index in the list. The shared progress values are zeroed first so
     * onResume sees only what the test reports back; lessons must already be loaded or the access
     * throws. The category and the chosen Scores object go to TestActivity as extras.
     */
    @Override
    public void onItemChanged(int id) {
        this.selectedPosition = id;
        AppConstants.Companion.setCurrentLesson(0);
        AppConstants.Companion.setCurrentOffset(0);
        ArrayList<Scores> lessonList = this.lessons;
        if (lessonList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrLesson");
        }

        Object item = lessonList.get(id);
        Intrinsics.checkNotNullExpressionValue(item, "arrLesson[position]");
        Scores lesson = (Scores) item;
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        Intent intent = (new Intent(activity, TestActivity.class)).putExtra(AppConstants.Companion.getTestTypeKey(), this.category).putExtra(AppConstants.Companion.getLessonKey(), lesson);
        this.startActivity(intent);
    }

    /**
     * Same lazy cache as the other fragments: a miss searches the root view and caches the result,
     * and with no root view the result is null.
     */
    @Override
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void showQuestions(@NotNull ArrayList<Exercise> arrQuestion) {
        Intrinsics.checkNotNullParameter(arrQuestion, "arrQuestion");
        // Passes this fragment and the received questions to the launcher in QuestionView.
        QuestionView.LessonLauncher.launch(this, arrQuestion);
    }

    @Override
    public void showLessons(@NotNull ArrayList<Scores> arrLesson) {
        Intrinsics.checkNotNullParameter(arrLesson, "arrLesson");
        this.lessons = arrLesson;
        RecyclerView lessonView = (RecyclerView) this.getViewById(ResourceIds.ViewIds.rcv_lesson);
        Intrinsics.checkNotNullExpressionValue(lessonView, "rcv_lesson");
        ArrayList<Scores> lessonList = this.lessons;
        if (lessonList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrLesson");
        }

        lessonView.setAdapter(new LessonAdapter(lessonList, this, this.category));
    }

    @NotNull
    public final LessonFragment newInstance(int category) {
        LessonFragment lessonFragment = new LessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Companion.getTestTypeKey(), category);
        lessonFragment.setArguments(bundle);
        return lessonFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zeroed on creation so a value left from an earlier screen is not taken as progress for a
        // lesson of this one.
        AppConstants.Companion.setCurrentLesson(0);
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        this.presenter = new TestPresenter(this, activity);
        FragmentActivity currentActivity = this.getActivity();
        // Three lessons per row.
        GridLayoutManager ly = new GridLayoutManager(currentActivity, 3);
        RecyclerView lessonView = (RecyclerView) this.getViewById(ResourceIds.ViewIds.rcv_lesson);
        Intrinsics.checkNotNullExpressionValue(lessonView, "rcv_lesson");
        lessonView.setLayoutManager(ly);
        ((RecyclerView) this.getViewById(ResourceIds.ViewIds.rcv_lesson)).setHasFixedSize(true);
        // Runs last, because loading needs the presenter created above and the grid configured
        // before lessons arrive.
        this.loadArguments();
    }

    /**
     * Resets the shared progress values when this screen goes away, so later screens start from
     * zero.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConstants.Companion.setCurrentLesson(0);
        AppConstants.Companion.setCurrentOffset(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A current lesson above 0 means the test reported progress; it is written into the chosen
        // lesson's correctCount field.
        if (AppConstants.Companion.getCurrentLesson() > 0 && this.selectedPosition > -1) {
            ArrayList<Scores> lessonList = this.lessons;
            if (lessonList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrLesson");
            }

            // For example, currentLesson 12 with the lesson at index 3 selected sets that lesson's
            // correctCount to 12.
            lessonList.get(this.selectedPosition).setCorrectCount(AppConstants.Companion.getCurrentLesson());
            // When the current lesson is 20, the lesson's passed field is also set to 1.
            if (AppConstants.Companion.getCurrentLesson() == 20) {
                lessonList = this.lessons;
                if (lessonList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("arrLesson");
                }

                lessonList.get(this.selectedPosition).setPassed(1);
            }

            // Only the selected row is rebound to show the new values.
            RecyclerView lessonView = (RecyclerView) this.getViewById(ResourceIds.ViewIds.rcv_lesson);
            Intrinsics.checkNotNullExpressionValue(lessonView, "rcv_lesson");
            RecyclerView.Adapter adapter = lessonView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(this.selectedPosition);
            }
        }

        // For example, a reported offset of 7 sets the selected lesson's currentQuestion to 7.
        if (AppConstants.Companion.getCurrentOffset() > 0) {
            ArrayList<Scores> lessonList = this.lessons;
            if (lessonList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrLesson");
            }

            // The currentQuestion update is made without notifyItemChanged, so it shows only on the
            // next bind.
            lessonList.get(this.selectedPosition).setCurrentQuestion(AppConstants.Companion.getCurrentOffset());
        }

    }

    public LessonFragment() {
        // The category starts at the initial value until loadArguments reads the real one.
        this.category = AppConstants.Companion.getInitialValue();
    }
}
