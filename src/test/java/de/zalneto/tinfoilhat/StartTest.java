package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlayStoreReferrer;

public class StartTest extends AppTestBase {
    @Test
    public void launcherOpensTheSiteOfTheRegionWithTheBridge() {
        launch();
        assertEquals("https://tinfoilhat.date/index.php?lang=US&referrer=", webView().getLastLoadedUrl());
        assertTrue(web.wb.getSettings().getJavaScriptEnabled());
        assertTrue(webView().getJavascriptInterface("Android") instanceof WebAppInterface);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("messages"));
        assertNotNull(notifications.getNotificationChannel("news"));
    }

    @Test
    public void installReferrerBecomesTheRecommender() throws Exception {
        TinFoilHatDate app = (TinFoilHatDate) RuntimeEnvironment.getApplication();
        TinFoilHatDate.myRecommendedBy = "before";
        app.onCreate();
        waitFor(() -> true);
        assertEquals("without a Play Store nothing changes", "before", TinFoilHatDate.myRecommendedBy);

        PlayStoreReferrer.install(app, "referrer=abc&utm_source=x");
        app.onCreate();
        waitFor(() -> "abc".equals(TinFoilHatDate.myRecommendedBy));
        assertEquals("referrer: abc", ShadowToast.getTextOfLatestToast());
    }
}
