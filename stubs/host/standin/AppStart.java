package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import de.zalneto.tinfoilhat.MainActivity;
import de.zalneto.tinfoilhat.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: with the backend stand-in up, the launcher starts MainActivity in
 * Robolectric, and this prints what the app did at start. Not a test: surefire runs it only when
 * asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity started " + next.getComponent().getShortClassName() + " with url " + next.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        System.out.println("WebView loaded " + shadowOf(web.wb).getLastLoadedUrl()
                + ", JavaScript " + (web.wb.getSettings().getJavaScriptEnabled() ? "on" : "off")
                + ", bridge " + shadowOf(web.wb).getJavascriptInterface("Android").getClass().getSimpleName() + " as Android");
        for (NotificationChannel channel : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannels()) {
            System.out.println("Notification channel " + channel.getId() + ": " + channel.getName());
        }
    }
}
