/*
 * Robolectric tests of the web activity, driving its WebViewClient and WebChromeClient callbacks
 * by hand instead of through real network loads. They check which links leave the app and how load
 * errors are handled according to their description text. They also cover the hooks that run after
 * certain pages finish and the order of actions on the back button. The file chooser is followed
 * through its round trip via ImagePicker. The helpers build fake requests and errors for these
 * calls.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.github.dhaval2404.imagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

public class WebViewTest extends AppTestBase {

    /**
     * A fake main-frame GET request with a gesture and no headers; only the URL varies.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A fake error whose description carries the net:: text the tests pass; the error code is
     * fixed.
     */
    static WebResourceError error(String description) {
        return new WebResourceError() {
            public int getErrorCode() { return -1; }
            public CharSequence getDescription() { return description; }
        };
    }

    /**
     * Fetched on each call, so it returns whatever client the activity has set on its web view.
     */
    private WebViewClient client() {
        return webView().getWebViewClient();
    }

    @Test
    public void outsideLinksOpenInAnotherApp() {
        launch();
        // HTTPS links on either of the app's two sites stay in the web view: false lets the web
        // view load them, and no activity is started.
        assertFalse(client().shouldOverrideUrlLoading(web.wb, request("https://zalneto.de/chat.php")));
        assertFalse(client().shouldOverrideUrlLoading(web.wb, request("https://tinfoilhat.date/index.php")));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Other hosts go to another app through an ACTION_VIEW intent that carries the URL, and
        // true stops the web view from loading them.
        assertTrue(client().shouldOverrideUrlLoading(web.wb, request("https://example.org/info")));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/info", outside.getDataString());
        // Plain http on the app's own host is also treated as outside, so the scheme counts as
        // well as the host.
        assertTrue(client().shouldOverrideUrlLoading(web.wb, request("http://zalneto.de/")));
    }

    @Test
    public void offlinePageRetriesTheFailedUrl() {
        launch();
        // A disconnected error replaces the page with the offline page from the app's assets.
        client().onReceivedError(web.wb, request("https://zalneto.de/chat.php?userId=3"), error("net::ERR_INTERNET_DISCONNECTED"));
        assertEquals("file:///android_asset/offline.html", webView().getLastLoadedUrl());

        ((WebAppInterface) webView().getJavascriptInterface("Android")).reload();
        // reload from the page's bridge is expected to post its work, so the looper is idled
        // before the failed URL is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://zalneto.de/chat.php?userId=3", webView().getLastLoadedUrl());
    }

    @Test
    public void otherLoadErrorsAreHandledByKind() throws Exception {
        launch();
        // The expected https URL keeps the host and path of the intent: URL and takes its scheme
        // from the scheme= part after #Intent.
        client().onReceivedError(web.wb, request("intent://zalneto.de/chat.php#Intent;scheme=https;end"), error("net::ERR_UNKNOWN_URL_SCHEME"));
        assertEquals("https://zalneto.de/chat.php", webView().getLastLoadedUrl());

        // Counting reloads before and after shows that a cache miss causes exactly one reload.
        int reloads = webView().getReloadInvocations();
        client().onReceivedError(web.wb, request("https://zalneto.de/a.php"), error("net::ERR_CACHE_MISS"));
        assertEquals(reloads + 1, webView().getReloadInvocations());

        // A name-resolution error sends no sendLogcat report, while a connection reset does; that
        // report arrives later, hence waitFor.
        client().onReceivedError(web.wb, request("https://zalneto.de/a.php"), error("net::ERR_NAME_NOT_RESOLVED"));
        assertFalse(backend.reports.containsKey("sendLogcat"));
        client().onReceivedError(web.wb, request("https://zalneto.de/a.php"), error("net::ERR_CONNECTION_RESET"));
        waitFor(() -> backend.reports.containsKey("sendLogcat"));
    }

    @Test
    public void pageHooksRunOnTheirPages() {
        launch();
        // After the first sign-up page finishes, the API level is passed to the page's setApiLevel
        // function.
        client().onPageFinished(web.wb, "https://zalneto.de/newUser1.php");
        assertEquals("setApiLevel(" + Build.VERSION.SDK_INT + ");", webView().getLastEvaluatedJavascript());

        // With history available, finishing this page makes the view go back once.
        webView().setCanGoBack(true);
        client().onPageFinished(web.wb, "https://zalneto.de/chatUpdateCrypt.php");
        assertEquals(1, webView().getGoBackInvocations());

        // the keyboard covers the lower half of the window while a chat is shown
        web.wb.loadUrl("https://zalneto.de/chat.php?userId=3");
        View root = web.findViewById(android.R.id.content).getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Laying the root out at twice the height of the visible frame makes the visible part half
        // the window, and dispatching the global layout by hand runs the listener that reacts to
        // it.
        root.layout(0, 0, root.getWidth(), visible.bottom * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("scrollDown();", webView().getLastEvaluatedJavascript());
    }

    @Test
    public void backClosesPopupsThenGoesBackThenAsksToLeave() {
        launch();
        ((WebAppInterface) webView().getJavascriptInterface("Android")).popupOpen();
        // The first press, while a popup is reported open, calls the page's closePopups instead of
        // navigating.
        web.onBackPressed();
        assertEquals("closePopups();", webView().getLastEvaluatedJavascript());

        webView().setCanGoBack(true);
        // The second press goes back in history, so the first press is expected to have cleared
        // the popup state.
        web.onBackPressed();
        assertEquals(1, webView().getGoBackInvocations());

        webView().setCanGoBack(false);
        // MainActivity, not this one, is the root of the app's task
        shadowOf(web).setIsTaskRoot(false);
        // With no history and not being the task root, back asks before leaving, and the activity
        // finishes only after the positive button.
        web.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App verlassen", shadowOf(dialog).getTitle().toString());
        assertFalse(web.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        launch();
        Uri[][] handed = new Uri[1][];
        int[] calls = {0};
        // One-element arrays let the lambda record the last value it was given and count its
        // calls.
        ValueCallback<Uri[]> callback = uris -> {
            handed[0] = uris;
            calls[0]++;
        };
        // True tells the web view that the app will answer the callback, and the picker is started
        // for a result under ImagePicker's request code.
        assertTrue(webView().getWebChromeClient().onShowFileChooser(web.wb, callback, null));
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ImagePicker.IMAGE_PICKER_REQUEST_CODE, started.requestCode);
        Intent picker = started.intent;

        Uri picked = Uri.parse("file:///data/pic.jpg");
        // Feeding the result back as the picker would delivers the picked Uri to the page as a
        // one-element array.
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, handed[0]);

        webView().getWebChromeClient().onShowFileChooser(web.wb, callback, null);
        // A cancel still answers the callback, with an empty array, because the web view waits for
        // an answer to each chooser it opens.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, handed[0].length);

        // a later picker result, such as the photo editor's cancel, leaves the used callback alone
        web.onActivityResult(ImagePicker.IMAGE_PICKER_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // Two calls, one per chooser, show that the extra result reached no callback.
        assertEquals(2, calls[0]);
    }
}
