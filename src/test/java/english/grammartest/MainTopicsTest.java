/*
 * Robolectric tests of the Main Topics and Spoken English lists and the pages they open. They read
 * the lists through texts and scrollTo, which look only at shown views. They count the distinct
 * banner views that ad rows hold while scrolling. They also follow Learn and topic taps into the
 * activities these start, checking the HTML each page's web view was last given.
 */
package english.grammartest;

import static english.grammartest.Screens.back;
import static english.grammartest.Screens.click;
import static english.grammartest.Screens.drawerItem;
import static english.grammartest.Screens.html;
import static english.grammartest.Screens.next;
import static english.grammartest.Screens.root;
import static english.grammartest.Screens.scrollTo;
import static english.grammartest.Screens.startApp;
import static english.grammartest.Screens.text;
import static english.grammartest.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import english.grammartest.function.maintopic.SubTopicActivity;
import english.grammartest.function.spoken.SpokenPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTopicsTest {

    @Test
    public void mainTopicsListsTheShippedCategoriesWithTheirProgress() {
        MainActivity main = startApp();
        assertEquals("Main Topics", main.getTitle().toString());
        RecyclerView list = main.findViewById(com.grammartest.full.R.id.rcv_topics);
        List<String> first = texts(list);
        // The first five shown texts in the list belong to the Present Tenses row.
        assertEquals(List.of("Present Tenses", "Progress: 0/4", "Total: 4 questions", "Learn", "Test Now"), first.subList(0, 5));
        // scrollTo starts from the top and steps half the list's height until the later category
        // shows.
        scrollTo(list, "Subject-Verb Agreement");
        assertTrue(texts(list).containsAll(List.of("Subject-Verb Agreement", "Progress: 0/2", "Total: 2 questions")));
    }

    @Test
    public void eachAdRowHasItsOwnBanner() {
        RecyclerView list = startApp().findViewById(com.grammartest.full.R.id.rcv_topics);
        Set<AdView> banners = new HashSet<>();
        // From the top, sixty steps of 200 px cover 12,000 px of list. The HashSet compares views
        // by identity, since View keeps Object's equality, so a banner object reused between rows
        // counts once.
        list.scrollBy(0, -1_000_000);
        for (int i = 0; i < 60; i++) {
            Screens.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // An ad row is a container whose only child is an AdView.
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 && ((ViewGroup) row).getChildAt(0) instanceof AdView) {
                    banners.add((AdView) ((ViewGroup) row).getChildAt(0));
                }
            }
            list.scrollBy(0, 200);
        }
        assertEquals(4, banners.size());
    }

    @Test
    public void learnShowsTheCategoryPagesAsTabs() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(com.grammartest.full.R.id.rcv_topics);
        String last = learn(main, list, "Present Tenses", "Present simple tense", "Present continuous tense",
                "Present perfect tense", "Present perfect continuous tense");
        // The last Present Tenses tab is the perfect continuous page, whose HTML holds this
        // heading.
        assertTrue(last.contains("USE 1 Duration from the Past Until Now"));
        learn(main, list, "Modal Verbs", "Can, must, should and may");
    }

    /** Opens the category's lesson, shows each page and returns the last page's HTML. */
    private static String learn(MainActivity main, RecyclerView list, String category, String... pages) {
        // The row is the parent of the category title, and its own Learn button is tapped so that
        // another row's button is not picked.
        View row = (View) scrollTo(list, category).getParent();
        click(text(row, "Learn"));
        Activity lesson = next(main);
        assertTrue(lesson instanceof SubTopicActivity);
        assertEquals(category, text(root(lesson), category).getText().toString());
        // The tab views sit in the first child of the tabs view, one per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) lesson.findViewById(com.grammartest.full.R.id.tabs)).getChildAt(0);
        assertEquals(pages.length, tabs.getChildCount());
        Set<String> shown = new HashSet<>();
        String html = null;
        for (String page : pages) {
            click(text(tabs, page));
            html = html(lesson.findViewById(com.grammartest.full.R.id.myWebView));
            assertTrue(html.contains("<h4>"));
            // The set must end as large as pages, so every tab loads different HTML, and each must
            // contain an h4 heading.
            shown.add(html);
        }
        assertEquals(pages.length, shown.size());
        back();
        return html;
    }

    @Test
    public void spokenEnglishListsTheTopicsInOrderAndOpensOne() {
        MainActivity main = startApp();
        drawerItem(main, "Spoken English");
        assertEquals("Spoken English", main.getTitle().toString());
        RecyclerView list = main.findViewById(com.grammartest.full.R.id.rcv_topics);
        assertEquals(List.of("Greetings", "Introducing yourself", "Asking for directions", "Shopping"), texts(list).subList(0, 4));
        // Tapping the row, the title's parent, opens the topic page, whose title text() then
        // asserts is shown.
        click((View) text(list, "Shopping").getParent());
        Activity page = next(main);
        assertTrue(page instanceof SpokenPageActivity);
        text(root(page), "Shopping");
        assertTrue(html(page.findViewById(com.grammartest.full.R.id.myWebView)).contains("How much is this?"));
        click(page.findViewById(com.grammartest.full.R.id.btn_translate));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.grammartest.full.R.id.edt_input));
    }
}
