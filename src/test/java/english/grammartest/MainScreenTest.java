/*
 * Robolectric tests of the main screen: where each drawer and options menu item leads, how the
 * toolbar button and back press work with the drawer and the exit dialog, whether the topic list
 * shows ad rows, and the premium purchase. Activity starts are read from the activity shadow's
 * queue of started intents. drawerItem and click idle the main looper after each tap, so results
 * can be checked at once.
 */
package english.grammartest;

import static english.grammartest.Screens.app;
import static english.grammartest.Screens.click;
import static english.grammartest.Screens.drawerItem;
import static english.grammartest.Screens.next;
import static english.grammartest.Screens.startApp;
import static english.grammartest.Screens.text;
import static english.grammartest.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.grammartest.full.R;

import english.grammartest.function.setting.SettingActivity;
import english.grammartest.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Product id of the purchase placed on the billing client.
     */
    private static final String PREMIUM = "grammar_full_premium_version";

    /**
     * Each call takes the next intent off the queue, so consecutive calls see consecutive starts,
     * and an empty queue fails the test.
     */
    private static Intent started(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Tapping a drawer item must set the title and subtitle and leave the drawer closed.
     */
    private static void screen(MainActivity main, String item, String title, String subtitle) {
        drawerItem(main, item);
        assertEquals(title, main.getTitle().toString());
        assertEquals(subtitle, main.getActionBar().getSubtitle().toString());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsLeadWhereTheySay() {
        MainActivity main = startApp();
        screen(main, "Intermediate", "Intermediate", "30 Test / 600 Questions");
        assertNotNull(main.findViewById(R.id.rcv_lesson));
        screen(main, "Upper Intermediate", "Upper Intermediate", "30 Test / 600 Questions");
        screen(main, "Spoken English", "Spoken English", "13 Topics");
        // Spoken English replaces the lesson grid, so rcv_lesson is no longer in the view tree.
        assertNull(main.findViewById(R.id.rcv_lesson));
        screen(main, "Main Topics", "Main Topics", "25 Categories & 125 Topics");
        drawerItem(main, "Wrong Question");
        assertEquals("Wrong Question", main.getTitle().toString());

        drawerItem(main, "Setting");
        assertEquals(SettingActivity.class.getName(), started(main).getComponent().getClassName());
        drawerItem(main, "Rate");
        assertEquals("market://details?id=com.grammartest.full", started(main).getDataString());
        drawerItem(main, "More apps");
        assertEquals("market://search?q=pub:Example", started(main).getDataString());
        drawerItem(main, "Send feedback");
        // Feedback goes through a chooser, so the mail intent is the one wrapped in EXTRA_INTENT.
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mailbox.example", mail.getData().getSchemeSpecificPart());
        drawerItem(main, "Translate");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edt_input));
    }

    @Test
    public void toolbarButtonTogglesTheDrawerAndBackClosesItThenAsksToExit() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View button = Screens.drawerButton(main);
        click(button);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(button);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The drawer is opened a third time so that the first back press has an open drawer to
        // close.
        click(button);
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // With the drawer closed, back shows an exit dialog instead of finishing.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        click(exit.findViewById(R.id.btn_rate));
        assertEquals("market://details?id=com.grammartest.full", started(main).getDataString());
        // Rating from the exit dialog leaves the activity running, while the dialog's close button
        // finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuRatesAndInvites() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.grammartest.full", started(main).getDataString());
        shadowOf(main).clickMenuItem(R.id.action_invite_friend);
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.grammartest.full"));
    }

    /**
     * An ad row has no tv_topic_name, so this tells whether the list's first row is an ad row.
     */
    private static boolean showsAdRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcv_topics);
        return list.getChildAt(0).findViewById(R.id.tv_topic_name) == null;
    }

    @Test
    public void theStartRegistersForPushMessagesAndOfflineShowsNoAds() {
        // Clearing the active network before the start builds the list offline, and then no ad row
        // comes first.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(showsAdRows(startApp()));
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }

    @Test
    public void premiumIsUnpaidUntilAPurchaseIsPlacedThenAdsGoAndThePurchaseIsRestored() {
        MainActivity main = startApp();
        assertTrue(showsAdRows(main));
        drawerItem(main, "Premium");
        // Opening Premium with no purchase leaves the stored flag unset.
        assertFalse(new AppPreferences(app()).isPremium());

        main.getBillingClient().placePurchase(new Purchase(PREMIUM, "token-1"));
        drawerItem(main, "Premium");
        // until() idles the main looper in 10 ms steps, up to 500 times, until the purchase has
        // set the flag.
        until(() -> new AppPreferences(app()).isPremium());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are Premium!"));
        // Once the flag is set, tapping Premium gives the full congratulations toast.
        drawerItem(main, "Premium");
        assertEquals("You are Premium! Congratulations!!!", ShadowToast.getTextOfLatestToast());
        // A new start reads the stored flag, so the list has no ad rows and the lesson's banner is
        // gone.
        MainActivity premium = startApp();
        assertFalse(showsAdRows(premium));
        click(text(premium.findViewById(R.id.rcv_topics), "Learn"));
        assertEquals(View.GONE, next(premium).findViewById(R.id.adView).getVisibility());

        // Clearing the stored flag and starting again checks that the start sets premium again
        // from the placed purchase.
        new AppPreferences(app()).setPremium(false);
        startApp();
        until(() -> new AppPreferences(app()).isPremium());
    }
}
