/*
 * Tests TinFoilHatDate.login against the backend: the profile fields filled from a full account,
 * the screen chosen by what the account lacks, the update dialog, an error toast for a broken
 * account, the welcome messages after a recommendation, and the update card itself. Accounts are
 * seeded with register and post, and each check waits with waitFor for the login's asynchronous
 * answers.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.zalneto.tinfoilhat.EditProfile.BasicSettings;
import de.zalneto.tinfoilhat.EditProfile.SearchSettings;
import de.zalneto.tinfoilhat.Login.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

public class LoginTest extends AppTestBase {
    /**
     * Base path of the message and token endpoints used to seed data.
     */
    private static final String API = "https://tinfoil-api.example/android12/";

    @Test
    public void loginFillsTheProfileAndShowsTheApp() throws Exception {
        launch();
        String me = register("Bert", "m");
        // One message to the new account makes the unread bubble show 1 after login.
        post(API + "sendMessage.php", "userId=" + me + "&nachricht=Hallo&");
        // a Wi-Fi manager that knows no connection
        WifiManager wifi = main.getSystemService(WifiManager.class);
        // Wraps the real service so that getConnectionInfo returns null, so login must get through
        // without any Wi-Fi details.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.WIFI_SERVICE, new WifiManager(main, ReflectionHelpers.getField(wifi, "mService"), Looper.getMainLooper()) {
            @Override
            public WifiInfo getConnectionInfo() {
                return null;
            }
        });
        // An empty argument means no recommender; the bubble becoming visible marks the end of the
        // login's requests.
        TinFoilHatDate.login("");
        waitFor(() -> main.findViewById(R.id.dialogUnreadBubble).getVisibility() == View.VISIBLE);

        assertEquals("1", ((TextView) main.findViewById(R.id.dialogUnreadBubble)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(me, TinFoilHatDate.userId);
        assertEquals("Bert", TinFoilHatDate.myUsername);
        // The hometown keeps city and state but drops the country and gains a space after the
        // comma, while the birth town is stored just as registered.
        assertEquals("Köln, Nordrhein-Westfalen", TinFoilHatDate.myHometown);
        assertEquals("Bremen,Deutschland,53.08,8.80", TinFoilHatDate.myBirthTown);
        assertEquals(14, TinFoilHatDate.myBirthHour);
        // Registration date 20 July 1990 at 14 o'clock fills myBirthtime, and the sun position
        // derived from it lies in the Krebs band.
        assertEquals(1990, TinFoilHatDate.myBirthtime.get(Calendar.YEAR));
        assertEquals(Calendar.JULY, TinFoilHatDate.myBirthtime.get(Calendar.MONTH));
        assertEquals(20, TinFoilHatDate.myBirthtime.get(Calendar.DAY_OF_MONTH));
        // memberSince is the registration, which happened this year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), TinFoilHatDate.myMemberSince.get(Calendar.YEAR));
        assertEquals("Krebs", TinFoilHatDate.getSign(TinFoilHatDate.mySonne));
        assertTrue(TinFoilHatDate.myWantsLove && TinFoilHatDate.myWantsFriends);
        assertFalse(TinFoilHatDate.astroToken.isEmpty());
    }

    @Test
    public void loginAnswersChooseTheNextScreen() throws Exception {
        launch();
        // With no account on the backend, login leads to the basic settings screen.
        TinFoilHatDate.login("");
        waitFor(() -> TinFoilHatDate.activeFragment instanceof BasicSettings && TinFoilHatDate.activeFragment.isResumed());

        register("Bert", "m");
        // An account that wants neither love nor friends is sent to the search settings with the
        // bottom navigation hidden.
        post("https://dating-app.example/android12/updateSettingsSearch.php", "loveWant=0&friendsWant=0&");
        // A token record with version 40 is stored before this login, after which the update
        // dialog is added under the tag "Update Dialog".
        post(API + "updateFirebaseToken.php", "email=&appToken=t&version=40&");
        TinFoilHatDate.login("");
        waitFor(() -> TinFoilHatDate.activeFragment instanceof SearchSettings);
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Update Dialog") instanceof UpdateDialog);

        // A memberSince that cannot be parsed makes login fail with its error toast instead of
        // showing a screen.
        backend.accounts.get(0).put("memberSince", "kaputt");
        TinFoilHatDate.login("");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Fehler beim einloggen"));
    }

    @Test
    public void loginFromTheRecommenderSendsBothWelcomes() throws Exception {
        launch();
        String anna = register("Anna", "w");
        String bert = register("Bert", "m");
        TinFoilHatDate.myRecommendedBy = "Anna";
        // Logging in with the recommender's name sends two automatic messages, one each way, to
        // the new user and to the recommender.
        TinFoilHatDate.login("Anna");
        waitFor(() -> backend.messages.size() == 2);
        // The two requests can finish in either order, so each message is picked by its receiver.
        Map<String, String> toBert = backend.messages.get(0).get("to").equals(bert) ? backend.messages.get(0) : backend.messages.get(1);
        Map<String, String> toAnna = backend.messages.get(0).get("to").equals(anna) ? backend.messages.get(0) : backend.messages.get(1);
        assertEquals(anna, toBert.get("from"));
        assertTrue(toBert.get("nachricht").startsWith("Hallo Bert, dies ist eine automatische Nachricht von Anna"));
        assertTrue(toAnna.get("nachricht").startsWith("Hallo Anna, dies ist eine automatische Nachricht von Bert"));
    }

    @Test
    public void updateDialogOpensTheStoreAndCloses() {
        launch();
        UpdateDialog.newInstance().show(main.getSupportFragmentManager(), "Update Dialog");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Update Dialog");
        View card = dialog.getView();
        assertEquals("Neue Version", ((TextView) card.findViewById(R.id.head)).getText().toString());
        // The button opens the market link, and the close button removes the fragment once the
        // main looper runs.
        card.findViewById(R.id.button).performClick();
        assertEquals("market://details?id=de.zalneto.tinfoilhat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        card.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Update Dialog"));
    }
}
