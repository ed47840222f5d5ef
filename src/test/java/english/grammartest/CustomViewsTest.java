/*
 * Robolectric tests of three custom UI parts. The first checks that text views in a layout row get
 * their font from their style through TypefaceManager. The second checks the two-tab switch's
 * selection, colors and listener calls. The third checks the page requests made by
 * EndlessRecyclerOnScrollListener. The tests build a bare Activity and set its content, and
 * Screens.click and Screens.idle drive the taps and the looper.
 */
package english.grammartest;

import static english.grammartest.Screens.click;
import static english.grammartest.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grammartest.full.R;

import english.grammartest.common.customview.CustomTextView;
import english.grammartest.common.customview.PublicDraftTabView;
import english.grammartest.common.customview.TypefaceManager;
import english.grammartest.paging.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    @Test
    public void layoutTextViewsUseTheAppFontsByStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.item_topics, new FrameLayout(activity), false);
        Typeface bold = TypefaceManager.instance.getTypeface(activity, Typeface.BOLD);
        Typeface regular = TypefaceManager.instance.getTypeface(activity, Typeface.NORMAL);
        assertNotNull(bold);
        assertNotNull(regular);
        assertNotSame(bold, regular);
        assertSame(bold, ((CustomTextView) row.findViewById(R.id.tv_topic_name)).getTypeface());
        assertSame(regular, ((CustomTextView) row.findViewById(R.id.tv_progress)).getTypeface());
    }

    @Test
    public void tabSwitchChangesSelectionOnTapsAndTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublicDraftTabView tabs = new PublicDraftTabView(activity);
        activity.setContentView(tabs);
        idle();
        List<String> told = new ArrayList<>();
        tabs.setTabClickListener(new PublicDraftTabView.TabClickListener() {
            @Override
            public void onPublicTabSelected() {
                told.add("public");
            }

            @Override
            public void onDraftTabSelected() {
                told.add("draft");
            }
        });
        TextView publicTab = tabs.findViewById(R.id.tv_public);
        TextView draftTab = tabs.findViewById(R.id.tv_draft);
        assertTrue(tabs.isPublicSelected());
        click(draftTab);
        click(draftTab);
        assertFalse(tabs.isPublicSelected());
        assertEquals(activity.getColor(R.color.white), draftTab.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorPrimary), publicTab.getCurrentTextColor());
        // An unselected tab has no background, and the selected tab shows white text.
        assertEquals(null, publicTab.getBackground());
        click(publicTab);
        assertEquals(List.of("draft", "public"), told);
        tabs.setTabSelected(false);
        assertEquals(activity.getColor(R.color.white), draftTab.getCurrentTextColor());
        assertEquals(List.of("draft", "public"), told);
    }

    /**
     * Holds 20 rows, each 50 px tall. count is a plain field, so the test can grow the list to 40
     * rows and call notifyDataSetChanged.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 20;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void scrollingNearTheEndAsksForTheNextPageOnceForEachGrowth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        Rows rows = new Rows();
        list.setAdapter(rows);
        activity.setContentView(list);
        idle();
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(layout) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        });
        list.scrollBy(0, 100);
        assertEquals(List.of(), pages);
        list.scrollBy(0, 10_000);
        // Leaving and re-reaching the same end must not repeat the request.
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        assertEquals(List.of(2), pages);
        // Growing the list is what allows a further page to be requested.
        rows.count = 40;
        rows.notifyDataSetChanged();
        idle();
        list.scrollBy(0, 50);
        assertEquals(List.of(2), pages);
        list.scrollBy(0, 10_000);
        assertEquals(List.of(2, 3), pages);
    }
}
