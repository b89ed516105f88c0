/*
 * Robolectric tests of how the app starts and opens links. The first page loaded depends on the
 * region of the locale. The JavaScript bridge named Android and the messages and news notification
 * channels are set up at launch, and an install referrer read through PlayStoreReferrer becomes
 * the recommender. View intents and notification extras open their URL. A link is moved onto
 * whichever of the app's two sites is shown, and a host outside those sites is not forwarded.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlayStoreReferrer;

public class StartTest extends AppTestBase {
    @Test
    public void launcherOpensTheSiteOfTheRegionWithTheBridge() {
        launch();
        // The lang parameter is expected to hold the region of the default test locale, here US,
        // and referrer to be empty.
        assertEquals("https://tinfoilhat.date/index.php?lang=US&referrer=", webView().getLastLoadedUrl());
        assertTrue(web.wb.getSettings().getJavaScriptEnabled());
        assertTrue(webView().getJavascriptInterface("Android") instanceof WebAppInterface);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("messages"));
        assertNotNull(notifications.getNotificationChannel("news"));
    }

    @Test
    public void aLocaleWithoutRegionOpensTheInternationalSite() {
        // A language-only qualifier has no region, so lang is expected to be empty, which the test
        // name calls the international site.
        RuntimeEnvironment.setQualifiers("de");
        launch();
        assertEquals("https://tinfoilhat.date/index.php?lang=&referrer=", webView().getLastLoadedUrl());
    }

    @Test
    public void installReferrerBecomesTheRecommender() throws Exception {
        TinFoilHatDate app = (TinFoilHatDate) RuntimeEnvironment.getApplication();
        // A seeded value shows that the first onCreate, run with no referrer installed, leaves the
        // recommender untouched.
        TinFoilHatDate.myRecommendedBy = "before";
        app.onCreate();
        // Idling the main looper runs any work that onCreate posted, so the assertion sees its
        // final effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("without a Play Store nothing changes", "before", TinFoilHatDate.myRecommendedBy);

        PlayStoreReferrer.install(app, "referrer=abc&utm_source=x");
        app.onCreate();
        // The recommender is set later, so the test polls. Only the value of the referrer
        // parameter, abc, is kept, not the utm_source part.
        waitFor(() -> "abc".equals(TinFoilHatDate.myRecommendedBy));
        assertEquals("referrer: abc", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinksOpenOnTheSiteThatIsShown() {
        // With no page shown yet, a view intent at launch loads its URL exactly as given.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalneto.de/chat.php?userId=5")));
        assertEquals("https://zalneto.de/chat.php?userId=5", webView().getLastLoadedUrl());

        web.wb.loadUrl("https://tinfoilhat.date/index.php");
        // While a page is shown, main forwards the link as a started activity that webController
        // then receives, and the link's path and query are moved onto the host currently loaded.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalneto.de/showOneProfile.php?id=7")));
        webController.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals("https://tinfoilhat.date/showOneProfile.php?id=7", webView().getLastLoadedUrl());

        web.wb.loadUrl("https://zalneto.de/index.php");
        // The same holds the other way round: the host of the shown page wins over the host of the
        // link.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://tinfoilhat.date/events.php?a=1")));
        webController.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals("https://zalneto.de/events.php?a=1", webView().getLastLoadedUrl());

        // A host that only begins with the site's name is not one of the app's sites, so nothing
        // is forwarded.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://zalneto.de.example.org/x")));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void notificationTapOpensItsUrl() {
        launch(new Intent().putExtra("de.zalneto.tinfoilhat.url", "https://tinfoilhat.date/chat.php?userId=9"));
        assertEquals("https://tinfoilhat.date/chat.php?userId=9", webView().getLastLoadedUrl());

        // A URL extra for a host outside the app's sites starts no activity.
        mainController.newIntent(new Intent().putExtra("de.zalneto.tinfoilhat.url", "https://evil.example/chat.php"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
