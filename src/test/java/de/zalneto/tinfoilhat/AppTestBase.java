package de.zalneto.tinfoilhat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;

import retrofit2.Retrofit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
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
    protected ActivityController<MainActivity> mainController;
    protected ActivityController<WebViewActivity> webController;

    /**
     * Static, so the Retrofit setup runs only once: Retrofit checks the platform once, and the
     * static state outlives one test.
     */
    private static boolean retrofitOnDevice;
    /** The app's AsyncTasks (HttpPostAsyncTask's requests) started and not yet finished. */
    private static final AtomicInteger runningTasks = new AtomicInteger();

    @Before
    public void freshStart() throws Exception {
        backend = Backend.start();
        if (!retrofitOnDevice) {
            // On a device Retrofit answers on the main thread; it tells a device by the VM's name,
            // which is asked once. OkHttp, asked first, stays on the JVM's platform.
            okhttp3.internal.platform.Platform.get();
            // The real VM name goes back right after, so only Retrofit's cached platform sees
            // Dalvik.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            retrofitOnDevice = true;
        }
        // A device installs the manifest's content providers when the process starts.
        FirebaseApp.clearInstancesForTest();
        // The authorities follow the pattern "<applicationId>.<provider>" that the manifest merger
        // gives these providers.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "de.zalneto.tinfoilhat.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "de.zalneto.tinfoilhat.com.squareup.picasso");
        // AsyncTask.execute hands its tasks to SERIAL_EXECUTOR; they are counted on the way
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            runningTasks.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // In finally, so a task that throws still lowers the count and the @After wait
                    // can end.
                    runningTasks.decrementAndGet();
                }
            });
        });
        // MainActivity and WebViewActivity of the previous test must not be reused. firstStart and
        // the user fields decide what launch and login do.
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
        TinFoilHatDate.myUsername = "";
        TinFoilHatDate.myEmail = "";
        TinFoilHatDate.myHometown = "";
        TinFoilHatDate.myBirthTown = "";
        TinFoilHatDate.myBirthHour = -1;
        TinFoilHatDate.myWantsLove = true;
        TinFoilHatDate.myWantsFriends = true;
        TinFoilHatDate.appOld = false;
        TinFoilHatDate.myPic1 = TinFoilHatDate.myPic2 = TinFoilHatDate.myPic3 = "";
        TinFoilHatDate.myPic4 = TinFoilHatDate.myPic5 = TinFoilHatDate.myPic6 = "";
        TinFoilHatDate.benutzernameChanged = null;
        TinFoilHatDate.lastSearchUpdate = null;
        WebViewActivity.popupOpen = 0;
        WebViewActivity.visible = 0;
    }

    /**
     * Lets every request that the test started answer within it, so that none runs into the next
     * test's fresh start. Besides the AsyncTasks, OkHttp's calls (Retrofit) and Picasso's loads
     * run on threads named after the URL that they fetch.
     */
    @After
    public void finishRequests() throws InterruptedException {
        // The main looper must be idle too, since answers post their callbacks to it.
        waitFor(() -> runningTasks.get() == 0
                && Thread.getAllStackTraces().keySet().stream().map(Thread::getName).noneMatch(name -> name.startsWith("OkHttp http") || name.startsWith("Picasso-/"))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether the app logged that fetching the FCM token failed: Google's servers can't be reached here. */
    protected static boolean tokenFetchFailed() {
        // The app logs under the tag "WebAppInterface"; the message prefix must match the app's
        // log text.
        return ShadowLog.getLogsForTag("WebAppInterface").stream().anyMatch(log -> log.msg.startsWith("Fetching FCM registration token failed"));
    }

    /** The launcher starts MainActivity, which hands its intent on to WebViewActivity. */
    protected WebViewActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected WebViewActivity launch(Intent intent) {
        // setup() runs create, start and resume, which starts WebViewActivity.
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        // MainActivity's started intent has to be replayed here, since Robolectric does not start
        // it.
        webController = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        web = webController.get();
        return web;
    }

    protected ShadowWebView webView() {
        return shadowOf(web.wb);
    }

    /** Installs an app that opens the intent. */
    protected static void installAppFor(Intent intent, String packageName) {
        // The ResolveInfo needs activityInfo with package and name, or the package manager cannot
        // build a component from it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** Posts a form to the backend stand-in as another client would, for a test's own data. */
    protected static String post(String url, String form) throws Exception {
        // Bypasses the app: the backend sees a plain form POST, like another client.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers an account at the backend stand-in and returns its userId. */
    protected static String register(String name, String gender) throws Exception {
        // Born 20 July 1990 at 14:30 in Bremen: LoginTest expects the sun in Krebs. Every field
        // ends with '&', like the app's own forms.
        return post("https://www.settings-api.example/android12/updateSettingsBasic.php", "from=registration&benutzername=" + name
                + "&geschlecht=" + gender + "&tag=20&monat=7&jahr=1990&stunde=14&minute=30&ort=Bremen,Deutschland,53.08,8.80"
                + "&homeTown=Köln,Nordrhein-Westfalen,Deutschland&showAge=1&receiveMessagesFromAll=1&mitTon=1&empfohlen=&");
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds, so a missing answer fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling each round runs the callbacks that the request threads posted to the main
            // thread.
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
