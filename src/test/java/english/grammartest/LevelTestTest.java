/*
 * Robolectric tests that take the Intermediate and Upper Intermediate level tests through the
 * screens as a user would, checking what is shown and the rows the app writes to data.sqlite.
 * openTest taps a test card and follows into TestActivity. answer reads the right option from the
 * level's question table, taps an option and checks the stored answer_user. level runs one script
 * over a level: a full Test 1 with two wrong answers, its result dialog and card, a half-done Test
 * 2 that is resumed, and the review prompt on the finished test. Questions are found by id, twenty
 * per test, counting from firstId.
 */
package english.grammartest;

import static english.grammartest.Screens.back;
import static english.grammartest.Screens.click;
import static english.grammartest.Screens.drawerItem;
import static english.grammartest.Screens.next;
import static english.grammartest.Screens.number;
import static english.grammartest.Screens.root;
import static english.grammartest.Screens.startApp;
import static english.grammartest.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.grammartest.full.R;

import english.grammartest.function.practice.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelTestTest {
    /**
     * Answer numbers run from 1 to 4, so answer number n is at index n - 1.
     */
    private static final int[] OPTIONS = {R.id.ll_option_1, R.id.ll_option_2, R.id.ll_option_3, R.id.ll_option_4};

    /**
     * Taps the card, the parent of the title text, follows the intent it starts, and fails unless
     * TestActivity opens.
     */
    private static Activity openTest(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.rcv_lesson);
        click((View) text(grid, name).getParent());
        Activity test = next(main);
        assertTrue(test instanceof TestActivity);
        return test;
    }

    /** Picks an option and checks it: the right one, or the one after it when wrong is asked for. */
    private static void answer(Activity test, String table, int id, boolean wrong) {
        // The stored answer is 1 to 4, and a wrong pick takes the next option and wraps round, so
        // right 2 gives 3 and right 4 gives 4 % 4 + 1 = 1. It never lands on the right one.
        int right = number("select answer from " + table + " where id = ?", String.valueOf(id));
        int pick = wrong ? right % 4 + 1 : right;
        click(test.findViewById(OPTIONS[pick - 1]));
        click(test.findViewById(R.id.btn_next_question));
        // Reading answer_user back after btn_next_question shows that this tap saves the choice in
        // the question's row.
        assertEquals(pick, number("select answer_user from " + table + " where id = ?", String.valueOf(id)));
    }

    private static String shown(TextView view) {
        return view.getText().toString();
    }

    /**
     * Both levels run the same script with question ids from 1, since each level keeps its
     * questions in its own table.
     */
    @Test
    public void levelTestsToTheEndHalfwayAndInReview() {
        level("Intermediate", "Intermediate", "TestIntermediate", 1);
        level("Upper Intermediate", "UpperIntermediate", "TestUpperIntermediate", 1);
    }

    @Test
    public void aTestAllRightIsPassedAndItsCardMarkedDone() {
        MainActivity main = startApp();
        drawerItem(main, "Upper Intermediate");
        Activity test = openTest(main, "Test 2");
        // Each pass answers question 21 + i, the ids of Test 2, then taps the same button again to
        // move on. After the twentieth question, that second tap opens the result dialog used
        // below.
        for (int i = 0; i < 20; i++) {
            answer(test, "UpperIntermediate", 21 + i, false);
            click(test.findViewById(R.id.btn_next_question));
        }
        assertEquals(1, number("select is_success from TestUpperIntermediate where index_test = 2"));
        assertEquals(20, number("select number_correct from TestUpperIntermediate where index_test = 2"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_again));
        back();
        // The card is looked up again after back() returns to the main screen, rather than reusing
        // a view found before the test opened.
        View card = (View) text(main.findViewById(R.id.rcv_lesson), "Test 2").getParent();
        assertEquals("20/20", shown(card.findViewById(R.id.tv_result)));
        // Robolectric's drawable shadow records the resource it was made from, which shows the
        // status image is ic_checked.
        assertEquals(R.drawable.ic_checked, shadowOf(((ImageView) card.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        test = openTest(main, "Test 2");
        // Reopening a finished test asks first, and accepting opens it on the last question with
        // the result button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Question 20", test.getActionBar().getTitle().toString());
        assertEquals("Show Result", shown((Button) test.findViewById(R.id.btn_next_question)));
    }

    private static void level(String item, String table, String tests, int firstId) {
        MainActivity main = startApp();
        drawerItem(main, item);
        assertEquals(item, main.getTitle().toString());
        RecyclerView grid = main.findViewById(R.id.rcv_lesson);
        assertEquals("0/20", shown(((View) text(grid, "Test 1").getParent()).findViewById(R.id.tv_result)));

        Activity test = openTest(main, "Test 1");
        assertEquals("Test 1", test.getTitle().toString());
        // Questions 4 and 12 (i = 3 and 11) are answered wrong, so 18 of 20 are right, and 18 / 20
        // gives the 90% checked below.
        for (int i = 0; i < 20; i++) {
            assertEquals("Question " + (i + 1) + "/20", test.getActionBar().getTitle().toString());
            answer(test, table, firstId + i, i == 3 || i == 11);
            // The last question has no Next to tap, because its button reads Show Result.
            if (i < 19) {
                click(text(root(test), "Next"));
            }
        }
        assertEquals("Show Result", shown((Button) test.findViewById(R.id.btn_next_question)));
        // After the last answer the question drawer is open. Row 0 is question 1 with its correct
        // mark shown, and row 3 is the wrongly answered question 4 with the mark hidden.
        assertTrue(((DrawerLayout) test.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        RecyclerView side = test.findViewById(R.id.rcv_list_question);
        assertEquals("1", shown((TextView) side.getChildAt(0).findViewById(R.id.tv_question_number)));
        assertEquals(View.VISIBLE, side.getChildAt(0).findViewById(R.id.img_correct).getVisibility());
        assertEquals(View.INVISIBLE, side.getChildAt(3).findViewById(R.id.img_correct).getVisibility());
        assertEquals(18, number("select number_correct from " + tests + " where index_test = 1"));
        assertEquals(20, number("select current_question from " + tests + " where index_test = 1"));

        click(test.findViewById(R.id.btn_next_question));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Test 1", shown((TextView) result.findViewById(R.id.tv_test_name)));
        assertEquals("18", shown((TextView) result.findViewById(R.id.tv_score)));
        assertEquals("20", shown((TextView) result.findViewById(R.id.tv_total_question)));
        assertEquals("18/20  (90%)", shown((TextView) result.findViewById(R.id.btn_caculator)));
        click(result.findViewById(R.id.btn_close));
        View card = (View) text(grid, "Test 1").getParent();
        assertEquals("18/20", shown((TextView) card.findViewById(R.id.tv_result)));

        test = openTest(main, "Test 2");
        // Test 2's questions follow Test 1's twenty, so their ids start at firstId + 20. Five are
        // answered and the test is left with back.
        for (int i = 0; i < 5; i++) {
            answer(test, table, firstId + 20 + i, false);
            click(text(root(test), "Next"));
        }
        back();
        // current_question holds the five answered questions, so the resume prompt offers question
        // 6.
        assertEquals(5, number("select current_question from " + tests + " where index_test = 2"));
        test = openTest(main, "Test 2");
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to continue?\n Question 6", shadowOf(resume).getMessage().toString());
        click(resume.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Question 6/20", test.getActionBar().getTitle().toString());
        back();

        // Test 1 is complete, so opening it asks about review instead of resuming.
        test = openTest(main, "Test 1");
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Completed.!\n Do you want review answer?", shadowOf(review).getMessage().toString());
        click(review.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Show Result", shown((Button) test.findViewById(R.id.btn_next_question)));
        assertEquals("Question 20", test.getActionBar().getTitle().toString());
        back();
    }
}
