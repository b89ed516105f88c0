/*
 * Keeps the app's global state in static fields and offers static helpers that read and change it.
 * When the process starts, onCreate stores the application context, the notification manager and a
 * private SharedPreferences file, then asks the install referrer service which referrer led to the
 * install. login posts to the server and, on reply, either shows a registration fragment or fills
 * the user's profile fields from JSON, sets up notification channels and calls activity.onLogin;
 * logout clears those fields and the fragments again. The remaining helpers post tokens,
 * permissions, matches and logs, show dialogs, and map an ecliptic degree to a sign name, polarity
 * or short code. Nothing in this class assigns activity, webViewActivity, fragmentManager or
 * metrics, so they must be set before the helpers that use them run, and onCreate must have run
 * before anything uses context, sharedPref or notificationManager.
 */
package de.zalneto.tinfoilhat;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import de.zalneto.tinfoilhat.EditProfile.BasicSettings;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered as the Application, so Android creates one instance per process before any activity
 * starts, and every static field below lives as long as that process.
 */
public class TinFoilHatDate extends Application {

    /**
     * Each server call builds its URL by appending a PHP script path to this base, for example
     * baseUrl + "/login.php".
     */
    public static final String baseUrl = "https://tinfoil-api.example/android12";
    /**
     * Opened in onCreate. It stores the notification levels, the rate-dialog counter and its
     * "rated" flag, the permission values and the "loggedIn" flag.
     */
    public static SharedPreferences sharedPref;
    public static String TAG = "AstroloverApp";
    /**
     * Thirty labels in a fixed order; the order decides the index each label is looked up by.
     */
    public static String[] spiritList = {"Astrologie", "Astralreisen", "Aura Soma", "Bachblüten", "Bioenergetik", "Buddhismus", "Chakren", "Channeling", "Christentum", "Feng Shui", "Hand lesen", "Heilsteine", "Hinduismus", "Homöopathie", "Hypnose", "Islam", "Judentum", "Kampfsport", "Meditation", "Pendeln", "Reiki", "Reinkarnation", "Satsang", "Schamanismus", "Tantra", "Tarot", "Traumdeutung", "Ufos", "Wahrsagerei", "Yoga"};
    /**
     * Twelve entries, one for each 30-degree band that getSign tells apart, in the same order from
     * 0 degrees upward.
     */
    public static String[] headings = {"Pionier", "Bodenständige", "Geschichtenerzähler", "Sensitive", "König", "Perfektionist", "Diplomat", "Zauberer", "Philosoph", "Stratege", "Revolutionär", "Romantiker"};
    public static String[] headingsMoon = {"Kriegers", "Musikers", "Lehrers", "Heilers", "Schauspielers", "Dieners", "Künstlers", "Psychologen", "Forschers", "Vaters", "Wissenschaftlers", "Träumers"};
    public static String[] headingsAc = {"Verkäufers", "Kochs", "Journalisten", "Seelsorgers", "Präsidenten", "Kritikers", "Liebhabers", "Magiers", "Reisenden", "Buchhalters", "Paradiesvogels", "Dichters"};
    public static HashMap<String, String> sunPerson;
    public static HashMap<String, String> moonMoonParship;
    public static HashMap<String, String> sunMoonPerson;
    public static HashMap<String, String> sunAcPerson;
    public static HashMap<String, String> sunSunParship;
    public static HashMap<String, String> venusSex;
    public static HashMap<String, String> marsSex;
    public static HashMap<String, String> venusMarsSex;
    public static HashMap<String, String> marsMarsParship;
    /**
     * Taken from the "astroToken" field of the login reply and cleared to "" by logout.
     */
    public static String astroToken = "";
    public static MainActivity mainActivity;
    /**
     * Used as the host for startActivity in handleMailToLink, for onLogin and error toasts after
     * login, for the rate dialog, for hideKeyboard and for getFirebaseAnalytics; none of these
     * check it for null except getFirebaseAnalytics.
     */
    public static MainActivity activity;
    public static WebViewActivity webViewActivity;
    /**
     * login uses it to show the registration fragment and logout uses it to clear the back stack
     * and remove every fragment.
     */
    public static FragmentManager fragmentManager;
    /**
     * Parsed from a string field of the login reply with Integer.parseInt, so a non-numeric value
     * aborts the rest of the login parsing.
     */
    public static int allTextAccess;
    /**
     * showRateDialog shows the dialog when the stored counter is a positive multiple of this
     * value; with 30 that happens at counters 30, 60, 90 and so on.
     */
    public static int runRateEvery = 30; //30 Zugriffe bis zum nächsten mal fragen
    public static DisplayMetrics metrics;
    public static String sessionId;
    public static int linkRepeat;
    /**
     * login fills this with the current Wi-Fi name without quotes, or "" when none can be read,
     * and sends it to the server.
     */
    public static String ssid = "";
    /**
     * Only logout touches it here, setting it back to 0.
     */
    public static int ssidCount = 0;
    public static String tel1 = "";
    public static String tel2 = "";
    public static String tel3 = "";
    public static String locationType = "";
    public static Context context;  // Speichere die globale Anwendungskontextinstanz
    public static NotificationManager notificationManager;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static String salt = "SALT_PLACEHOLDER";
    public static InstallReferrerClient referrerClient;
    public static final int hoursTillSearchRefresh = 12;  //alle 12 Stunden neu holen
    public static final int hoursTillChatRefresh = 4;  //alle 4 Stunden neu holen
    public static String serverSessionId = "";
    public static String userId = "";
    public static String fbId = "";
    public static String credential = "";
    public static String myEmail = "";
    public static String myUsername = "";
    public static String myGender = "";
    /**
     * login sets it from the server's year, month and day, using 12:00 when the server hour is -1;
     * logout replaces it with the current time.
     */
    public static Calendar myBirthtime = Calendar.getInstance();  //Wird berechnet aus Tag/Monat/Jahr
    /**
     * -1 means the birth time is unknown; login copies the server's hour and minute here even when
     * myBirthtime was set to noon.
     */
    public static int myBirthHour = -1;
    public static int myBirthMinute = -1;
    public static String myBirthTown = "";
    public static String myHometown = "";
    /**
     * login sets only year, month and day on it; logout leaves it as it is.
     */
    public static Date benutzernameChanged;
    public static boolean showAge = true;
    public static boolean myWantsLove = true;
    public static boolean myWantsFriends = true;
    public static String myLoveGender = "0";
    /**
     * These search defaults hold until login overwrites them; logout sets the age and distance
     * values to 0, not back to these numbers.
     */
    public static int myLoveAgeFrom = 18;
    public static int myLoveAgeTo = 48;
    public static int myLoveKm = 100;
    public static String myFriendsGender = "0";
    public static int myFriendsAgeFrom = 18;
    public static int myFriendsAgeTo = 58;
    public static int myFriendsKm = 100;
    public static String mySorting = "harmonie";
    /**
     * login replaces it with the server's "esoterik" string and logout restores this same run of
     * 'n' characters.
     */
    public static String mySpiritual = "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnn";
    public static String mySpiritualOther = "";
    public static String myAboutMe = "";
    /**
     * Stays null until login parses "memberSince", so code that reads it before login has to cope
     * with null.
     */
    public static GregorianCalendar myMemberSince = null;
    /**
     * login uses the current time here when the server's "lastLogin" year is "0000", otherwise the
     * parsed timestamp.
     */
    public static GregorianCalendar myLastSearch = null;
    public static int myHoroskopPercent = 0;
    public static int myCoins = 0;
    public static String myRecommendedBy = "";
    public static String googlePlayReferrer = "";
    /**
     * True only when the login reply's "version" field equals "old".
     */
    public static boolean appOld = false;
    public static boolean myReceiveMessagesFromAll = true;
    /**
     * Only myNotiMessage and myNotiNewsletter are written in this class, by
     * setNotificationChannels.
     */
    public static int myNotiMessage = 2; //0:off, 1:low, 2:high
    public static int myNotiMatch = 2;  //0:off, 1:low, 2:high
    public static int myNotiLike = 2;  //0:off, 1:low, 2:high
    public static int myNotiNewsletter = 1;  //0:off, 1:low, 2:high
    public static boolean myWithSound = true;
    public static int picker = 0;
    /**
     * Each planet position stays -1.0 until login reads it from the reply; logout sets all twelve
     * back to -1.0. Positions are degrees, and getSign and its siblings turn them into one of
     * twelve 30-degree bands.
     */
    public static double mySonne = -1.0;
    public static double myMond = -1.0;
    public static double myMerkur = -1.0;
    public static double myVenus = -1.0;
    public static double myMars = -1.0;
    public static double myJupiter = -1.0;
    public static double mySaturn = -1.0;
    public static double myUranus = -1.0;
    public static double myNeptun = -1.0;
    public static double myPluto = -1.0;
    public static double myMondknoten = -1.0;
    public static double myAszendent = -1.0;
    /**
     * login overwrites a picture only when its key is in the reply, so a missing key keeps
     * whatever value the field already had.
     */
    public static String myPic1 = "";
    public static String myPic2 = "";
    public static String myPic3 = "";
    public static String myPic4 = "";
    public static String myPic5 = "";
    public static String myPic6 = "";
    /**
     * logout sets all four of these times to null.
     */
    public static Date lastSearchUpdate;
    public static Date lastFavoritesUpdate;
    public static Date lastChatsUpdate;
    public static Date lastPartyUpdate;
    /**
     * Taken from the "test" integer of the login reply.
     */
    public static int test = -1;
    /**
     * Goes with progressDialog: showProgressDialog sets it to true after showing and to false
     * after dismissing, and a show request is ignored while it is true.
     */
    public static boolean progressShown = false;
    public static ProgressDialog progressDialog = null;
    /**
     * logout resets it to "".
     */
    public static String lastTag = "";
    public static String openChatId;
    /**
     * login stores the registration fragment here before showing it.
     */
    public static Fragment activeFragment = null;
    public static boolean changeLoveFriendSearch = false;
    public static boolean firstStart = true;

    @Override
    public void onCreate() {
        // The superclass call must come first; the fields set below are what every static helper
        // relies on.
        super.onCreate();

        // Speichere die globale Anwendungskontextinstanz
        context = getApplicationContext();
        // Kept for creating and deleting channels in createNotificationChannel and
        // updateNotificationChannels, which may run after a login reply arrives.
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

        // Opened in private mode under a fixed file name, so every helper reads and writes the
        // same preferences.
        sharedPref = this.getSharedPreferences("de.webshaper.astrolover.preferences", Context.MODE_PRIVATE);

        Log.i("TinFoilHatDate", "onCreate()");
        // The connection is asynchronous; the referrer is read only in the listener once setup has
        // finished.
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        // The listener below handles both the setup result and a later disconnect of the service.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            // getInstallReferrer may throw RemoteException, which is only printed;
                            // myRecommendedBy then stays as it was.
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            // Both timestamps are read and logged nowhere else; only the referrer
                            // string is used further on.
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            Log.d("ReferrerAPI", "Referrer URL: " + referrerUrl);
                            Uri referrerUri = Uri.parse("http://dummy.com/?" + referrerUrl);
                            // Null when the query string has no "referrer" parameter.
                            String referrer = referrerUri.getQueryParameter("referrer");
                            Log.d("Referrer", "Referrer value: " + referrer);
                            // The toast appears only for a non-empty value, but the assignment
                            // below runs in every case, so a missing parameter stores null.
                            if ((referrer != null) && (referrer.length() > 0)) {
                                Toast.makeText(getApplicationContext(), "referrer: " + referrer, Toast.LENGTH_LONG).show();
                            }
                            // login later compares the referring name it is given with this value
                            // to decide whether to send the two automatic messages; equals returns
                            // false when this is null.
                            myRecommendedBy = referrer;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Reached on the OK path only, after the details are read or the read
                        // failed.
                        referrerClient.endConnection();
                        break;
                    // No action; myRecommendedBy keeps its default "".
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.e("ReferrerAPI", "Install Referrer Service disconnected.");
                // Reconnects with this same listener, so every disconnect starts another
                // connection attempt and a later OK still stores the referrer.
                referrerClient.startConnection(this); // Try to restart the connection
            }
        });


    }

    /**
     * Gets the messaging registration token asynchronously and posts it with the email address and
     * the app's version code to updateFirebaseToken.php. Nothing is sent when the token request
     * fails.
     */
    public static void setTokenToServer(final String email) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("WebAppInterface", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String token = task.getResult();

                        // A raw Map is used, so the compiler does not check the value types; all
                        // values put here are strings.
                        Map params = new HashMap<String, String>();
                        params.put("email", email);
                        params.put("appToken", token);
                        // Stays "0" when the package lookup below throws NameNotFoundException.
                        params.put("version", "0");
                        try {
                            // versionCode is the integer build number from the package info, sent
                            // as a string.
                            params.put("version", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        HttpPostAsyncTask postTask = new HttpPostAsyncTask(params, new AsyncResponse() {
                            @Override
                            public void processFinish(Object output) {

                                Log.e("WebAppInterface", "Token gesendet: " + output.toString());

                            }
                        }, false);
                        // The post runs asynchronously; the log line below is written before the
                        // server answers.
                        postTask.execute(baseUrl + "/updateFirebaseToken.php");
                        // Log
                        Log.e("WebAppInterface", "Token: " + token);
                    }
                });
    }

    /**
     * Posts a notification permission change with the current sessionId, and only after the server
     * answers stores the value under a key chosen by perm: "1" selects "channelMessages", "2"
     * selects "channelNews" and "3" selects "notificationsEnabled". Any other perm is posted but
     * nothing is stored.
     */
    public static void sendNotiPermToServer(final String email, final String perm, final String value) {
        Log.w("", "notifications perm update: " + perm);
        Map params = new HashMap<String, String>();
        params.put("email", email);
        params.put("perm", perm);
        params.put("value", value);
        params.put("sessionId", sessionId);
        HttpPostAsyncTask postTask = new HttpPostAsyncTask(params, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                Log.e("WebAppInterface", "Permission send: " + output.toString());
                SharedPreferences.Editor editor = sharedPref.edit();
                // The three checks are independent; perm can match at most one of them, so at most
                // one key is written.
                if (perm.equals("1")) {
                    editor.putString("channelMessages", value);
                }
                if (perm.equals("2")) {
                    editor.putString("channelNews", value);
                }
                if (perm.equals("3")) {
                    editor.putString("notificationsEnabled", value);
                }

                // commit writes synchronously on the thread that runs this callback.
                editor.commit();
            }
        }, false);
        postTask.execute(baseUrl + "/updatePermission.php");
    }

    /**
     * Erstellt eine E-Mail aus dem Href-Link (nur Parameter alles hintereinander)
     *
     * @param link Link hinter dem href für E-Mail aus einer Webseite
     */
    protected static void handleMailToLink(String link) {
        // Builds a mail intent by splitting the link text instead of parsing it as a URI. Example:
        // "mailto:ADDR?subject=Hi%20there&body=x" gives address "ADDR", subject "Hi there" and
        // body "x".
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI limits the chooser to apps that handle mail; the addresses travel as
        // extras.
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        // Takes the text between the first ':' or '?' and the next one. The link needs at least
        // one character after the first separator, otherwise the split has no second element and
        // indexing it throws.
        String email = link.split("[:?]")[1];
        if (!TextUtils.isEmpty(email))
            intent.putExtra(Intent.EXTRA_EMAIL, email.split(";"));
        if (link.contains("cc=")) {
            // The value runs up to the next '&' and is split on ';' like the main address;
            // addresses are not URL-decoded.
            String cc = link.split("cc=")[1];
            if (!TextUtils.isEmpty(cc))
                intent.putExtra(Intent.EXTRA_CC, cc.split("&")[0].split(";"));
        }
        if (link.contains("bcc=")) {
            String bcc = link.split("bcc=")[1];
            if (!TextUtils.isEmpty(bcc))
                intent.putExtra(Intent.EXTRA_BCC, bcc.split("&")[0].split(";"));
        }
        if (link.contains("subject=")) {
            // split("subject=")[1] is the text after the first occurrence; the value ends at the
            // next '&'.
            String sub = link.split("subject=")[1];
            if (!TextUtils.isEmpty(sub)) {
                String out = sub.split("&")[0];
                try {
                    // The subject is URL-decoded, so %20 and + become spaces; UTF-8 is always
                    // supported, so the catch does not run in practice.
                    out = URLDecoder.decode(out, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, out);
            }
        }
        if (link.contains("body=")) {
            // Handled the same way as the subject: cut at the next '&', then URL-decoded.
            String body = link.split("body=")[1];
            if (!TextUtils.isEmpty(body)) {
                String out = body.split("&")[0];
                try {
                    out = URLDecoder.decode(out, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra(Intent.EXTRA_TEXT, out);
            }
        }
        // The intent is started only when an address was found, using activity, which must not be
        // null at this point.
        if (!TextUtils.isEmpty(email))
            activity.startActivity(intent);
    }

    /**
     * Sends the current Wi-Fi name and the messaging token to login.php. A reply of "0" opens the
     * registration fragment; any other reply is parsed as JSON into the static profile fields, the
     * notification channels are set up and activity.onLogin runs. origBreadCrumb must not be null,
     * because its length is read after parsing.
     */
    public static void login(final String origBreadCrumb) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Cleared first so that every path below that cannot read a name leaves it empty.
        ssid = "";
        if (wifiManager != null) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                try {
                    // Android returns a known SSID inside double quotes, so the quotes are
                    // removed; the catch covers getSSID returning null.
                    ssid = info.getSSID().replace("\"", "");
                } catch (Exception e) {
                    ssid = "";
                }
            } else {
                ssid = "";
            }
            // Android reports "<unknown ssid>" when the name is not available, for example without
            // location permission, and that text must not be sent as a real name.
            if (info != null && info.getSSID().contains("unknow")) {
                ssid = "";
            }
        } else {
            ssid = "";
        }

        Map params = new HashMap<String, String>();
        params.put("ssid", ssid);
        // This older token call returns at once and may give null when no token exists yet.
        params.put("firebaseToken", FirebaseInstanceId.getInstance().getToken());
        // The fixed "-1" version is sent on every login, unlike the real version code sent by
        // setTokenToServer.
        params.put("version", "-1");
        HttpPostAsyncTask postTask = new HttpPostAsyncTask(params, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                try {
                    // The server answers the plain string "0" when no account exists for this
                    // device.
                    if (output.equals("0")) {

                        // The registration fragment replaces whatever is in fragment_container,
                        // with fade animations, and onLogin is not called on this path.
                        activeFragment = BasicSettings.newInstance("registration", "", "", "");
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.fragment_container, activeFragment);
                        transaction.commit();


                    } else {
                        // From here on, any missing key or wrong type throws, skips the remaining
                        // fields and onLogin, and ends in the catch below with an error toast.
                        // Fields already assigned before the failure keep their new values.
                        JSONObject json = new JSONObject((String) output);

                        astroToken = json.getString("astroToken");
                        appOld = json.getString("version").equals("old");
                        // linkRepeat arrives as a string and is parsed to an int.
                        linkRepeat = Integer.parseInt(json.getString("linkRepeat"));
                        userId = json.getString("userId");

                        mySonne = json.getDouble("sonne");
                        myMond = json.getDouble("mond");
                        myMerkur = json.getDouble("merkur");
                        myVenus = json.getDouble("venus");
                        myMars = json.getDouble("mars");
                        myJupiter = json.getDouble("jupiter");
                        mySaturn = json.getDouble("saturn");
                        myUranus = json.getDouble("uranus");
                        myNeptun = json.getDouble("neptun");
                        myPluto = json.getDouble("pluto");
                        myMondknoten = json.getDouble("mondknoten");
                        myAszendent = json.getDouble("aszendent");

                        myUsername = json.getString("benutzername");
                        myEmail = json.getString("email");
                        myGender = json.getString("geschlecht");
                        Calendar tmpTime = Calendar.getInstance();
                        // An hour of -1 means the birth time is unknown, so the time is set to
                        // 12:00. Example: jahr 1990, monat 5, tag 3, stunde -1 gives 3 May 1990
                        // 12:00, because Calendar counts months from 0. Seconds and milliseconds
                        // keep the values of the moment the Calendar was created.
                        if (json.getInt("stunde") == -1) {
                            tmpTime.set(json.getInt("jahr"), json.getInt("monat") - 1, json.getInt("tag"), 12, 0);
                        } else {
                            tmpTime.set(json.getInt("jahr"), json.getInt("monat") - 1, json.getInt("tag"), json.getInt("stunde"), json.getInt("minute"));
                        }
                        // The server sends 1 to show the age; every other value hides it.
                        if (json.getInt("showAge") == 1) {
                            showAge = true;
                        } else {
                            showAge = false;
                        }
                        myBirthtime = tmpTime;
                        // Kept separately because myBirthtime holds 12:00 for an unknown time,
                        // while this field stays -1 so callers can still tell the two cases apart.
                        myBirthHour = json.getInt("stunde");
                        myBirthMinute = json.getInt("minute");
                        myBirthTown = json.getString("geburtsort");
                        myHometown = json.getString("wohnort");
                        // Only a value with exactly three comma-separated parts is cut to its
                        // first two, for example "A,B,C" becomes "A, B"; values with any other
                        // number of parts are kept as they are.
                        if (myHometown.split(",").length == 3) {
                            myHometown = myHometown.split(",")[0] + ", " + myHometown.split(",")[1];
                        }
                        // Reads a "YYYY-MM-DD hh:mm:ss" timestamp by fixed offsets: 0-4 year, 5-7
                        // month, 8-10 day, 11-13 hour, 14-16 minute, 17-19 second. The month is
                        // reduced by 1 because GregorianCalendar counts months from 0, and a
                        // shorter string throws.
                        myMemberSince = new GregorianCalendar(Integer.parseInt(json.getString("memberSince").substring(0, 4)), Integer.parseInt(json.getString("memberSince").substring(5, 7)) - 1, Integer.parseInt(json.getString("memberSince").substring(8, 10)), Integer.parseInt(json.getString("memberSince").substring(11, 13)), Integer.parseInt(json.getString("memberSince").substring(14, 16)), Integer.parseInt(json.getString("memberSince").substring(17, 19)));
                        GregorianCalendar nu = new GregorianCalendar();
                        // A year of "0000" is used when there has been no earlier search or login,
                        // and the current time is taken instead; otherwise the same fixed offsets
                        // as memberSince are parsed.
                        myLastSearch = json.getString("lastLogin").substring(0, 4).equals("0000") ? nu : new GregorianCalendar(Integer.parseInt(json.getString("lastLogin").substring(0, 4)), Integer.parseInt(json.getString("lastLogin").substring(5, 7)) - 1, Integer.parseInt(json.getString("lastLogin").substring(8, 10)), Integer.parseInt(json.getString("lastLogin").substring(11, 13)), Integer.parseInt(json.getString("lastLogin").substring(14, 16)), Integer.parseInt(json.getString("lastLogin").substring(17, 19)));
                        // The server sends the flags as the strings "1" or "0"; only "1" counts as
                        // true.
                        myWantsLove = json.getString("loveWant").equals("1");
                        myLoveGender = json.getString("loveGender");
                        myLoveAgeFrom = json.getInt("loveAgeFrom");
                        myLoveAgeTo = json.getInt("loveAgeTo");
                        myLoveKm = json.getInt("loveKm");
                        myWantsFriends = json.getString("friendsWant").equals("1");
                        myFriendsGender = json.getString("friendsGender");
                        myFriendsAgeFrom = json.getInt("friendsAgeFrom");
                        myFriendsAgeTo = json.getInt("friendsAgeTo");
                        myFriendsKm = json.getInt("friendsKm");
                        mySorting = json.getString("sortierung");
                        myHoroskopPercent = json.getInt("horoskopStimmt");
                        myCoins = json.getInt("coins");
                        mySpiritual = json.getString("esoterik");
                        mySpiritualOther = json.getString("esoAusser");
                        myAboutMe = json.getString("aboutMe");
                        allTextAccess = Integer.parseInt(json.getString("allTextAccess"));
                        // Only year, month and day are taken from the string, by the same offsets
                        // as above; Date counts years from 1900. The time of day stays at the
                        // moment this Date was created.
                        benutzernameChanged = new Date();
                        benutzernameChanged.setYear(Integer.parseInt(json.getString("benutzernameChanged").substring(0, 4)) - 1900);
                        benutzernameChanged.setMonth(Integer.parseInt(json.getString("benutzernameChanged").substring(5, 7)) - 1);
                        benutzernameChanged.setDate(Integer.parseInt(json.getString("benutzernameChanged").substring(8, 10)));

                        // Pictures are optional in the reply; has() avoids a JSONException for a
                        // missing picture.
                        if (json.has("pic1")) {
                            myPic1 = json.getString("pic1");
                        }
                        if (json.has("pic2")) {
                            myPic2 = json.getString("pic2");
                        }
                        if (json.has("pic3")) {
                            myPic3 = json.getString("pic3");
                        }
                        if (json.has("pic4")) {
                            myPic4 = json.getString("pic4");
                        }
                        if (json.has("pic5")) {
                            myPic5 = json.getString("pic5");
                        }
                        if (json.has("pic6")) {
                            myPic6 = json.getString("pic6");
                        }
                        test = json.getInt("test");
                        // Another "1"/"0" string flag, like loveWant.
                        myReceiveMessagesFromAll = json.getString("receiveMessagesFromAll").equals("1");
                        myWithSound = json.getString("mitTon").equals("1");
                        // The stored "messageNoti" key shows that channels were set up on an
                        // earlier run, so the server levels are compared with the stored ones and
                        // channels whose level changed are deleted first. Only messageNoti and
                        // newsletterNoti are ever written to preferences here, so the match and
                        // like comparisons use the fallbacks 2 and 1.
                        if (sharedPref.contains("messageNoti")) {
                            updateNotificationChannels(json.getInt("messageNoti"), json.getInt("matchNoti"), json.getInt("likeNoti"), json.getInt("newsletterNoti"), sharedPref.getInt("messageNoti", 2), sharedPref.getInt("matchNoti", 2), sharedPref.getInt("likeNoti", 1), sharedPref.getInt("newsletterNoti", 1));
                        } else {
                            // On the first login on this device there is nothing to delete, so the
                            // channels are only created and the two levels stored.
                            setNotificationChannels(json.getInt("messageNoti"), json.getInt("newsletterNoti"));
                        }

                        // The automatic messages go out only when the name passed in equals the
                        // name stored from the install referrer; this check runs on every
                        // successful login.
                        if (origBreadCrumb.length() > 0) {
                            if (origBreadCrumb.equals(myRecommendedBy)) {
                                //Nachricht senden
                                Map<String, String> paramsMessage = new HashMap<>();
                                // The first message goes to the new user and names the
                                // recommending user; the second below is addressed to the
                                // recommending user by name. Both replies are ignored.
                                paramsMessage.put("userId", userId);
                                paramsMessage.put("benutzername", myRecommendedBy);
                                paramsMessage.put("nachricht", "Hallo " + myUsername + ", dies ist eine automatische Nachricht von " + myRecommendedBy + ", der/die Dir die App empfohlen hat. Drücke auf diese Nachricht, um sein/ihr Profil zu sehen und herauszufinden, was die Sterne über Euch sagen.");
                                HttpPostAsyncTask taskMessage = new HttpPostAsyncTask(paramsMessage, new AsyncResponse() {
                                    @Override
                                    public void processFinish(Object output) {
                                    }
                                });
                                taskMessage.execute(baseUrl + "/sendMessage.php");

                                Map<String, String> paramsMessage2 = new HashMap<>();
                                paramsMessage2.put("benutzernameEmpfaenger", myRecommendedBy);
                                paramsMessage2.put("nachricht", "Hallo " + myRecommendedBy + ", dies ist eine automatische Nachricht von " + myUsername + ", dem/der Du die App empfohlen hast. Spätestens jetzt sind alle Horoskoptexte für Dich freigegeben, viel Vergnügen.");
                                HttpPostAsyncTask taskMessage2 = new HttpPostAsyncTask(paramsMessage2, new AsyncResponse() {
                                    @Override
                                    public void processFinish(Object output) {
                                    }
                                });
                                taskMessage2.execute(baseUrl + "/sendMessage.php");
                            }
                        }
                        // Runs only after every field above has been parsed, so onLogin sees the
                        // complete profile.
                        activity.onLogin();
                    }
                } catch (Exception e) {
                    // Any exception from the parsing above ends here; the toast uses activity, so
                    // activity must still be set.
                    Toast.makeText(activity, "Fehler beim einloggen: " + e.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        postTask.execute(baseUrl + "/login.php");
    }

    /**
     * Only on Android O and newer, and for each of the four categories whose level changed,
     * deletes the channel named after the old level: 2 selects "Urgent", 1 selects "Low" and any
     * other value selects "None". Example: oldMessageNoti 2 and messageNoti 1 deletes
     * "nachrichtenUrgent". The message and newsletter channels are then set up and the levels
     * stored.
     */
    public static void updateNotificationChannels(int messageNoti, int matchNoti, int likeNoti, int newsletterNoti, int oldMessageNoti, int oldMatchNoti, int oldLikeNoti, int oldNewsletterNoti) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (messageNoti != oldMessageNoti) {
                if (oldMessageNoti == 2) {
                    notificationManager.deleteNotificationChannel("nachrichtenUrgent");
                } else if (oldMessageNoti == 1) {
                    notificationManager.deleteNotificationChannel("nachrichtenLow");
                } else {
                    notificationManager.deleteNotificationChannel("nachrichtenNone");
                }
            }

            if (matchNoti != oldMatchNoti) {
                if (oldMatchNoti == 2) {
                    notificationManager.deleteNotificationChannel("matchUrgent");
                } else if (oldMatchNoti == 1) {
                    notificationManager.deleteNotificationChannel("matchLow");
                } else {
                    notificationManager.deleteNotificationChannel("matchNone");
                }
            }

            if (likeNoti != oldLikeNoti) {
                if (oldLikeNoti == 2) {
                    notificationManager.deleteNotificationChannel("likeUrgent");
                } else if (oldLikeNoti == 1) {
                    notificationManager.deleteNotificationChannel("likeLow");
                } else {
                    notificationManager.deleteNotificationChannel("likeNone");
                }
            }

            if (newsletterNoti != oldNewsletterNoti) {
                if (oldNewsletterNoti == 2) {
                    notificationManager.deleteNotificationChannel("newsletterUrgent");
                } else if (oldNewsletterNoti == 1) {
                    notificationManager.deleteNotificationChannel("newsletterLow");
                } else {
                    notificationManager.deleteNotificationChannel("newsletterNone");
                }
            }
        }
        // Runs on every Android version, so the two levels are stored even where channels do not
        // exist.
        setNotificationChannels(messageNoti, newsletterNoti);
    }

    /**
     * Creates the "messages" and "news" channels with high importance, whatever levels are passed;
     * the levels are only stored in the static fields and in preferences. Calling it again for an
     * existing id updates the name and description, while the user's own settings for that channel
     * stay as they are.
     */
    public static void setNotificationChannels(int messageNoti, int newsletterNoti) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel("messages", context.getResources().getString(R.string.channel_name), context.getResources().getString(R.string.channel_description), NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("news", context.getResources().getString(R.string.newsletter_name), context.getResources().getString(R.string.newsletter_description), NotificationManager.IMPORTANCE_HIGH);
        }

        TinFoilHatDate.myNotiMessage = messageNoti;
        TinFoilHatDate.myNotiNewsletter = newsletterNoti;
        // The two levels stored here are what updateNotificationChannels later compares against on
        // the next login.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("messageNoti", messageNoti);
        editor.putInt("newsletterNoti", newsletterNoti);
        editor.commit();
    }

    /**
     * Channel settings apply to every notification posted on that channel and are only available
     * from Android O on; on older versions this method does nothing.
     */
    public static void createNotificationChannel(String id, String name, String description, int importance) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.enableVibration(true);
            // Android reads the pattern as alternating off and on times in milliseconds: wait 250,
            // vibrate 250, wait 0, vibrate 0, wait 250, vibrate 250, which gives two 250 ms
            // buzzes.
            channel.setVibrationPattern(new long[]{250, 250, 0, 0, 250, 250});

            // On Android O and newer the sound must be set on the channel; here it is the device's
            // default notification tone with notification usage.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * On Android O and newer returns true only when the channel exists and the user has not set it
     * to no importance; an empty id gives false. The channel must exist, because its importance is
     * read without a null check. Below Android O only the app-wide notification switch is checked.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelId)) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            return false;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Clears the session and profile fields back to their start values, empties the fragment back
     * stack, removes every fragment, clears the refresh times and stores "loggedIn" as "0".
     */
    public static void logout() {
        serverSessionId = "";
        astroToken = "";
        userId = "";
        fbId = "";

        ssid = "";
        ssidCount = 0;
        myEmail = "";
        myUsername = "";
        myGender = "";
        myBirthtime = Calendar.getInstance();
        myBirthHour = -1;
        myBirthMinute = -1;
        myBirthTown = "";
        myHometown = "";
        myWantsLove = true;
        myWantsFriends = true;
        myLoveGender = "0";
        // The age and distance filters become 0 here, not the 18, 48 and 100 defaults the fields
        // start with.
        myLoveAgeFrom = 0;
        myLoveAgeTo = 0;
        myLoveKm = 0;
        myFriendsGender = "0";
        myFriendsAgeFrom = 0;
        myFriendsAgeTo = 0;
        myFriendsKm = 0;
        mySorting = "harmonie";
        mySpiritual = "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnn";
        mySpiritualOther = "";
        myAboutMe = "";
        mySonne = -1.0;
        myMond = -1.0;
        myMerkur = -1.0;
        myVenus = -1.0;
        myMars = -1.0;
        myJupiter = -1.0;
        mySaturn = -1.0;
        myUranus = -1.0;
        myNeptun = -1.0;
        myPluto = -1.0;
        myMondknoten = -1.0;
        myAszendent = -1.0;
        myPic1 = "";
        myPic2 = "";
        myPic3 = "";
        myPic4 = "";
        myPic5 = "";
        myPic6 = "";

        myRecommendedBy = "";

        // Pops the back stack immediately and inclusively, so no entry is left that could bring a
        // removed fragment back.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // getFragments is read on each pass, but removals only take effect on commit, so the list
        // keeps its size during the loop and every fragment is removed.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            transaction.remove(fragmentManager.getFragments().get(i));
        }
        // Runs the removal synchronously and is allowed after the activity has saved its state, so
        // logout can run at any time.
        transaction.commitNowAllowingStateLoss();

        lastTag = "";

        lastSearchUpdate = null;
        lastFavoritesUpdate = null;
        lastChatsUpdate = null;
        lastPartyUpdate = null;

        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored as the string "0"; commit writes it before the method returns.
        editor.putString("loggedIn", "0");
        editor.commit();
    }

    /**
     * Reads the width from the window manager of the application context with the older Display
     * API.
     */
    public static int getScreenWidth() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        // Uses webViewActivity rather than the application context, so webViewActivity must be set
        // before this is called.
        return ((WindowManager) webViewActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Shows a message with an OK button only when webViewActivity exists and
     * WebViewActivity.visible is not 0; otherwise the call does nothing.
     */
    public static void showCancelablePopup(String title, String message) {
        if (TinFoilHatDate.webViewActivity != null && WebViewActivity.visible != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webViewActivity, R.style.MyAlertDialogTheme);
            builder.setMessage(message).setTitle(title).setCancelable(true)
                    .setPositiveButton("ok", null)
                    .create();
            builder.setTitle(title);
            AlertDialog dialog = builder.create();
            // setCancelable(false) on the dialog overrides the builder's true, so back press and
            // taps outside do not close it and only the OK button does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The message and button views exist only after show(), so the styling below must come
            // after it.
            final TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setLineSpacing(0.0f, 1.4f);
            messageText.setSingleLine(false);
            final Button positivButton = dialog.findViewById(android.R.id.button1);
            positivButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Shows a yes/no dialog on webViewActivity and returns it so the caller can dismiss it;
     * returns null when webViewActivity is not set. The dialog can only be closed through its two
     * buttons.
     */
    public static Dialog showYesNoPopup(String title, String message, DialogInterface.OnClickListener onClickYes, DialogInterface.OnClickListener onClickNo) {
        if (webViewActivity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(webViewActivity, R.style.MyAlertDialogTheme);
        builder.setMessage(message).setTitle(title).setCancelable(true)
                .setPositiveButton("ja", onClickYes)
                .setNegativeButton("nein", onClickNo)
                .create();
        builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Same styling as in showCancelablePopup: 1.4 line spacing, multi-line text and both
        // buttons in the primary color, applied after show() so the views exist.
        final TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setLineSpacing(0.0f, 1.4f);
        messageText.setSingleLine(false);
        final Button positivButton = dialog.findViewById(android.R.id.button1);
        positivButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        final Button negativeButton = dialog.findViewById(android.R.id.button2);
        negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        return dialog;
    }

    /**
     * Reads a whole asset into a String, decoding it as UTF-8, and returns null when the asset
     * cannot be opened or read.
     */
    public static String loadFromAsset(String assetname) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(assetname);

            // The buffer is sized from available(), and a single read() call is expected to fill
            // it.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static void invitFriends() {
    }

    public static void postToWall() {
    }

    /**
     * Shows a spinner dialog on webViewActivity, or dismisses the current one. A show request
     * while one is shown is ignored, and a hide request with no dialog does nothing; the context
     * argument is used only to load the two strings.
     */
    public static void showProgressDialog(boolean show, Context context) {
        if (show) {
            if (progressShown) {
                return;
            }
        }
        try {
            if (show) {
                // The dialog needs an activity window, so webViewActivity is used; if it is null
                // or finished, the exception is logged by the catch below and progressShown stays
                // false.
                progressDialog = new ProgressDialog(TinFoilHatDate.webViewActivity);
                progressDialog.setMessage(context.getResources().getString(R.string.loading));
                progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressShown = true;
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // The flag is reset only after a dialog really existed to dismiss.
                    progressShown = false;
                }
            }
        } catch (Exception e) {
            Log.e("AstroloverApp", "showProgressDialog() Error: " + e);
        }
    }

    /**
     * Counts each call in the "counter" preference and asks for a rating when the count before
     * this call is a positive multiple of runRateEvery and the user has not rated yet. Example:
     * counter 0 shows nothing and becomes 1; counter 30 shows the dialog and becomes 31.
     */
    public static void showRateDialog() {
        try {
            final SharedPreferences.Editor editor = sharedPref.edit();
            int counter = sharedPref.getInt("counter", 0);
            // counter != 0 skips the very first call, since 0 % runRateEvery is also 0.
            if (!sharedPref.contains("rated") && counter != 0) { //wenn nicht schon einmal bewertet wurde und es nicht das erste Mal ist, so wird das Fenster gezeigt.
                if (counter % runRateEvery == 0) {  //Jedes runRateEvery mal nachfragen
                    androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    ad.setTitle("Bitte um Bewertung");
                    ad.setIcon(R.drawable.ic_astrolover);
                    ad.setMessage("Danke, dass Du diese kostenlose App benutzt. Wir würden uns sehr freuen, wenn Du Dir im Gegenzug kurz Zeit nehmen würdest, um die App im Store zu bewerten. Vielen Dank!");
                    ad.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    });
                    // Only this button stores "rated", so cancelling leaves the dialog due again
                    // at the next multiple.
                    ad.setPositiveButton("Bewerten", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            editor.putBoolean("rated", true);
                            editor.commit();
                            rateApp();
                        }
                    });
                    ad.show();
                }
            }
            // The counter goes up on every call, whether or not the dialog was shown.
            counter++;
            editor.putInt("counter", counter);
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Opens the app's store page through the market scheme and falls back to the web page when no
     * app handles that scheme, for example on a device without a store app.
     */
    public static void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            context.startActivity(rateIntent);
        }
    }

    private static Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, context.getPackageName())));
        // These flags open the store in its own task, out of the back history, so returning does
        // not land on the store page inside the app's task. The application context starts it,
        // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Posts a "new_match" notice for the given user id to sendMessage.php and ignores the reply.
     * The userId parameter hides the static userId field inside this method.
     */
    public static void sendMatch(int userId, String eigenesBild) {
        Map params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("type", eigenesBild);
        params.put("nachricht", "new_match");
        HttpPostAsyncTask postTask = new HttpPostAsyncTask(params, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {

            }
        });
        postTask.execute(baseUrl + "/sendMessage.php");
    }

    /**
     * Turns a density-independent size into pixels and cuts off the fraction. Example: 10 at
     * density 2.75 gives 27. metrics must be set first.
     */
    public static int getPixelDensity(int input) {
        return (int) (input * metrics.density);
    }

    /**
     * The input method manager needs a window token, so the keyboard is hidden only when activity
     * has a focused view.
     */
    public static void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Hide:
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns the full years between d and today: the year difference, minus one when this year's
     * birthday has not come yet. Example: born on 15 June, today 10 June 30 years later, gives 30
     * - 1 = 29.
     */
    public static int getAge(GregorianCalendar d) {
        int factor = 0;
        Calendar now = GregorianCalendar.getInstance();
        int diff = now.get(Calendar.YEAR) - d.get(Calendar.YEAR);
        if (d.get(Calendar.MONTH) > now.get(Calendar.MONTH)) {
            factor = -1;
        } else if (d.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            if (d.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
                factor = -1;
            }
        }
        return diff + factor;
    }

    /**
     * Created lazily from activity on first use; stays null while activity is null.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (mFirebaseAnalytics == null) {
            if (activity != null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            }
        }
        return mFirebaseAnalytics;
    }

    /**
     * Runs logcat, dumping entries of level info and above and exiting (-d), and posts all lines
     * as "log" to sendLogcat.php. On IOException the lines read so far are still sent, possibly
     * none.
     */
    public static void sendLogcat() {
        StringBuilder log = new StringBuilder();
        String line = "";
        try {
            // -d makes logcat print the current buffer and stop, so the read loop below ends.
            Process prc = Runtime.getRuntime().exec("logcat *:I -d");
            BufferedReader bfr = new BufferedReader(new InputStreamReader(prc.getInputStream()));
            while ((line = bfr.readLine()) != null) {
                log.append(line + '\n');
            }
            bfr.close();
            prc.destroy();
        } catch (IOException e) {
        }
        String result = log.toString();

        Map<String, String> params = new HashMap<>();
        params.put("log", result);
        HttpPostAsyncTask postTask = new HttpPostAsyncTask(params, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {

            }
        });
        postTask.execute(baseUrl + "/sendLogcat.php");
    }

    //1 = negativ, 2 = positiv
    public static int getPolarity(double input) {
        // Twelve 30-degree bands starting at 0 alternate between 2 and 1. Example: 95.0 falls in
        // 90 to 120 and returns 1. A negative input takes the first branch, 360 or more takes the
        // last, and only NaN fails every comparison and reaches 0.
        if (input < 30) {
            return 2; //Widder positiv
        } else if (input >= 30 && input < 60) {
            return 1; //Stier negativ
        } else if (input >= 60 && input < 90) {
            return 2; //Zwillinge positiv
        } else if (input >= 90 && input < 120) {
            return 1; //Krebs negativ
        } else if (input >= 120 && input < 150) {
            return 2; //Löwe positiv
        } else if (input >= 150 && input < 180) {
            return 1; //Jungfrau negativ
        } else if (input >= 180 && input < 210) {
            return 2; //Waage positiv
        } else if (input >= 210 && input < 240) {
            return 1; //Skorpion negativ
        } else if (input >= 240 && input < 270) {
            return 2; //Schütze positiv
        } else if (input >= 270 && input < 300) {
            return 1; //Steinbock negativ
        } else if (input >= 300 && input < 330) {
            return 2; //Wassermann positiv
        } else if (input >= 330) {
            return 1; //Fische negativ
        } else {
            return 0; //nichts
        }
    }

    /**
     * Uses the same 30-degree bands as getPolarity and returns the German sign name with umlauts.
     * Example: 200.0 lies in 180 to 210 and gives "Waage". Only NaN returns "".
     */
    public static String getSign(double input) {
        if (input < 30) { //Widder
            return "Widder";
        } else if (input >= 30 && input < 60) { //Stier
            return "Stier";
        } else if (input >= 60 && input < 90) { //Zwillinge
            return "Zwillinge";
        } else if (input >= 90 && input < 120) {//Krebs
            return "Krebs";
        } else if (input >= 120 && input < 150) {//Löwe
            return "Löwe";
        } else if (input >= 150 && input < 180) {//Jungfrau
            return "Jungfrau";
        } else if (input >= 180 && input < 210) {//Waage
            return "Waage";
        } else if (input >= 210 && input < 240) {//Skorpion
            return "Skorpion";
        } else if (input >= 240 && input < 270) {//Schütze
            return "Schütze";
        } else if (input >= 270 && input < 300) {//Steinbock
            return "Steinbock";
        } else if (input >= 300 && input < 330) {//Wassermann
            return "Wassermann";
        } else if (input >= 330) {//Fische
            return "Fische";
        } else {
            return "";
        } //nichts
    }

    /**
     * Same bands as getSign, but returns a lowercase three-letter code without umlauts, for
     * example "loe" for 120 to 150 and "sch" for 240 to 270.
     */
    public static String getSignShort(double input) {
        if (input < 30) {
            return "wid";
        } else if (input >= 30 && input < 60) {
            return "sti";
        } else if (input >= 60 && input < 90) {
            return "zwi";
        } else if (input >= 90 && input < 120) {
            return "kre";
        } else if (input >= 120 && input < 150) {
            return "loe";
        } else if (input >= 150 && input < 180) {
            return "jun";
        } else if (input >= 180 && input < 210) {
            return "waa";
        } else if (input >= 210 && input < 240) {
            return "sko";
        } else if (input >= 240 && input < 270) {
            return "sch";
        } else if (input >= 270 && input < 300) {
            return "ste";
        } else if (input >= 300 && input < 330) {
            return "was";
        } else if (input >= 330) {
            return "fis";
        } else {
            return "";
        } //nichts
    }

    /**
     * Same as getSign, but spells umlauts with two letters ("Loewe", "Schuetze"), so the result
     * holds only ASCII letters.
     */
    public static String getSignWithout(double input) {
        if (input < 30) {
            return "Widder";
        } else if (input >= 30 && input < 60) {
            return "Stier";
        } else if (input >= 60 && input < 90) {
            return "Zwillinge";
        } else if (input >= 90 && input < 120) {
            return "Krebs";
        } else if (input >= 120 && input < 150) {
            return "Loewe";
        } else if (input >= 150 && input < 180) {
            return "Jungfrau";
        } else if (input >= 180 && input < 210) {
            return "Waage";
        } else if (input >= 210 && input < 240) {
            return "Skorpion";
        } else if (input >= 240 && input < 270) {
            return "Schuetze";
        } else if (input >= 270 && input < 300) {
            return "Steinbock";
        } else if (input >= 300 && input < 330) {
            return "Wassermann";
        } else if (input >= 330) {
            return "Fische";
        } else {
            return "";
        } //nichts
    }

    public static void updateFirebaseToken(String token) {
    }

    /**
     * Callback with a single method taking no arguments and returning nothing.
     */
    public interface LoadedListener {
        void onLoaded();
    }
}
