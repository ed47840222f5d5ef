/*
 * Robolectric tests that open the Countable Nouns quiz from a topic row's Test Now view on the
 * main list and answer questions by option number. They check the action bar title, the label of
 * the check button, the side list, the dialogs, and the current_question value read back from
 * CategoryTopic with a SQL query. The first test makes one wrong try, finishes all four questions,
 * reads the result dialog and tries again. The second leaves after two answers and checks that
 * reopening offers to continue at question 3, while another topic still starts at question 1.
 */
package english.grammartest;

import static english.grammartest.Screens.back;
import static english.grammartest.Screens.click;
import static english.grammartest.Screens.next;
import static english.grammartest.Screens.number;
import static english.grammartest.Screens.root;
import static english.grammartest.Screens.scrollTo;
import static english.grammartest.Screens.startApp;
import static english.grammartest.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.grammartest.full.R;

import english.grammartest.function.maintopic.TopicTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicTestTest {
    /** The right option (1 to 4) of each question of Countable Nouns, in order. */
    private static final int[] ANSWERS = {2, 3, 2, 2};

    /**
     * Looks for "Test Now" in the parent of the view that scrollTo returns for the category, so
     * the click lands on that category's row and not another row's. Then it asserts that the next
     * activity started from main is the quiz.
     */
    private static Activity testNow(MainActivity main, String category) {
        RecyclerView list = main.findViewById(R.id.rcv_topics);
        click(text((View) scrollTo(list, category).getParent(), "Test Now"));
        Activity test = next(main);
        assertTrue(test instanceof TopicTestActivity);
        return test;
    }

    /**
     * Option 1 to 4 picks ll_option_1 to ll_option_4 through option - 1, so 2 gives options[1]; 0
     * or 5 throws ArrayIndexOutOfBoundsException. The check button must be enabled once an option
     * is picked.
     */
    private static void answer(Activity test, int option) {
        int[] options = {R.id.ll_option_1, R.id.ll_option_2, R.id.ll_option_3, R.id.ll_option_4};
        click(test.findViewById(options[option - 1]));
        Button check = test.findViewById(R.id.btn_next_question);
        assertTrue(check.isEnabled());
        click(check);
    }

    /**
     * The same button serves as Check, Next and Finish Test, so its label shows which step the
     * quiz is on.
     */
    private static String button(Activity test) {
        return ((Button) test.findViewById(R.id.btn_next_question)).getText().toString();
    }

    @Test
    public void topicTestToTheEndWithOneWrongAnswer() {
        MainActivity main = startApp();
        Activity test = testNow(main, "Countable Nouns");
        assertEquals("Question 1/4", test.getActionBar().getTitle().toString());
        text(root(test), "How ___ apples do you want?");

        // Option 1 is wrong for question 1: an X is shown, another option can still be picked, and
        // the check button stays disabled until one is.
        answer(test, 1);
        assertEquals("X", ((TextView) test.findViewById(R.id.tv_text_animation)).getText().toString());
        assertTrue(test.findViewById(R.id.ll_option_2).isEnabled());
        assertFalse(test.findViewById(R.id.btn_next_question).isEnabled());

        answer(test, 2);
        assertEquals("Many goes with countable nouns.", ((TextView) test.findViewById(R.id.tv_msg_explantion)).getText().toString());
        // Option 2 is shown as b in the side list, so the first row's tv_option_b gets the correct
        // circle. The same menu item is clicked again below to close the list.
        shadowOf(test).clickMenuItem(R.id.action_open_list);
        Screens.idle();
        RecyclerView side = test.findViewById(R.id.rcv_list_question);
        assertEquals(R.drawable.bg_circle_correct, shadowOf(side.getChildAt(0).findViewById(R.id.tv_option_b).getBackground()).getCreatedFromResId());
        shadowOf(test).clickMenuItem(R.id.action_open_list);
        // Clicking the explanation copies its text to the clipboard.
        click(test.findViewById(R.id.tv_msg_explantion));
        ClipboardManager clipboard = (ClipboardManager) test.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Many goes with countable nouns.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(test).clickMenuItem(R.id.action_translate);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edt_input));
        // The translate dialog is dismissed so that later getLatestDialog calls see only the
        // quiz's own dialogs.
        ShadowDialog.getLatestDialog().dismiss();
        click(text(root(test), "Next"));
        assertEquals("Question 2/4", test.getActionBar().getTitle().toString());
        // Answers questions 2 to 4 with ANSWERS[1..3]. Next is clicked only after i = 1 and 2, so
        // after the last answer the button shows Finish Test and the question drawer is open.
        for (int i = 1; i < ANSWERS.length; i++) {
            answer(test, ANSWERS[i]);
            if (i < ANSWERS.length - 1) {
                click(test.findViewById(R.id.btn_next_question));
            }
        }
        assertEquals("Finish Test", button(test));
        assertTrue(((DrawerLayout) test.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START));
        assertEquals(4, number("select current_question from CategoryTopic where name = ?", "Countable Nouns"));

        click(test.findViewById(R.id.btn_next_question));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Countable Nouns", ((TextView) result.findViewById(R.id.tv_test_name)).getText().toString());
        // The score is 4 of 4 even though question 1 had a wrong try first.
        assertEquals("4", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("4", ((TextView) result.findViewById(R.id.tv_total_question)).getText().toString());
        assertEquals("4/4  (100%)", ((TextView) result.findViewById(R.id.btn_caculator)).getText().toString());
        click(result.findViewById(R.id.btn_try_again));
        assertEquals("Question 1/4", test.getActionBar().getTitle().toString());
        assertEquals("Check", button(test));
        // After Try Again, one more answer and leaving, the stored current_question is still 4,
        // not 1.
        answer(test, ANSWERS[0]);
        back();
        assertEquals(4, number("select current_question from CategoryTopic where name = ?", "Countable Nouns"));
    }

    @Test
    public void leavingHalfwaySavesProgressAndTheNextOpeningContinues() {
        MainActivity main = startApp();
        Activity test = testNow(main, "Countable Nouns");
        answer(test, ANSWERS[0]);
        click(test.findViewById(R.id.btn_next_question));
        answer(test, ANSWERS[1]);
        back();
        // Two answers were checked before leaving, so 2 is stored and the row reads Progress: 2/4.
        assertEquals(2, number("select current_question from CategoryTopic where name = ?", "Countable Nouns"));
        RecyclerView list = main.findViewById(R.id.rcv_topics);
        text((View) scrollTo(list, "Countable Nouns").getParent(), "Progress: 2/4");

        test = testNow(main, "Countable Nouns");
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text has a real newline. replace turns it into a backslash and n so that it
        // matches the escaped "\\n" expected here. The offered question is 3, one past the 2
        // stored.
        assertEquals("Do you want to continue?\\n Question 3", shadowOf(resume).getMessage().toString().replace("\n", "\\n"));
        click(resume.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Question 3/4", test.getActionBar().getTitle().toString());
        text(root(test), "The ___ are in the garden.");
        back();

        // Progress is kept for each topic: another topic still opens at question 1, here of 2.
        test = testNow(main, "Subject-Verb Agreement");
        assertEquals("Question 1/2", test.getActionBar().getTitle().toString());
    }
}
