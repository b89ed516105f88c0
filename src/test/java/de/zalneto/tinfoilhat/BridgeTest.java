/*
 * Tests WebAppInterface, the object the web page reaches as "Android" in WebViewActivity. Each
 * test launches the app, calls the bridge as the page would, and checks what lands in preferences,
 * the backend's reports, dialogs, started intents or JavaScript sent back to the page; permission
 * requests are answered by calling onRequestPermissionsResult by hand.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BridgeTest extends AppTestBase {
    /**
     * The bridge object registered on the web view under the name the page's scripts use.
     */
    private WebAppInterface page() {
        return (WebAppInterface) webView().getJavascriptInterface("Android");
    }

    /**
     * The updatePermission reports that the backend has received, in arrival order.
     */
    private static List<Map<String, String>> permissionReports(AppTestBase test) {
        return test.backend.reports.get("updatePermission");
    }

    @Test
    public void userLoginStoresReportsAndOffersTheUpdate() throws Exception {
        launch();
        // Logs in with email, a notification flag, channel flags, gender, id and a version value;
        // the email and id are stored in preferences, the gender in myGender.
        page().userLogin("bert@example.de", "0", "1", "1", "m", "12", "44");

        SharedPreferences preferences = TinFoilHatDate.sharedPref;
        assertEquals("bert@example.de", preferences.getString("email", ""));
        assertEquals("12", preferences.getString("id", ""));
        assertEquals("m", TinFoilHatDate.myGender);
        // first login on API 33+: notifications reported off, then the messages channel (on,
        // the page said off) corrected; news and the permission agree with the page
        waitFor(() -> "0".equals(preferences.getString("notificationsEnabled", "")) && "1".equals(preferences.getString("channelMessages", "")) && tokenFetchFailed());
        assertEquals(2, permissionReports(this).size());
        Set<String> reported = new HashSet<>();
        for (Map<String, String> report : permissionReports(this)) {
            reported.add(report.get("perm") + "=" + report.get("value"));
        }
        // A set makes the check independent of the order in which the two report requests finish.
        assertEquals(new HashSet<>(Arrays.asList("3=0", "1=1")), reported);

        // The same login opens the update dialog, whose positive button leads to the store's
        // market link.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Neue Version", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=de.zalneto.tinfoilhat", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationIsAskedForThenSentToThePage() throws Exception {
        // a German device writes decimals with a comma; the page gets points
        Locale.setDefault(Locale.GERMANY);
        launch();
        // Without a location permission the bridge first asks for the coarse location with request
        // code 124.
        page().getLocation("map");
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);

        // Granting, enabling the network provider and simulating a location gives LocationTrack a
        // last known network fix, which it reads before GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.52004);
        here.setLongitude(13.40495);
        shadowOf(locations).simulateLocation(here);

        // Answering request 124 resumes the call: setLocation gets longitude first, then latitude,
        // with three decimals and points even under the German locale: 13.40495 becomes 13.405,
        // 52.52004 becomes 52.520.
        web.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setLocation('13.405', '52.520','map');", webView().getLastEvaluatedJavascript());
    }

    @Test
    public void locationRulesOfTheBridge() throws Exception {
        launch();
        // location off: the settings prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        page().getLocation("map");
        assertEquals("Standort ist aus", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // navigating without a maps app asks for the fine location
        page().navigateOrGetLocation(52.5, 13.4);
        // The fine location is asked for with request code 134, distinct from getLocation's 124.
        assertEquals(134, shadowOf(web).getLastRequestedPermission().requestCode);

        // with a maps app the geo: link opens in it
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.5,13.4?q=52.5,13.4")), "maps.app");
        page().navigateOrGetLocation(52.5, 13.4);
        // Once an app resolves the geo link, it is started with the coordinates as both position
        // and query.
        assertEquals("geo:52.5,13.4?q=52.5,13.4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void smallBridgeCalls() throws Exception {
        launch();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A notification posted with id 42 shows that opening chat "42" cancels the notification
        // whose id matches the chat id.
        notifications.notify(42, new Notification.Builder(web, "messages").setSmallIcon(R.drawable.logo).build());
        page().chatOpen("42");
        assertEquals("42", TinFoilHatDate.openChatId);
        assertNull(shadowOf(notifications).getNotification(42));

        // popupOpen raises WebViewActivity's popup counter from 0 to 1.
        page().popupOpen();
        assertEquals(1, WebViewActivity.popupOpen);
        page().setSession("s-77");
        assertEquals("s-77", TinFoilHatDate.sessionId);

        // The clipboard gets the link as a URI item, not as plain text.
        page().saveClipboard("https://zalneto.de/showOneProfile.php?id=7");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("https://zalneto.de/showOneProfile.php?id=7", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

        // getVersion returns the version and also sends it to the page in a script posted to the
        // main looper, so the looper must idle before the check.
        assertEquals(43, page().getVersion());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setVersion('43');", webView().getLastEvaluatedJavascript());

        page().showProgress("1");
        assertTrue(TinFoilHatDate.progressDialog.isShowing());
        page().showProgress("0");
        assertFalse(TinFoilHatDate.progressDialog.isShowing());

        page().sendLogcat();
        waitFor(() -> backend.reports.containsKey("sendLogcat"));

        // With notifications off, askNotiPerm requests POST_NOTIFICATIONS; granting it stores "1"
        // and reports permission 3 with value 1.
        shadowOf(notifications).setNotificationsEnabled(false);
        page().askNotiPerm();
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        web.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "1".equals(TinFoilHatDate.sharedPref.getString("notificationsEnabled", "")));
        assertEquals("3", permissionReports(this).get(0).get("perm"));
        assertEquals("1", permissionReports(this).get(0).get("value"));
    }
}
