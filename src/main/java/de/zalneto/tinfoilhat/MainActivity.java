/*
 * Acts as the launch activity: on creation and on every new intent it picks a start URL from a
 * view link, from a notification extra or, on a first start, from the device region, and always
 * hands off to WebViewActivity. onCreate registers this instance, the fragment manager, analytics
 * and display metrics in static fields of TinFoilHatDate, which handleIntent, onLogin and other
 * classes then read. Image picker and camera results go to the active FotoFragment, and every
 * result is also passed to a fragment tagged "donationsFragment". Other methods post chat deletion
 * and unread-count requests through HttpPostAsyncTask, push the device location into the web
 * view's JavaScript, and handle permission requests.
 */
package de.zalneto.tinfoilhat;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.zalneto.tinfoilhat.EditProfile.FotoFragment;
import de.zalneto.tinfoilhat.EditProfile.SearchSettings;
import de.zalneto.tinfoilhat.Login.UpdateDialog;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;
import de.zalneto.tinfoilhat.databinding.ActivityMainBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity  {
    private String TAG = "MainActivity";
    /**
     * Request code passed with the storage or media permission request made after the camera
     * permission result.
     */
    private static final int FILECHOOSER_RESULTCODE   = 1;
    public final static int INPUT_FILE_REQUEST_CODE = 1509;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;

    private FragmentTransaction  mainTransaction = null;

    private Uri mCropImageUri;
    private static final long RIPPLE_DURATION = 250;
    /**
     * The sign picks the onLogin branch: above zero opens a private chat, below zero a public
     * chat, and zero opens neither; onLogin resets it to zero after use.
     */
    private int chatToOpen = 0;
    public String ssidTemp;
    private String chatId;
    private LocationTrack locationTrack;
    /**
     * Both paddings are set in onCreate from TinFoilHatDate.getPixelDensity, with 2 for selected
     * and 8 for not selected.
     */
    private int paddingNotSelected;
    private int paddingSelected;

    /**
     * A non-empty value makes onLogin log a "newsletter" open event and then clear it.
     */
    private String urlToOpen = "";
    /**
     * Above zero, onLogin takes its member branch, but only when no chat is pending and the user
     * wants love or friends; match then picks "match" over "like" as the logged content.
     */
    private int memberToOpen = 0;
    /**
     * When true, onLogin sets the sorting to "zeit" once and logs a "new_members" event.
     */
    private boolean openSearch = false;
    private boolean match = false;
    private String chatImage = "";
    private String type;
    private int linkIndex = 0;
    private String tag = "";

    public boolean menuAnimation = false;

    public  WebView wb ;
    private WebView webView;
    private WebSettings webSettings ;
    public WifiManager wifiManager;

    /**
     * Static so other classes can read it: 1 between onResume and onPause, 0 after onPause or
     * onStop.
     */
    public static int visible = 0 ;

    private boolean firstPartyCheck = true;

    private boolean reloadViews = false;

    /**
     * Collects the permissions that addPermission found not yet granted.
     */
    public List<String> permissionsList = new ArrayList<String>();
    /**
     * The codes work out to 124 for location, 134 for fine location and 125 for camera; only the
     * camera code is handled in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_LOCATION_PERMISSION = 123 + 1;
    public static final int REQUEST_CODE_ASK_FINE_LOCATION_PERMISSION = 123 + 11;
    public static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 123 + 2;
    public int countLoveMatch = 0;
    public int countFriendMatch = 0;
    public static String[] storge_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static String[] storge_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    /**
     * From API 33 only READ_MEDIA_IMAGES is requested, because the old storage permissions no
     * longer grant image access there; older versions get the write and read storage pair.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storge_permissions_33;
        } else {
            p = storge_permissions;
        }
        return p;
    }
    private static long back_pressed;
    private static  final int  TIME_DELAY = 2000;
    public static  int PLACE_PICKER_REQUEST = 35324;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityMainBinding.inflate(getLayoutInflater()).getRoot());

        // This check must run before this instance overwrites TinFoilHatDate.activity and before
        // handleIntent. If an earlier instance is already registered, this is not a first start,
        // so handleIntent will not open the regional start page.
        if (TinFoilHatDate.activity != null) {
            TinFoilHatDate.firstStart = false;
        }
        TinFoilHatDate.activity = this;
        TinFoilHatDate.mainActivity = this;
        Log.i("MainActivity", "onCreate()");

        handleIntent(getIntent());
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // The exit-reason API exists only from API 30. Passing null, 0 and 0 asks for this app's
        // own package, every process and no limit on the count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<ApplicationExitInfo> applicationExitInfoArrayList =
                    activityManager.getHistoricalProcessExitReasons(null, 0, 0);
            // The stored mark defaults to 0, so on the first run every record counts as
            // unreported.
            long prevDetectTime = getPreferences(MODE_PRIVATE).getLong("PREV_DETECT_TIME_KEY", 0);
            List<ApplicationExitInfo> unreportedAEI = new ArrayList<>();
            // The loop stops at the first record that is not newer than the mark, so it relies on
            // the list being newest first. With a mark of 1000 and records at 1500, 1200 and 900,
            // the first two are collected.
            for (ApplicationExitInfo aei : applicationExitInfoArrayList) {
                if (aei.getTimestamp() <= prevDetectTime) {
                    break;
                }
                unreportedAEI.add(aei);
            }
            if (unreportedAEI.size() > 0) {
                // Entry 0 is the newest record, so it becomes the new mark. In the example the
                // mark moves to 1500, and the next start logs only exits after that.
                getPreferences(MODE_PRIVATE).edit().putLong("PREV_DETECT_TIME_KEY", unreportedAEI.get(0).getTimestamp()).apply();
            }
            for (ApplicationExitInfo applicationExitInfo : unreportedAEI) {
                Log.e(TAG, String.format("Exit reason: %d, description: %s",
                        applicationExitInfo.getReason(),
                        applicationExitInfo.getDescription()));
            }
        }

        TinFoilHatDate.setNotificationChannels(NotificationManager.IMPORTANCE_LOW, NotificationManager.IMPORTANCE_LOW);
        TinFoilHatDate.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        TinFoilHatDate.metrics = getResources().getDisplayMetrics();

        paddingSelected = TinFoilHatDate.getPixelDensity(2);
        paddingNotSelected = TinFoilHatDate.getPixelDensity(8);

        // Stored globally so that onLogin and fragments outside this class share one manager.
        TinFoilHatDate.fragmentManager = getSupportFragmentManager();

        Log.i(TAG, "Language: " + Locale.getDefault().getLanguage());
    }

    /**
     * createTempFile puts extra characters between the "JPEG_" plus timestamp prefix and ".jpg"
     * and creates the file at once in the public Pictures directory. It throws IOException if the
     * file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = 1;
    }
    @Override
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
        // Marks the next launch as a first start for handleIntent, unless the next onCreate finds
        // an activity still registered.
        TinFoilHatDate.firstStart = true;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the intent that first launched
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }
    /**
     * Checked in order: a VIEW link with data, then notification extras, then a first start. A
     * link or extra URL that fails the host check returns without starting anything. If no branch
     * applies, WebViewActivity is still started, only without a "url" extra.
     */
    private void handleIntent(Intent intent)  {
        Log.e(TAG, "handleEvent: " + intent.getAction());
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Log.d(TAG, key + "1: " + intent.getExtras().get(key));
            }
        }

        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            if (data.toString().startsWith("https://zalneto.de/") || data.toString().startsWith("https://tinfoilhat.date/"))
                webViewIntent.putExtra("url", data.toString());
            else
                return;
        } else if (extras != null) {
            String extraUrl = extras.getString("de.zalneto.tinfoilhat.url");
            // A missing extra passes through, so WebViewActivity then receives a "url" key whose
            // value is null.
            if (extraUrl == null || isAppUrl(extraUrl))
                webViewIntent.putExtra("url", extraUrl);
            else
                return;
        } else if (TinFoilHatDate.firstStart) {
            // The region of the system locale, e.g. "de-AT" gives "AT"; a locale without a region
            // gives an empty string.
            String lang = Resources.getSystem().getConfiguration().locale.getCountry();
            // For example, region "AT" gives the German host with lang=DE, while "FR" gives the
            // other host with lang=FR. A locale with no region gives an empty lang parameter
            // there.
            if (lang.equals("DE") || lang.equals("AT") || lang.equals("CH"))
                webViewIntent.putExtra("url", "https://zalneto.de/index.php?lang=DE&referrer=" + TinFoilHatDate.myRecommendedBy);
            else {
                webViewIntent.putExtra("url", "https://tinfoilhat.date/index.php?lang=" + lang + "&referrer=" + TinFoilHatDate.myRecommendedBy);
            }
        }
        // Logs each extra that is about to be passed on.
        if (webViewIntent.getExtras() != null) {
            for (String key : webViewIntent.getExtras().keySet()) {
                Log.d(TAG, key + "2: " + webViewIntent.getExtras().get(key));
            }
        }
        startActivity(webViewIntent);
    }

    private static boolean isAppUrl(String url) {
        // Only these two exact prefixes count. The slash after each host means a longer host name
        // that starts with the same letters does not match.
        return url.startsWith("https://zalneto.de/") || url.startsWith("https://tinfoilhat.date/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i(TAG, "onActivityResult" + requestCode + "-" + resultCode);
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.e("",intent.toString());
            Uri uri = intent.getData();
            if (TinFoilHatDate.activeFragment instanceof FotoFragment) {
                ((FotoFragment) TinFoilHatDate.activeFragment).uploadFile(uri);
            }

            Intent fragmentIntent = new Intent(this, WebViewActivity.class);
            startActivity(fragmentIntent);

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(intent), Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
        // The bitmap from the "data" extra is compressed into a stream at quality 100 and also
        // inserted into MediaStore. insertImage returns the new image's content URI as a string,
        // and that URI is what FotoFragment uploads.
        if (requestCode == 425953945) {
            // Get a bitmap from the extras.
            Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, "Title", null);
            if (TinFoilHatDate.activeFragment instanceof FotoFragment) {
                ((FotoFragment)TinFoilHatDate.activeFragment).uploadFile(Uri.parse(imageUrl));
            }
        }
        // Passes every result on, whatever its code, to the fragment tagged "donationsFragment"
        // when it exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("donationsFragment");
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The pressed view's tag must be a String chat partner id. It is kept in chatId because
        // the menu handlers read it only later, after the user confirms.
        chatId = (String)v.getTag();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.chat_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.block:
                // After the user confirms, posts the user, the chat partner and block=1 to the
                // deleteChat endpoint. The delete item below posts the same request with block=0.
                TinFoilHatDate.showYesNoPopup("Wirklich löschen?", "Möchtest Du diesen Chat wirklich löschen und weitere Nachrichten blockieren?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> postParams = new HashMap<String, String>();
                        postParams.put("userId", TinFoilHatDate.userId);
                        postParams.put("userId2", chatId);
                        postParams.put("block", "1");

                        new HttpPostAsyncTask(postParams, new AsyncResponse() {
                            @Override
                            public void processFinish(Object output) {
                                if (output.equals("1")) {

                                }
                            }
                        }).execute("https://site-de.example/android12/deleteChat.php");
                    }
                }, null);
                return true;
            case R.id.delete:
                TinFoilHatDate.showYesNoPopup("Wirklich löschen?", "Möchtest Du diesen Chat wirklich löschen?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> postParams = new HashMap<String, String>();
                        postParams.put("userId", TinFoilHatDate.userId);
                        postParams.put("userId2", chatId);
                        postParams.put("block", "0");

                        new HttpPostAsyncTask(postParams, new AsyncResponse() {
                            @Override
                            public void processFinish(Object output) {
                                if (output.equals("1")) {


                                }
                            }
                        }).execute("https://site-de.example/android12/deleteChat.php");
                    }
                }, null);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the grant results are, this branch requests the storage or media permissions
        // and starts the picker with a square crop, a compress limit of 1024 and a maximum of 600
        // by 600. The picker is started with webViewActivity, so its result returns there.
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSION) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions(), FILECHOOSER_RESULTCODE);
            ImagePicker.with(TinFoilHatDate.webViewActivity)
                    .cropSquare()
                    .compress(1024)
                    .maxResultSize(600, 600)
                    .start();
        }
    }
    public void setLocation(String type) {
        // LocationTrack is built on TinFoilHatDate.activity, so that field must already be set by
        // onCreate.
        locationTrack = new LocationTrack(TinFoilHatDate.activity);
        if (locationTrack.canGetLocation()) {
            // The decimal separator is always a point, also on devices whose locale uses a comma.
            final DecimalFormat formatter = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // Three decimals with HALF_EVEN rounding: a longitude of 8.6821 becomes "8.682" and a
            // latitude of 50.1109 becomes "50.111". JavaScript receives longitude first, then
            // latitude, then type.
            final double longitude = locationTrack.getLongitude();
            final double latitude = locationTrack.getLatitude();

            Log.e(TAG, formatter.format(longitude) + ", " + formatter.format(latitude));
            // evaluateJavascript is posted to webViewActivity's UI thread, as WebView calls are
            // made on that thread.
            TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                public void run() {
                    TinFoilHatDate.webViewActivity.wb.evaluateJavascript("setLocation('" + formatter.format(longitude) + "', '" + formatter.format(latitude) + "','" + escapeJs(type) + "');", null);
                }
            });
        } else {
            locationTrack.showSettingsAlert();
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first; otherwise the backslashes added in front of quotes would
        // be doubled as well. For example, it's becomes it\'s. A null type becomes the text "null"
        // through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void onLogin() {
        // Shows navigation and toolbar, refreshes the unread bubble and logs a login event:
        // "telefon" when fbId is empty, "facebook" otherwise.
        findViewById(R.id.navigation).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        updateUnread();
        FragmentTransaction transaction = null;
        Bundle analyticsBundle = new Bundle();
        if ("".equals(TinFoilHatDate.fbId))
            analyticsBundle.putString("method", "telefon");
        else
            analyticsBundle.putString("method", "facebook");
        analyticsBundle.putString("plattform", "android");

        TinFoilHatDate.getFirebaseAnalytics().logEvent("login", analyticsBundle);
        // Empties the back stack and resets lastTag, so the screen chosen below starts from a
        // clean stack.
        if (TinFoilHatDate.fragmentManager.getBackStackEntryCount() > 0)
            TinFoilHatDate.fragmentManager.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        TinFoilHatDate.lastTag = "";
        reloadViews = true;

        TinFoilHatDate.activeFragment =  null;
        Log.i(TAG, "onLogin(), chatToOpen: " + chatToOpen);
        transaction = TinFoilHatDate.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The branches are tried in priority order: a pending private chat, then a public chat,
        // then registration when neither love nor friends is wanted, then a member, and otherwise
        // the default screen. Each pending marker is cleared once it is used.
        if (chatToOpen > 0) {
            transaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            chatToOpen = 0;
            selectMenu(2);
            analyticsBundle.putString("content", "chat");
            TinFoilHatDate.getFirebaseAnalytics().logEvent("notification_oeffnen", analyticsBundle);
        } else if (chatToOpen < 0) {
            transaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            chatToOpen = 0;
            selectMenu(2);
            analyticsBundle.putString("content", "chat_public");
            TinFoilHatDate.getFirebaseAnalytics().logEvent("notification_oeffnen", analyticsBundle);
        } else if (!TinFoilHatDate.myWantsLove && !TinFoilHatDate.myWantsFriends) {
            // Registration hides navigation and toolbar, so SearchSettings fills the screen until
            // search wishes are set.
            findViewById(R.id.navigation).setVisibility(View.GONE);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            TinFoilHatDate.activeFragment = SearchSettings.newInstance("registration", null);
            transaction.replace(R.id.fragment_container, TinFoilHatDate.activeFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (memberToOpen > 0) {
            transaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            memberToOpen = 0;
            if (match)
                analyticsBundle.putString("content", "match");
            else
                analyticsBundle.putString("content", "like");
            match = false;
            TinFoilHatDate.getFirebaseAnalytics().logEvent("notification_oeffnen", analyticsBundle);
        } else {
            if (openSearch) {
                TinFoilHatDate.mySorting = "zeit";
                openSearch = false;
                analyticsBundle.putString("content", "new_members");
                TinFoilHatDate.getFirebaseAnalytics().logEvent("notification_oeffnen", analyticsBundle);
            }
            TinFoilHatDate.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The default screen opens by simulating a tap on the first navigation button.
                    findViewById(R.id.button1layout).performClick();
                }
            });
            if (urlToOpen != null && urlToOpen.length() > 0) {
                urlToOpen = "";
                analyticsBundle.putString("content", "newsletter");
                TinFoilHatDate.getFirebaseAnalytics().logEvent("notification_oeffnen", analyticsBundle);
            }
        }
        // The update dialog can appear after any of the branches above.
        if (TinFoilHatDate.appOld)
            UpdateDialog.newInstance().show(getSupportFragmentManager(), "Update Dialog");
    }
    /**
     * Posts the user id and expects a count string back. "0" hides the bubble; any other value,
     * such as "3", is shown as its text. The callback casts the output to String and touches
     * views.
     */
    public void updateUnread() {
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("userId", TinFoilHatDate.userId);

        new HttpPostAsyncTask(postParams, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                String unreadCount = (String)output;
                Log.i("MainActivity:", "unread: " + unreadCount);
                if (!output.equals("0")) {
                    ((TextView)findViewById(R.id.dialogUnreadBubble)).setText(unreadCount);
                    findViewById(R.id.dialogUnreadBubble).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.dialogUnreadBubble).setVisibility(View.GONE);
                }
            }
        }).execute("https://site-de.example/android12/getUnreadCount.php");
    }
    /**
     * Adds the permission only if it is not granted and returns whether it was added, so callers
     * can gather missing permissions and request them at once. Calling it twice for the same
     * ungranted permission adds it twice.
     */
    public boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        }
        return false;
    }

    public boolean hasPermission(String permission) {
        // canMakeSmores returns true, so this method always checks the permission.
        if (canMakeSmores()) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    @TargetApi(23)
    public static boolean isLocationEnabled(Context context) {
        // If the setting is missing, locationMode stays 0, which is LOCATION_MODE_OFF, so location
        // is reported as disabled.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }


    private boolean canMakeSmores() {
        return true;
    }

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the result API requires. The outcome goes to the server with the saved email, or "" if
     * none is saved, "3" and then "1" when granted or "0" when denied.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "3", "1");
                } else {
                    TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "3", "0");
                }
            });

    public void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // The app can already post notifications.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }


    private Uri mCapturedImageURI = null;

    private void startCropImageActivity(Uri imageUri) {

    }
    public void selectMenu(final int number) {

    }
}
