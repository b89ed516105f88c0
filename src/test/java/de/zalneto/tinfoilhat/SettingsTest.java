/*
 * Tests the profile settings screens BasicSettings, SearchSettings, SpirituellFragment and
 * MessagesSettings in their "registration" and "menu" modes. Each test shows a screen in
 * MainActivity's container, fills its views and clicks its button. It then reads the popup of a
 * failed check, or waits until the fake backend's newest account and the static TinFoilHatDate
 * fields hold the sent values. In registration mode a save moves on to the next screen, from basic
 * to search to spiritual to photos. In menu mode the button reads "Speichern" and the save answers
 * on the same screen.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.zalneto.tinfoilhat.EditProfile.BasicSettings;
import de.zalneto.tinfoilhat.EditProfile.FotoFragment;
import de.zalneto.tinfoilhat.EditProfile.MessagesSettings;
import de.zalneto.tinfoilhat.EditProfile.MyAutoCompleteTextView;
import de.zalneto.tinfoilhat.EditProfile.SearchSettings;
import de.zalneto.tinfoilhat.EditProfile.SpirituellFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SettingsTest extends AppTestBase {

    /** Shows a screen in MainActivity's container, as the app's transactions do. */
    private View show(Fragment screen) {
        // Kept in step with the shown screen, since the tests detect the app's own screen changes
        // through activeFragment.
        TinFoilHatDate.activeFragment = screen;
        // Put on the back stack so that a back press can pop it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getView();
    }

    /** Runs the main looper until the answer's popup shows: the request's progress dialog is an AlertDialog too. */
    private static String awaitPopup() throws InterruptedException {
        waitFor(() -> {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && !(shown instanceof ProgressDialog) && shown.isShowing();
        });
        return popup();
    }

    private static String popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Dismissing keeps a later awaitPopup from accepting this dialog, which would still be the
        // latest one but no longer showing.
        dialog.dismiss();
        return message;
    }

    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private Map<String, String> account() {
        // The last account added to the fake backend.
        return backend.accounts.get(backend.accounts.size() - 1);
    }

    @Test
    public void registrationChecksEachFieldThenRegisters() throws Exception {
        launch();
        View form = show(BasicSettings.newInstance("registration", "", "", ""));
        Button submit = form.findViewById(R.id.button);

        // The checks run in a fixed order and stop at the first failure: username, birth date,
        // hometown, gender, e-mail format, then the server's duplicate check.
        submit.performClick();
        assertEquals("Bitte gib einen Benutzernamen mit min. 4 Stellen an.", popup());
        type(form, R.id.username, "Bert");
        submit.performClick();
        assertEquals("Bitte gib dein Geburtsdatum an.", popup());

        form.findViewById(R.id.birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        // The picker's latest allowed date lies at least 18 years back.
        assertTrue(date.getDatePicker().getMaxDate() <= adult.getTimeInMillis());
        date.updateDate(1990, Calendar.JULY, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1990, TinFoilHatDate.myBirthtime.get(Calendar.YEAR));
        assertFalse(((EditText) form.findViewById(R.id.birthday)).getText().toString().isEmpty());
        form.findViewById(R.id.birthtime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("14:30", ((EditText) form.findViewById(R.id.birthtime)).getText().toString());
        submit.performClick();
        assertEquals("Bitte gib deinen Wohnort an.", popup());

        MyAutoCompleteTextView home = form.findViewById(R.id.lifelocation);
        home.setText("Xyz");
        // A text with no match shows the not-found panel, which its close button hides again.
        waitFor(() -> form.findViewById(R.id.notFound).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.notFound).getVisibility());
        home.setText("Köl");
        waitFor(() -> home.getAdapter().getCount() == 1);
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(home.getAdapter());
        // The suggestion popup is never opened, so the listener is called directly with a list
        // over the same adapter, picking row 0.
        home.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("Köln, Deutschland", home.getText().toString());
        assertEquals("Köln,Deutschland,50.94,6.96", TinFoilHatDate.myHometown);
        submit.performClick();
        assertEquals("Bitte wähle Dein Geschlecht!", popup());

        ((RadioButton) form.findViewById(R.id.radio1_1)).setChecked(true);
        // The e-mail is set on the static field, and reset to "" so the next submit gets past this
        // check.
        TinFoilHatDate.myEmail = "kein-mail";
        submit.performClick();
        assertEquals("E-Mail Adresse hat falsches Format.", popup());
        TinFoilHatDate.myEmail = "";

        // An account with the same name already exists, so the server refuses the registration.
        register("Bert", "m");
        submit.performClick();
        assertEquals("Der Benutzername Bert ist schon vergeben.", awaitPopup());

        type(form, R.id.username, "Berta");
        type(form, R.id.empfohlen, "Anna");
        submit.performClick();
        waitFor(() -> TinFoilHatDate.activeFragment instanceof SearchSettings);
        assertEquals(account().get("userId"), TinFoilHatDate.userId);
        assertEquals("Berta", account().get("benutzername"));
        assertEquals("m", account().get("geschlecht"));
        assertEquals("20", account().get("tag"));
        // Calendar.JULY is month 6 counting from zero; the server receives "7", with day "20" and
        // hour "14" from the pickers.
        assertEquals("7", account().get("monat"));
        assertEquals("14", account().get("stunde"));
        assertEquals("Anna", account().get("empfohlen"));
    }

    @Test
    public void basicSettingsFromTheMenuSaveTheProfile() throws Exception {
        launch();
        register("Bert", "m");
        // Set before the login so that the login loads sound as off.
        account().put("mitTon", "0");
        TinFoilHatDate.login("");
        waitFor(() -> "Bert".equals(TinFoilHatDate.myUsername));
        View form = show(BasicSettings.newInstance("menu", "", "", ""));
        EditText name = form.findViewById(R.id.username);
        assertEquals("Bert", name.getText().toString());
        assertEquals("Speichern", ((Button) form.findViewById(R.id.button)).getText().toString());
        assertEquals("Bremen, Deutschland", ((EditText) form.findViewById(R.id.birthlocation)).getText().toString());

        ((CheckBox) form.findViewById(R.id.showAge)).setChecked(false);
        form.findViewById(R.id.button).performClick();
        // A set lastSearchUpdate marks that the save's answer has been processed.
        waitFor(() -> TinFoilHatDate.lastSearchUpdate != null);
        assertEquals("0", account().get("showAge"));
        // the stored sound setting, which this screen doesn't show, stays off
        assertEquals("0", account().get("mitTon"));
        assertFalse(TinFoilHatDate.myWithSound);

        // a new birth time logs in again
        String token = TinFoilHatDate.astroToken;
        form.findViewById(R.id.birthtime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(6, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.button).performClick();
        // A new astroToken shows the second login has completed.
        waitFor(() -> !token.equals(TinFoilHatDate.astroToken));
        assertEquals("6", account().get("stunde"));

        // a rename that the server refuses doesn't lock the username
        Date renamed = TinFoilHatDate.benutzernameChanged;
        // With no accounts left, the backend answers "Kein Konto".
        backend.accounts.clear();
        name.setText("Berthold");
        form.findViewById(R.id.button).performClick();
        assertEquals("Kein Konto", awaitPopup());
        // Same instance: the refused rename recorded no new rename date.
        assertSame(renamed, TinFoilHatDate.benutzernameChanged);
    }

    /** Logs in with the account's last rename on that day and shows BasicSettings("menu"). */
    private EditText usernameAfterRename(Calendar renamed) throws Exception {
        // Locale.ROOT keeps the digits of the date text the same under any default locale.
        account().put("benutzernameChanged", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(renamed.getTime()));
        String token = TinFoilHatDate.astroToken;
        TinFoilHatDate.login("");
        waitFor(() -> !token.equals(TinFoilHatDate.astroToken));
        return show(BasicSettings.newInstance("menu", "", "", "")).findViewById(R.id.username);
    }

    @Test
    public void usernameStaysLockedSixMonthsAfterARename() throws Exception {
        launch();
        register("Bert", "m");
        Calendar renamed = Calendar.getInstance();
        // Seven months back is past the six-month lock, so the field is enabled and focusing it
        // only shows the notice.
        renamed.add(Calendar.MONTH, -7);
        EditText name = usernameAfterRename(renamed);
        assertTrue(name.isEnabled());
        name.requestFocus();
        assertEquals("Du kannst den Benutzernamen nur einmal alle 6 Monate ändern.", popup());

        // Now the rename lies five months back, inside the lock, so the field is disabled.
        renamed.add(Calendar.MONTH, 2);
        assertFalse(usernameAfterRename(renamed).isEnabled());
    }

    @Test
    public void searchSettingsNeedOneWishThenSave() throws Exception {
        launch();
        register("Bert", "m");
        TinFoilHatDate.myGender = "m";
        TinFoilHatDate.myHometown = "Köln,Deutschland,50.94,6.96";
        View form = show(SearchSettings.newInstance("registration", null));
        assertEquals("um Köln, Deutschland", ((TextView) form.findViewById(R.id.townLove)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.radio1_2)).isChecked());

        ((CheckBox) form.findViewById(R.id.search1)).setChecked(false);
        ((CheckBox) form.findViewById(R.id.search2)).setChecked(false);
        // With both boxes off, layout1 is hidden and the submit refuses to save.
        assertEquals(View.GONE, form.findViewById(R.id.layout1).getVisibility());
        form.findViewById(R.id.button).performClick();
        assertEquals("Bitte aktiviere mindestens eine der beiden Checkboxen!", popup());

        ((CheckBox) form.findViewById(R.id.search2)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.radio3_2)).setChecked(true);
        form.findViewById(R.id.button).performClick();
        waitFor(() -> TinFoilHatDate.activeFragment instanceof SpirituellFragment);
        // search1 off and search2 on give loveWant "0" and friendsWant "1"; radio3_2 gives the
        // sorting "zeit".
        assertEquals("0", account().get("loveWant"));
        assertEquals("1", account().get("friendsWant"));
        assertEquals("0", account().get("friendsGender"));
        assertEquals("zeit", account().get("sortierung"));
    }

    @Test
    public void searchSettingsFromTheMenu() throws Exception {
        launch();
        register("Bert", "m");
        TinFoilHatDate.login("");
        waitFor(() -> "Bert".equals(TinFoilHatDate.myUsername));
        TinFoilHatDate.myLoveAgeFrom = 20;
        TinFoilHatDate.myLoveAgeTo = 40;
        View form = show(SearchSettings.newInstance("menu", null));
        assertEquals("20 bis 40 Jahre", ((TextView) form.findViewById(R.id.textAge1)).getText().toString());
        // dragging the lower age thumb to the bar's end stops at the upper one
        View ages = form.findViewById(R.id.rangeSeekbar1_1);
        long now = SystemClock.uptimeMillis();
        // The down at 20% of the width lands on the lower thumb; the move goes to the bar's last
        // pixel.
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ages.getWidth() * 0.2f, 10, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, ages.getWidth() - 1, 10, 0));
        // While dragging, the stored value stays unchanged; it is only written on the up event.
        assertEquals(20, TinFoilHatDate.myLoveAgeFrom);
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, ages.getWidth() - 1, 10, 0));
        // The lower bound stops at the upper bound, so the range becomes 40 to 40.
        assertEquals(40, TinFoilHatDate.myLoveAgeFrom);
        assertEquals("40 bis 40 Jahre", ((TextView) form.findViewById(R.id.textAge1)).getText().toString());
        form.findViewById(R.id.button).performClick();
        // The menu save leaves lastSearchUpdate more than 23 hours in the past, which the wait
        // checks.
        waitFor(() -> TinFoilHatDate.lastSearchUpdate != null
                && TinFoilHatDate.lastSearchUpdate.getTime() < System.currentTimeMillis() - 23 * 3600 * 1000L);
        assertEquals("40", account().get("loveAgeFrom"));

        ViewTreeObserver root = main.getWindow().getDecorView().getViewTreeObserver();
        // Counts the decor view's global layout listeners before the town screen adds one.
        int layoutListeners = layoutListeners(root);
        form.findViewById(R.id.townLoveChange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TinFoilHatDate.activeFragment instanceof BasicSettings);
        assertEquals(View.GONE, TinFoilHatDate.activeFragment.getView().findViewById(R.id.heading).getVisibility());
        // back closes the town screen, and its keyboard listener leaves the activity with it
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(layoutListeners, layoutListeners(root));
    }

    private static int layoutListeners(ViewTreeObserver observer) {
        Object listeners = ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners");
        // Reads the observer's private listener list through reflection; a null list counts as
        // zero.
        return listeners == null ? 0 : (int) ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void spiritualAnswersAndAboutMe() throws Exception {
        launch();
        register("Bert", "m");
        // One character per checkbox, check1 to check30: "j" for checked, "n" for not.
        TinFoilHatDate.mySpiritual = "jnnnnnnnnnnnnnnnnnnnnnnnnnnnnj";
        View form = show(SpirituellFragment.newInstance("registration", null));
        assertTrue(((CheckBox) form.findViewById(R.id.check1)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.check30)).isChecked());
        ((CheckBox) form.findViewById(R.id.check3)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.check30)).setChecked(false);
        // Checking box 3 puts "j" at position 3; unchecking box 30 puts "n" at the end.
        assertEquals("jnjnnnnnnnnnnnnnnnnnnnnnnnnnnn", TinFoilHatDate.mySpiritual);
        type(form, R.id.andere, "Sterne & Mond");
        type(form, R.id.about, "x".repeat(450));
        // The 450 characters are cut to 400, the limit the counter shows.
        assertEquals(400, TinFoilHatDate.myAboutMe.length());
        assertEquals("400/400", ((TextView) form.findViewById(R.id.count)).getText().toString());

        form.findViewById(R.id.button).performClick();
        waitFor(() -> TinFoilHatDate.activeFragment instanceof FotoFragment);
        assertEquals("jnjnnnnnnnnnnnnnnnnnnnnnnnnnnn", account().get("mySpiritual"));
        // the form body keeps a value's "&" inside the value
        assertEquals("Sterne & Mond", account().get("mySpiritualOther"));
        assertEquals(400, account().get("aboutMe").length());
    }

    @Test
    public void messagesSettingsSaveTheLevelsThenLogIn() throws Exception {
        launch();
        register("Bert", "m");
        TinFoilHatDate.myGender = "m";
        View form = show(MessagesSettings.newInstance("registration"));
        // For gender "m" the screen preselects radio1_2 and radio0_2.
        assertTrue(((RadioButton) form.findViewById(R.id.radio1_2)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.radio0_2)).isChecked());

        type(form, R.id.email, "bert@");
        form.findViewById(R.id.button).performClick();
        assertEquals("E-Mail Adresse hat falsches Format.", popup());

        type(form, R.id.email, "bert@example.de");
        ((RadioButton) form.findViewById(R.id.radio3_3)).setChecked(true);
        form.findViewById(R.id.button).performClick();
        // After the save the app logs in, which sets a non-empty astroToken.
        waitFor(() -> !TinFoilHatDate.astroToken.isEmpty());
        assertEquals("bert@example.de", account().get("email"));
        // radio3_3 gives messageNoti "0", with likeNoti "1".
        assertEquals("0", account().get("messageNoti"));
        assertEquals("1", account().get("likeNoti"));
        assertEquals("bert@example.de", TinFoilHatDate.myEmail);
        // The level is also stored in shared preferences as an int.
        assertEquals(0, TinFoilHatDate.sharedPref.getInt("messageNoti", -1));
    }

    @Test
    public void messagesSettingsShowTheServersAnswer() throws Exception {
        launch();
        TinFoilHatDate.myNotiMessage = 1;
        View form = show(MessagesSettings.newInstance("menu"));
        assertEquals("Speichern", ((Button) form.findViewById(R.id.button)).getText().toString());
        // The stored message level 1 preselects radio3_2.
        assertTrue(((RadioButton) form.findViewById(R.id.radio3_2)).isChecked());
        form.findViewById(R.id.button).performClick();
        // No account was registered in this test, so the server answers "Kein Konto".
        assertEquals("Kein Konto", awaitPopup());
    }
}
