package de.zalneto.tinfoilhat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * Starts the backend stand-in and the app the way the launcher does. The app keeps its state in
 * static fields, which outlive one test in Robolectric's sandbox: those that the jobs read are
 * set back to a fresh start first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected MainActivity main;
    protected WebViewActivity web;

    @Before
    public void freshStart() throws Exception {
        backend = Backend.start();
        TinFoilHatDate.activity = null;
        TinFoilHatDate.webViewActivity = null;
        TinFoilHatDate.firstStart = true;
        TinFoilHatDate.activeFragment = null;
        TinFoilHatDate.openChatId = null;
        TinFoilHatDate.progressShown = false;
        TinFoilHatDate.mFirebaseAnalytics = null;
        TinFoilHatDate.sessionId = "session-1";
        TinFoilHatDate.astroToken = "";
        TinFoilHatDate.myRecommendedBy = "";
        TinFoilHatDate.userId = "";
        TinFoilHatDate.myGender = "";
        TinFoilHatDate.myPic1 = TinFoilHatDate.myPic2 = TinFoilHatDate.myPic3 = "";
        TinFoilHatDate.myPic4 = TinFoilHatDate.myPic5 = TinFoilHatDate.myPic6 = "";
        WebViewActivity.popupOpen = 0;
    }

    /** The launcher starts MainActivity, which hands its intent on to WebViewActivity. */
    protected WebViewActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected WebViewActivity launch(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return web;
    }

    protected ShadowWebView webView() {
        return shadowOf(web.wb);
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
