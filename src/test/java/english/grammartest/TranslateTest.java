/*
 * Robolectric tests of the Translate sheet opened from the main drawer. Before each test a
 * ProxyServer starts on port 0, and its actual port, read back from getAddress, is put into
 * ApiClient's base URL system property; after the test the server stops and the property is
 * cleared. The helpers read dialog text and fill in the input. They also empty the result field
 * and poll until new text appears. The tests cover translating into the stored target, choosing
 * French from the language list and keeping it after reopening, a failed language list, empty
 * input, a failed translation and a missing network.
 */
package english.grammartest;

import static english.grammartest.Screens.click;
import static english.grammartest.Screens.drawerItem;
import static english.grammartest.Screens.startApp;
import static english.grammartest.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.grammartest.full.R;
import com.sun.net.httpserver.HttpServer;

import english.grammartest.model.Language;
import english.grammartest.network.ApiClient;
import english.grammartest.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import translate.api.client.ProxyServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private HttpServer proxy;

    @Before
    public void startProxy() throws Exception {
        proxy = ProxyServer.start(0);
        // Set before the test starts the app, so the base URL already points at this run's proxy
        // port.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + proxy.getAddress().getPort() + "/");
    }

    @After
    public void stopProxy() {
        // HttpServer.stop(0) does not wait for open exchanges to finish. Clearing the property
        // keeps this URL, or the /nowhere/ one, out of later tests in the same JVM.
        proxy.stop(0);
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    private static String shown(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    private static String translate(Dialog sheet, String text) {
        ((EditText) sheet.findViewById(R.id.edt_input)).setText(text);
        TextView result = sheet.findViewById(R.id.tv_response_data);
        // The field is emptied first so that until waits for the new reply rather than returning
        // at once on the previous one.
        result.setText("");
        click(sheet.findViewById(R.id.btn_translate));
        until(() -> result.length() > 0);
        return result.getText().toString();
    }

    @Test
    public void translateIntoTheStoredTargetAndChooseAnother() {
        MainActivity main = startApp();
        drawerItem(main, "Translate");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("English", shown(sheet, R.id.tv_source_name));
        assertEquals("Spanish", shown(sheet, R.id.tv_target_name));
        assertEquals("Yo tengo un bueno libro.", translate(sheet, "I have a good book."));
        // Newlines in the input come back as newlines in the output.
        assertEquals("Hola\namigo", translate(sheet, "Hello\nfriend"));

        click(sheet.findViewById(R.id.tv_choose_target));
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView list = languages.findViewById(R.id.lv_language);
        // The adapter may not be set right after the click, so the test waits before counting
        // items.
        until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("French", list.getAdapter().getItem(1));
        // Position 1, which holds French, with id 1. idle then lets the choice close the language
        // dialog and update the sheet.
        list.performItemClick(null, 1, 1);
        Screens.idle();
        assertFalse(languages.isShowing());
        assertEquals("French", shown(sheet, R.id.tv_target_name));
        assertEquals("Bonjour, my ami", translate(sheet, "Hello, my friend"));
        // The choice is stored as the language code fr and read back on the next opening of the
        // sheet.
        assertEquals("fr", new AppPreferences(main).getTargetLanguage().getLanguage());

        sheet.dismiss();
        Screens.idle();
        drawerItem(main, "Translate");
        assertEquals("French", shown(ShadowDialog.getLatestDialog(), R.id.tv_target_name));
    }

    @Test
    public void aFailedLanguageListIsTold() {
        // Replaces the URL set in startProxy for this test only, so the language request goes to a
        // path under /nowhere/ and must end in the server error toast.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + proxy.getAddress().getPort() + "/nowhere/");
        drawerItem(startApp(), "Translate");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_target));
        until(() -> "A server error occurred!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyInputAFailedTranslationAndNoNetworkAreTold() {
        MainActivity main = startApp();
        // A stored target with code xx makes the later translation fail at the server.
        new AppPreferences(main).saveTargetLanguage(new Language("xx", "Unknown", "xx"));
        drawerItem(main, "Translate");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_input)).setText("");
        click(sheet.findViewById(R.id.btn_translate));
        // Checked without until: empty input is refused before any request is made.
        assertEquals(main.getString(R.string.msg_not_input_data), ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.edt_input)).setText("hello");
        click(sheet.findViewById(R.id.btn_translate));
        // startsWith is used because the toast may carry more text after the message.
        until(() -> ShadowToast.getTextOfLatestToast().startsWith("A server error occurred!"));
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(sheet.findViewById(R.id.btn_translate));
        // Checked at once with no wait, so the lack of a network is found before any request.
        assertEquals(main.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
