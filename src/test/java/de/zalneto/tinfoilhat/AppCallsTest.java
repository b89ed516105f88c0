/*
 * Robolectric tests of app-wide calls: the chat context menu's block and delete, picture results,
 * notification channel levels, the rate prompt, mailto links, logout, the zodiac helpers and small
 * dialog and screen helpers. Most tests launch the app through AppTestBase, seed accounts and
 * messages on the backend with register and post, drive MainActivity or TinFoilHatDate directly,
 * then poll with waitFor until the app's background requests have reached the backend.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.ImagePicker;

import de.zalneto.tinfoilhat.EditProfile.MyProfile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AppCallsTest extends AppTestBase {
    /**
     * The send-message endpoint; besides storing a message, its answer shows whether the receiver
     * still accepts messages from the sender, which the chat-menu test reads.
     */
    private static final String MESSAGES = "https://tinfoil-api.example/android12/sendMessage.php";

    /**
     * Puts a view tagged with chatId into the fragment container, opens its context menu, picks
     * item and confirms the dialog that the choice opens. The action runs only after the positive
     * button, so without the last step the backend would stay unchanged.
     */
    private void chooseFromChatMenu(String chatId, int item) {
        View chat = new View(main);
        chat.setTag(chatId);
        ((ViewGroup) main.findViewById(R.id.fragment_container)).addView(chat);
        main.registerForContextMenu(chat);
        // showContextMenu returns false if the view was not registered, so this check fails early
        // rather than at the item selection.
        assertTrue(chat.showContextMenu());
        assertTrue(main.onContextItemSelected(new RoboMenuItem(item)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void chatMenuDeletesOrBlocksTheChat() throws Exception {
        launch();
        String anna = register("Anna", "w");
        String carl = register("Carl", "m");
        TinFoilHatDate.userId = register("Bert", "m");
        // Each of the two other accounts sends the user one message, so the backend holds two
        // before the menu is used.
        post(MESSAGES, "userId=" + TinFoilHatDate.userId + "&benutzername=Anna&nachricht=Hallo&");
        post(MESSAGES, "userId=" + TinFoilHatDate.userId + "&benutzername=Carl&nachricht=Hi&");

        chooseFromChatMenu(anna, R.id.block);
        // Blocking removes the blocked chat's message, which leaves the other account's one.
        waitFor(() -> backend.messages.size() == 1);
        // After the block, a new message from the blocked account is answered "0".
        assertEquals("0", post(MESSAGES, "userId=" + TinFoilHatDate.userId + "&benutzername=Anna&nachricht=Noch da?&"));

        chooseFromChatMenu(carl, R.id.delete);
        waitFor(() -> backend.messages.isEmpty());
        // Deleting only removes the chat: a new message from that account is still answered "1",
        // unlike the blocked one above.
        assertEquals("1", post(MESSAGES, "userId=" + TinFoilHatDate.userId + "&benutzername=Carl&nachricht=Wieder da&"));
    }

    @Test
    public void pictureResultsReachThePhotoEditor() throws Exception {
        launch();
        // The "editProfile4" call through the page's bridge prepares the photo editor for the user
        // "12"; idling the main looper lets the work it posts run before the result arrives.
        TinFoilHatDate.userId = "12";
        ((WebAppInterface) webView().getJavascriptInterface("Android")).showUrl("editProfile4", "12", "x,x,x,x,x,x");
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(main.getCacheDir(), "picked.jpg");
        // A real 300 by 300 JPEG in the cache directory stands for the picked image, so the upload
        // has bytes to send.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A successful picker result starts WebViewActivity again and uploads the file; the
        // upload's progress dialog closing marks its answer.
        main.onActivityResult(ImagePicker.IMAGE_PICKER_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the upload's answer closes the progress dialog that it opened
        waitFor(() -> !TinFoilHatDate.progressShown);
        assertEquals(1, backend.photos.size());

        // An error result with no data intent shows the library's error text as a toast instead of
        // uploading.
        main.onActivityResult(ImagePicker.IMAGE_PICKER_REQUEST_CODE, ImagePicker.RESULT_ERROR, null);
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast());

        // A result with a bitmap in the "data" extra under this request code ends in an insert
        // into MediaStore's external images.
        main.onActivityResult(425953945, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));
    }

    @Test
    public void changedNotificationLevelsDropTheirOldChannels() {
        launch();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String[] old = {"nachrichtenUrgent", "matchUrgent", "likeLow", "newsletterNone"};
        for (String id : old) {
            // Creates the four old channels first, each id naming a kind and a level, as a
            // previous run of the app would have left them.
            TinFoilHatDate.createNotificationChannel(id, id, id, NotificationManager.IMPORTANCE_HIGH);
        }
        // With these levels only matchUrgent survives of the old channels, while the message level
        // 1 is both stored under messageNoti and kept in myNotiMessage.
        TinFoilHatDate.updateNotificationChannels(1, 2, 0, 2, 2, 2, 1, 0);
        assertNull(notifications.getNotificationChannel("nachrichtenUrgent"));
        assertNotNull(notifications.getNotificationChannel("matchUrgent"));
        assertNull(notifications.getNotificationChannel("likeLow"));
        assertNull(notifications.getNotificationChannel("newsletterNone"));
        assertEquals(1, TinFoilHatDate.sharedPref.getInt("messageNoti", -1));
        assertEquals(2, TinFoilHatDate.sharedPref.getInt("newsletterNoti", -1));
        assertEquals(1, TinFoilHatDate.myNotiMessage);
    }

    @Test
    public void ratePromptComesEveryThirtiethUseUntilRated() {
        launch();
        // Below the threshold nothing shows and the call only raises counter, here from 0 to 1.
        TinFoilHatDate.showRateDialog();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, TinFoilHatDate.sharedPref.getInt("counter", 0));

        // With counter at 30 the prompt shows; its positive button marks the app as rated and
        // opens the store's market link.
        TinFoilHatDate.sharedPref.edit().putInt("counter", 30).commit();
        TinFoilHatDate.showRateDialog();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TinFoilHatDate.sharedPref.getBoolean("rated", false));
        assertEquals("market://details?id=de.zalneto.tinfoilhat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Once rated, even counter 60 shows no new dialog, so the latest dialog is still the old
        // prompt.
        TinFoilHatDate.sharedPref.edit().putInt("counter", 60).commit();
        TinFoilHatDate.showRateDialog();
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        // without a store app the store's web page opens
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.zalneto.tinfoilhat")), "browser.app");
        // checkActivities(true) makes startActivity fail for intents no app resolves; the market
        // link has none, so rateApp falls back to the web page that the browser was registered
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TinFoilHatDate.rateApp();
        assertEquals("https://play.google.com/store/apps/details?id=de.zalneto.tinfoilhat",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void mailLinkBecomesAnEmail() {
        launch();
        // The cc, the two bcc addresses split at the semicolon, the percent-encoded subject and
        // the body with plus signs and UTF-8 escapes all land decoded in the ACTION_SENDTO
        // intent's extras.
        TinFoilHatDate.handleMailToLink("mailto:info@zalneto.de?cc=a@b.de&bcc=c@d.de;e@f.de&subject=Hallo%20Welt&body=Gr%C3%BC%C3%9Fe+aus+K%C3%B6ln");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"info@zalneto.de"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"a@b.de"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(new String[]{"c@d.de", "e@f.de"}, mail.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals("Hallo Welt", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Grüße aus Köln", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A link without a recipient starts no activity at all.
        TinFoilHatDate.handleMailToLink("mailto:?subject=Ohne");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutForgetsTheUser() {
        launch();
        TinFoilHatDate.userId = "12";
        TinFoilHatDate.myUsername = "Bert";
        TinFoilHatDate.myPic1 = "https://dating-backend.example/userFotos/1.jpg";
        TinFoilHatDate.astroToken = "token";
        // A profile fragment on the back stack checks that logout clears the fragment manager as
        // well as the fields.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, MyProfile.newInstance(null, null)).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // Logout empties the user's strings, sets mySonne to -1, removes every fragment and stores
        // loggedIn as "0".
        TinFoilHatDate.logout();
        assertEquals("", TinFoilHatDate.userId);
        assertEquals("", TinFoilHatDate.myUsername);
        assertEquals("", TinFoilHatDate.myPic1);
        assertEquals("", TinFoilHatDate.astroToken);
        assertEquals(-1.0, TinFoilHatDate.mySonne, 0);
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("0", TinFoilHatDate.sharedPref.getString("loggedIn", ""));
    }

    @Test
    public void signsFollowThirtyDegreeBands() {
        // Signs come in 30-degree bands from Widder at 0: 95.5 lies in band 3, Krebs, and 120
        // already starts band 4, Löwe, so a band's lower edge belongs to it. Negative -5 still
        // gives Widder, 359.9 the last band Fische, NaN an empty string.
        assertEquals("Widder", TinFoilHatDate.getSign(-5));
        assertEquals("Krebs", TinFoilHatDate.getSign(95.5));
        assertEquals("Löwe", TinFoilHatDate.getSign(120));
        assertEquals("Fische", TinFoilHatDate.getSign(359.9));
        assertEquals("", TinFoilHatDate.getSign(Double.NaN));
        // getSignShort gives three-letter keys, 269.99 still in band 8, and getSignWithout writes
        // umlauts as oe and ue.
        assertEquals("loe", TinFoilHatDate.getSignShort(130));
        assertEquals("sch", TinFoilHatDate.getSignShort(269.99));
        assertEquals("Schuetze", TinFoilHatDate.getSignWithout(250));
        assertEquals("Loewe", TinFoilHatDate.getSignWithout(149));
        // Polarity is 2 for Widder at 0 and 1 for Krebs and Fische, and 0 for NaN.
        assertEquals(2, TinFoilHatDate.getPolarity(0));
        assertEquals(1, TinFoilHatDate.getPolarity(95.5));
        assertEquals(1, TinFoilHatDate.getPolarity(330));
        assertEquals(0, TinFoilHatDate.getPolarity(Double.NaN));
    }

    @Test
    public void helpersOfTheApp() throws Exception {
        Calendar today = Calendar.getInstance();
        // Born on today's date 30 years ago the age is 30; one day later the birthday is tomorrow,
        // so the age is still 29.
        GregorianCalendar birthdayTomorrow = new GregorianCalendar(today.get(Calendar.YEAR) - 30, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(30, TinFoilHatDate.getAge(birthdayTomorrow));
        birthdayTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, TinFoilHatDate.getAge(birthdayTomorrow));

        // Before launch there is no web view activity, so no popup is built and null comes back.
        assertNull("no popup without the web view", TinFoilHatDate.showYesNoPopup("a", "b", null, null));
        launch();
        // loadFromAsset returns the asset's text, and null rather than throwing for an asset that
        // does not exist.
        assertTrue(TinFoilHatDate.loadFromAsset("offline_de.html").contains("Android.reload()"));
        assertNull(TinFoilHatDate.loadFromAsset("missing.html"));

        String anna = register("Anna", "w");
        // sendMatch posts a "new_match" message addressed to the matched account.
        TinFoilHatDate.sendMatch(Integer.parseInt(anna), "own.jpg");
        waitFor(() -> backend.messages.size() == 1);
        assertEquals("new_match", backend.messages.get(0).get("nachricht"));
        assertEquals(anna, backend.messages.get(0).get("to"));

        TinFoilHatDate.showCancelablePopup("Titel", "Text");
        assertEquals("Text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Dialog question = TinFoilHatDate.showYesNoPopup("Frage", "Wirklich?", null, null);
        assertTrue(question.isShowing());

        // A second show while one is up still leaves a showing dialog, and a single hide clears
        // progressShown.
        TinFoilHatDate.showProgressDialog(true, web);
        TinFoilHatDate.showProgressDialog(true, web);
        assertTrue(TinFoilHatDate.progressDialog.isShowing());
        TinFoilHatDate.showProgressDialog(false, web);
        assertFalse(TinFoilHatDate.progressShown);

        assertTrue(TinFoilHatDate.getScreenWidth() > 0);
        // Robolectric's default screen is portrait, so the height exceeds the width.
        assertTrue(TinFoilHatDate.getScreenHeight() > TinFoilHatDate.getScreenWidth());
        // getPixelDensity scales dp by the display density and truncates to int.
        assertEquals((int) (16 * TinFoilHatDate.metrics.density), TinFoilHatDate.getPixelDensity(16));
    }
}
