/*
 * Shows one grammar topic as HTML in a WebView. newInstance stores the topic's HTML content and
 * its sub-category name in the fragment arguments. Once the view is ready, onViewReady puts a
 * fixed HTML head that links stylesheets in front of the content, appends a built-in lesson when
 * the sub-category is "Present perfect continuous tense", and loads the result against the app's
 * asset folder. Views are found through getViewById, which caches them in viewCache until
 * onDestroyView clears it.
 */
package english.grammartest.function.maintopic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.grammartest.full.R;

import english.grammartest.ResourceIds;
import english.grammartest.common.baseclass.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicDetailFragment extends BaseFragment {
    /**
     * Maps view ids to views found under the root view; created on first lookup and emptied when
     * the view is destroyed, so no views from an old layout are returned later.
     */
    private HashMap viewCache;

    /**
     * Instance method, so a caller needs an existing instance to make a new one; the instance it
     * is called on is left unchanged. Both strings are checked and a null throws at once.
     */
    @NotNull
    public final TopicDetailFragment newInstance(@NotNull String subCat, @NotNull String content) {
        Intrinsics.checkNotNullParameter(subCat, "subCat");
        Intrinsics.checkNotNullParameter(content, "content");
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onViewReady.
        args.putString("content", content);
        args.putString("subCat", subCat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        // Arguments must have been set, as newInstance does; a fragment created without them fails
        // this null check and throws.
        Bundle args = this.getArguments();
        Intrinsics.checkNotNull(args);
        // The stored content, or an empty string when the key is absent, is appended straight
        // after the closing head tag, so the content supplies its own body markup; for example,
        // content "<p>Hi</p>" gives the head followed directly by <p>Hi</p>.
        String dataDetail = "<!DOCTYPE html>" +
                "    <html>" +
                "    <head>" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
                "    <meta charset=\"utf-8\">" +
                "    <title>Grammar Topic</title>" +
                "    <meta content=\"width=device-width, initial-scale=1.0\" name=\"viewport\">" +
                "    <link href=\"./css/bootstrap.min.css\" rel=\"stylesheet\" type=\"text/css\">" +
                "    <link href=\"./css/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                "    <link href=\"./css/style_responsive.css\" rel=\"stylesheet\">" +
                "    </head>" + args
                .getString("content", "");
        // Arguments are read again; the extra lesson is added only when subCat is present and
        // equals the title below exactly, case included, and areEqual also copes with a null
        // value.
        if (((args = this.getArguments()) != null ? args.getString("subCat") : null) != null) {
            args = this.getArguments();
            if (Intrinsics.areEqual(args != null ? (Object) args.getString("subCat") : (Object) null,
                    (Object) "Present perfect continuous tense")) {
                // Appended after the stored content, so this lesson appears below it; its relative
                // links to types.html and presentperfect.html resolve against the asset base URL
                // given when loading.
                dataDetail = dataDetail + "<div class=\"content\">\n" +
                        "<h4>USE 1 Duration from the Past Until Now</h4>\n" +
                        "<p>We use the present perfect continuous to show that something started in the past and has continued up until now. \"For five minutes,\" \"for two weeks,\" and \"since Tuesday\" are all durations which can be used with the present perfect continuous.</p>\n" +
                        "<div class=\"ex\">\n" +
                        "    <p>Examples:</p>\n" +
                        "    <ul>\n" +
                        "      <li>They <strong>have been talking</strong> for the last hour.</li>\n" +
                        "      <li>She <strong>has been working</strong> at that company for three years.</li>\n" +
                        "      <li>What <strong>have</strong> you <strong>been doing</strong> for the last 30 minutes? </li>\n" +
                        "      <li>James <strong>has been teaching</strong> at the university since June.</li>\n" +
                        "      <li>We <strong>have been waiting </strong> here for over two hours! </li>\n" +
                        "      <li>Why <strong>has</strong> Nancy <strong>not been taking</strong> her medicine for the last three days?</li>\n" +
                        "    </ul>\n" +
                        "</div>\n" +
                        "<h4>USE 2 Recently, Lately</h4>\n" +
                        "<p>You can also use the present perfect continuous WITHOUT a duration such as \"for two weeks.\" Without the duration, the tense has a more general meaning of \"lately.\" We often use the words \"lately\" or \"recently\"  to emphasize this meaning.</p>\n" +
                        "<div class=\"ex\">\n" +
                        "    <p>Examples:</p>\n" +
                        "    <ul>\n" +
                        "      <li>Recently, I <strong>have been feeling</strong> really tired.</li>\n" +
                        "      <li>She <strong>has been watching</strong> too much television lately.</li>\n" +
                        "      <li><strong>Have</strong> you <strong>been exercising</strong> lately? </li>\n" +
                        "      <li>Mary <strong>has been feeling</strong> a little depressed.</li>\n" +
                        "      <li>Lisa <strong>has not been practicing</strong> her English. </li>\n" +
                        "      <li>What <strong>have</strong> you <strong>been doing</strong>? </li>\n" +
                        "    </ul>\n" +
                        "</div>\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "<h4>IMPORTANT</h4>\n" +
                        "<p>Remember that the present perfect continuous has the meaning of \"lately\" or \"recently.\" If you use the present perfect continuous in a question such as \"Have you been feeling alright?\", " +
                        "it can suggest that the person looks sick or unhealthy. " +
                        "A question such as \"Have you been smoking?\" can suggest that you  smell the smoke on the person. " +
                        "Using this tense in a question suggests you can see, smell, hear or feel the results of the action. It is possible to insult someone by using this tense incorrectly.\n" +
                        "</p>\n" +
                        "<h4>REMEMBER Non-Continuous Verbs/ Mixed Verbs</h4>\n" +
                        "<p>It is important to remember that <a href=\"types.html\">non-continuous verbs</a> cannot be used in any continuous tenses. Also, certain non-continuous meanings for <a href=\"types.html\">mixed verbs</a> cannot be used in continuous tenses. Instead of using present perfect continuous with these verbs, you must use <a href=\"presentperfect.html\">present perfect</a>.</p>\n" +
                        "<div class=\"ex\">\n" +
                        "    <p>Examples:</p>\n" +
                        "    <ul>\n" +
                        "      <li>Sam <strong>has been having</strong> his car for two years. <em class=\"incorrect\">Not Correct</em></li>\n" +
                        "      <li>Sam <strong>has had</strong> his car for two years. <em class=\"correct\">Correct</em></li>\n" +
                        "      </ul>\n" +
                        "</div>\n" +
                        "<h4>ADVERB PLACEMENT</h4>\n" +
                        "<p>The examples below show the placement for grammar adverbs such as: always, only, never, ever, still, just, etc.</p>\n" +
                        "<div class=\"ex\">\n" +
                        "    <p>Examples:</p>\n" +
                        "    <ul>\n" +
                        "      <li>You have <strong>only</strong> been waiting here for one hour.</li>\n" +
                        "      <li>Have you <strong>only</strong> been waiting here for one hour?</li>\n" +
                        "      </ul>\n" +
                        "</div>\n" +
                        "<h4>ACTIVE / PASSIVE</h4>\n" +
                        "<div class=\"ex\">\n" +
                        "    <p>Examples:</p>\n" +
                        "    <ul>\n" +
                        "      <li>Recently, John <strong>has been doing</strong> the work. <em class=\"comment\">Active</em></li>\n" +
                        "      <li>Recently, the work <strong>has been being done</strong> by John. <em class=\"comment\">Passive</em></li>\n" +
                        "      </ul>\n" +
                        "</div>\n" +
                        "<p>NOTE: Present perfect continuous is less commonly used in its passive form.</p>\n\n" +
                        "\n" +
                        "</div>";
            }
        }

        // Relies on the view already existing, since getViewById returns null when the fragment
        // has no root view.
        WebView webView = (WebView) this.getViewById(ResourceIds.ViewIds.myWebView);
        webView.loadDataWithBaseURL("file:///android_asset/", dataDetail, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutResId() {
        // The inflated layout must contain the view looked up as myWebView in onViewReady.
        return R.layout.fragment_detail_page;
    }

    /**
     * Returns the cached view for the id, else finds it under the root view and caches the result;
     * with no root view yet it returns null without caching. A search that finds nothing caches
     * null, so the next call searches again.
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
    public void onDestroyView() {
        // The cache is cleared after the view is torn down so that a recreated view is looked up
        // afresh.
        super.onDestroyView();
        this.clearViewCache();
    }
}
