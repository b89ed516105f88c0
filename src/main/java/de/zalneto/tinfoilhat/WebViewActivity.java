/*
 * Hosts the app's web pages in a WebView with JavaScript, DOM storage and a bridge object, and
 * routes everything around it: which links stay inside, how load errors are handled, file choosing
 * through an image picker, URLs arriving by intent, permission results and back presses. onCreate
 * first stores this activity in TinFoilHatDate.webViewActivity, which the chooser, the layout
 * listener and onPageStarted use to reach it. It then builds the WebView and only after that calls
 * handleIntent, which reads wb. The static fields visible and popupOpen are shared with other
 * code. onResume and onPause keep visible up to date, while page starts, intents and back presses
 * clear popupOpen.
 */
package de.zalneto.tinfoilhat;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.ui.AppBarConfiguration;

import com.github.dhaval2404.imagepicker.ImagePicker;

import de.zalneto.tinfoilhat.EditProfile.FotoFragment;
import de.zalneto.tinfoilhat.databinding.FragmentTheWebViewBinding;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {


    private String TAG = "WebViewActivity";

    public WebView wb;

    /**
     * Holds the request that failed because the device was offline, so reload() can retry that URL
     * instead of reloading the local offline page that replaced it. It is cleared once retried.
     */
    private WebResourceRequest failedRequest = null;

    /**
     * Set to 1 in onResume and to 0 in onPause and onStop. It is static, so other code can tell
     * whether this screen is in the foreground without holding a reference.
     */
    public static int visible = 0;

    private AppBarConfiguration appBarConfiguration;

    private FragmentTheWebViewBinding binding;

    private View contentView;

    /**
     * A value of 1 means a popup is open on the page; this class never sets it to 1. A back press
     * then closes popups instead of navigating. It is reset to 0 on every page start and on each
     * load started from here.
     */
    public static int popupOpen = 0;

    /**
     * Pending WebView chooser callback. onActivityResult answers it once, with the picked URI or
     * an empty array, and then sets it to null.
     */
    public ValueCallback<Uri[]> filePathCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");



        TinFoilHatDate.webViewActivity = this;


        binding = FragmentTheWebViewBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        contentView = findViewById(android.R.id.content);


        // The bridge is built around TinFoilHatDate.activity, not around this activity.
        WebAppInterface webAppInterface = new WebAppInterface(TinFoilHatDate.activity);

        wb = findViewById(R.id.webView1);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setAllowFileAccess(false);
        wb.getSettings().setDatabaseEnabled(true);
        WebView.setWebContentsDebuggingEnabled(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setDisplayZoomControls(false);
        // Pages reach the bridge in JavaScript under the name Android.
        wb.addJavascriptInterface(webAppInterface, "Android");

        wb.setWebViewClient(new WebViewClient() {


            // links outside the own sites open in an external app
            public boolean shouldOverrideUrlLoading(WebView wb, WebResourceRequest request) {
                // Returning false lets the WebView load links to the own hosts itself. Every other
                // link goes to an external app.
                if (isOwnSite(request.getUrl())) {
                    return false;
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // no installed app opens this link: the page stays as it is
                    }
                    // True is returned even when no app can open the link, so the WebView never
                    // loads a foreign URL itself.
                    return true;
                }
            }

            public void onReceivedError(WebView wb, WebResourceRequest request, WebResourceError error) {
                Log.e("onReceivedError", error.getDescription().toString() + ", " + request.getUrl().toString());
                // The error is chosen by its description text. Offline errors show a local page,
                // unknown schemes are rewritten, a cache miss reloads, ERR_FAILED and unresolved
                // names are ignored, and anything else sends the logcat.
                if (error.getDescription().toString().equals("net::ERR_INTERNET_DISCONNECTED") || error.getDescription().toString().equals("net::ERR_ADDRESS_UNREACHABLE")) {
                    // a failed page replaces an earlier one, so that reload() retries the latest
                    if (failedRequest == null || request.isForMainFrame()) {
                        failedRequest = request;
                    }

                    // The offline page matches the device language: German gets offline_de.html,
                    // every other language gets offline.html.
                    if (Locale.getDefault().getLanguage().equals("de")) {
                        wb.loadUrl("file:///android_asset/offline_de.html");
                    } else {
                        wb.loadUrl("file:///android_asset/offline.html");
                    }
                }else if(error.getDescription().toString().equals("net::ERR_UNKNOWN_URL_SCHEME")){
                    String url = request.getUrl().toString();
                    if(url.contains("#")) {

                        url = url.split("#")[0];
                        url = url.replace("intent", "https");
                        WebViewActivity.this.wb.loadUrl(url);
                    }

                }else if(error.getDescription().toString().equals("net::ERR_CACHE_MISS")) {
                    WebViewActivity.this.wb.reload();
                }else if (error.getDescription().toString().equals("net::ERR_FAILED")||error.getDescription().toString().equals("net::ERR_NAME_NOT_RESOLVED")) {
                    //nothing
                }else{
                    TinFoilHatDate.sendLogcat();
                }
            }



            public void onPageStarted(WebView wb, String url, Bitmap favicon)
            {
                Log.e("pageStarted","url: "+url);
                // A new page has no open popup, so a later back press navigates instead of calling
                // closePopups() on it.
                TinFoilHatDate.webViewActivity.popupOpen=0;
                super.onPageStarted(wb, url, favicon);
            }

            @Override
            public void onPageFinished(WebView wb, String url) {
                super.onPageFinished(wb, url);


                if(url.contains("newUser1.php")) {
                    // Passes the device API level to the page's setApiLevel function. On API 33,
                    // for example, it runs setApiLevel(33);.
                    WebViewActivity.this.wb.evaluateJavascript("setApiLevel(" + Build.VERSION.SDK_INT + ");", null);
                }
                if(url.contains("chatUpdateCrypt.php")){
                    // Once this page has loaded, the WebView steps back one history entry, so the
                    // page does not stay on screen.
                    WebViewActivity.this.wb.goBack();
                }

            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {


                // The callback is kept for onActivityResult. Returning true tells the WebView that
                // the app will answer it.
                WebViewActivity.this.filePathCallback = filePathCallback;


                // Gallery only, compressed, and at most 600 by 600. The result comes back to
                // onActivityResult under ImagePicker.IMAGE_PICKER_REQUEST_CODE.
                ImagePicker.with(TinFoilHatDate.webViewActivity).galleryOnly().compress(1024).maxResultSize(600, 600).start();

                return true;
            }
        });

        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {//to scroll to last bottom

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                // Whatever the visible frame leaves below it counts as the keyboard. For example,
                // with a root height of 2000 and a visible bottom of 1200, the gap is 800, which
                // is more than 300 (15 percent), so the keyboard is taken as open.
                int keypadHeight = screenHeight - r.bottom;



                if (keypadHeight > screenHeight * 0.15) {
                    // Only the chat page is scrolled. requireNonNull throws if the WebView has no
                    // URL yet.
                    if(TinFoilHatDate.webViewActivity!=null&& Objects.requireNonNull(TinFoilHatDate.webViewActivity.wb.getUrl()).contains("chat.php")) {
                        TinFoilHatDate.webViewActivity.wb.evaluateJavascript("scrollDown();", null);
                    }
                }

            }
        };

        // The listener runs on every layout pass of the content view and is never removed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        handleIntent(getIntent());
    }

    /**
     * Only https on exactly one of the two hosts counts as own. Subdomains and plain http open
     * externally.
     */
    private static boolean isOwnSite(Uri uri) {
        String host = uri.getHost();
        return "https".equals(uri.getScheme())
                && ("zalneto.de".equals(host) || "tinfoilhat.date".equals(host));
    }

    /**
     * While an offline failure is pending, the failed URL is loaded once and then forgotten.
     * Otherwise the current page is reloaded.
     */
    public void reload(){
        popupOpen=0;
        if(failedRequest==null){
                wb.reload();
        }else {
            wb.loadUrl(failedRequest.getUrl().toString());
            failedRequest = null;
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts. The
     * answer is reported to the server with the stored email, "3", and "1" for granted or "0" for
     * denied.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "3", "1");
                } else {
                    TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "3", "0");
                }
            });

    /**
     * On an older API level, or when the permission is already granted, nothing is asked and
     * nothing is reported to the server.
     */
    public void askNotificationPermission() {
        // This is only necessary for API level 33 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // already granted
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent){
        Bundle extras = intent.getExtras();

        // Only a non-empty "url" extra is handled. Without one, the start page loads only while
        // TinFoilHatDate.firstStart is set.
        if(extras!=null&&extras.getString("url")!=null&&extras.getString("url").length()>0) {
            Log.e("WebViewActivity", "handle url: " + extras.getString("url")+", url before: "+wb.getUrl());


            // URLs under neither own host are ignored completely.
            if(extras.getString("url").startsWith("https://zalneto.de/")||extras.getString("url").startsWith("https://tinfoilhat.date/")) {

                popupOpen=0;

                // The intent URL is moved onto the host the WebView already shows. An empty
                // WebView loads the URL as given.
                if (wb.getUrl() == null) {
                    wb.loadUrl(extras.getString("url"));
                } else if (wb.getUrl().startsWith("https://tinfoilhat.date/")) {
                    if (extras.getString("url").startsWith("https://tinfoilhat.date/")) {
                        wb.loadUrl(extras.getString("url"));
                    } else {
                        // 19 is the length of the other host's prefix, so only the path is kept.
                        // For example, that host plus chat.php becomes the current host plus
                        // chat.php.
                        wb.loadUrl("https://tinfoilhat.date/" + extras.getString("url").substring(19));
                    }
                } else {
                    if (extras.getString("url").startsWith("https://tinfoilhat.date/")) {
                        // 24 is the length of this host's prefix, which is cut off the same way
                        // before the path goes onto the other host.
                        wb.loadUrl("https://zalneto.de/" + extras.getString("url").substring(24));
                    } else {
                        wb.loadUrl(extras.getString("url"));
                    }
                }
            }
        }else if(TinFoilHatDate.firstStart){

            // With no URL to load, the start page's host is picked by device language. firstStart
            // is not cleared here.
            if(Locale.getDefault().getLanguage().equals("de")) {
                popupOpen=0;
                wb.loadUrl("https://zalneto.de/");
            }else{
                popupOpen=0;
                wb.loadUrl("https://tinfoilhat.date/");}
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("WebViewActivity", "onActivityResult" + requestCode + "-" + resultCode );

        if(requestCode== ImagePicker.IMAGE_PICKER_REQUEST_CODE){
            Log.e("",String.valueOf(data));
            if(resultCode== Activity.RESULT_OK){
             Uri fileUri = data.getData();

             // When a FotoFragment is active, the image goes to its uploadFile instead of the
             // WebView callback.
             if(TinFoilHatDate.activeFragment instanceof FotoFragment){
                 ((FotoFragment) TinFoilHatDate.activeFragment).uploadFile(fileUri);
             }else {
                 if (filePathCallback != null) {
                     filePathCallback.onReceiveValue(new Uri[]{fileUri});
                     filePathCallback = null;
                 }
             }
            }else{
                // On cancel, answering with an empty array ends the chooser request, so the page
                // can open it again.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
            }

        }else if(resultCode== ImagePicker.RESULT_ERROR){
            Toast.makeText(this,ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        }




        // The camera thumbnail comes in the "data" extra. It is saved to MediaStore, and the
        // returned content URI is handed to the FotoFragment.
        if(requestCode == 425953945 && data != null && data.getExtras() != null){

            Bitmap photo = (Bitmap) data.getExtras()
                    .get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            String path = MediaStore.Images.Media.insertImage(getContentResolver(), photo, "Title", null);

            if(TinFoilHatDate.activeFragment instanceof FotoFragment){
                ((FotoFragment) TinFoilHatDate.activeFragment).uploadFile(Uri.parse(path));
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Whatever the grant results, this asks for MainActivity.permissions() with request code 1
        // and opens the picker with a square crop.
        if(requestCode == MainActivity.REQUEST_CODE_ASK_CAMERA_PERMISSION){
            ActivityCompat.requestPermissions(this, MainActivity.permissions(), 1);
            ImagePicker.with(TinFoilHatDate.webViewActivity).cropSquare().compress(1024).maxResultSize(600, 600).start();
        }

        // Throws for every request code if TinFoilHatDate.activity is null.
        Objects.requireNonNull(TinFoilHatDate.activity);
        if(requestCode== MainActivity.REQUEST_CODE_ASK_LOCATION_PERMISSION||requestCode== MainActivity.REQUEST_CODE_ASK_FINE_LOCATION_PERMISSION){
            // The location is set only when the first result was granted.
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) TinFoilHatDate.activity.setLocation(TinFoilHatDate.locationType);
        }
    }



    private void backPress(){
        // Calls the default back behaviour directly, skipping the override below, so that
        // confirming the dialog really leaves the screen.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: close an open popup first, then go back in the page
        // history, and only then ask before leaving.
        if(popupOpen==1){
            TinFoilHatDate.webViewActivity.wb.evaluateJavascript("closePopups();", null);
            popupOpen=0;
            return;
        }

        if (wb != null && wb.canGoBack()) {
            wb.goBack();
        } else {
            // The confirm button leaves through backPress(). Passing null for the other button
            // leaves the dialog to close itself.
            TinFoilHatDate.showYesNoPopup("App verlassen", "Möchtest Du die App wirklich beenden?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WebViewActivity.this.backPress();
                }
            }, null);
        }
    }


    public void onResume() {
        super.onResume();
        visible = 1;
    }
    public void onPause() {
        super.onPause();
        visible = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        visible = 0;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Setting firstStart makes a newly created activity without a URL extra load the start
        // page again.
        TinFoilHatDate.firstStart = true;
        super.onDestroy();
    }

}
