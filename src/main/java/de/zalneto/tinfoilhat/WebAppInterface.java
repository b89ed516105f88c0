/*
 * Bridge whose public annotated methods the page inside the app's web view calls from JavaScript.
 * They keep session, user, chat and picture values in static fields of TinFoilHatDate, sync
 * notification states with the server at login, and open native screens such as the picture
 * fragment, a map app and the app's store page. Bridge calls arrive on a background thread, so
 * work on views or the web view is posted with runOnUiThread. The values stored at login and the
 * chat id set by chatOpen are read again by the messaging service when a push arrives.
 */
package de.zalneto.tinfoilhat;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import de.zalneto.tinfoilhat.EditProfile.FotoFragment;

import java.util.ArrayList;

public class WebAppInterface {
    Activity _activity;
    WebAppInterface(Activity activity){
        _activity = activity;
    }

    /**
     * Called after login with the server's view of the settings: channelMessages, channelNews and
     * notificationsEnabled are "0" or "1", and latestVersionCode is an integer string.
     */
    @JavascriptInterface
    public void userLogin(String email, String channelMessages, String channelNews, String notificationsEnabled, String myGender, String id, String latestVersionCode){


        Log.e("WebAppInterface", "userLogin: "+email+", channelMessages: "+channelMessages+", channelNews: "+channelNews);

        // A missing email key marks the first login on this install, so this check must come
        // before the email is written below. On Android 13 and later a "0" for the overall switch
        // is reported then.
        if (!TinFoilHatDate.sharedPref.contains("email")){
            //send default Value 0 to server on first App Start
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TinFoilHatDate.sendNotiPermToServer(email, "3", "0");
            }
        }



        SharedPreferences.Editor editor = TinFoilHatDate.sharedPref.edit();
        editor.putString("email", email);
        editor.putString("channelMessages", channelMessages);
        editor.putString("channelNews", channelNews);
        editor.putString("notificationsEnabled", notificationsEnabled);
        editor.putString("id", id);
        // commit writes synchronously, so the stored values are in place before the messaging
        // service next compares against them.
        editor.commit();

        //send server if notification channels were enabled or disabled on droid
        if (channelMessages.equals("0")){
            if (TinFoilHatDate.isNotificationChannelEnabled(TinFoilHatDate.webViewActivity, "messages")){
                TinFoilHatDate.sendNotiPermToServer(email, "1", "1");
            }
        }
        if (channelMessages.equals("1")){
            if (!TinFoilHatDate.isNotificationChannelEnabled(TinFoilHatDate.webViewActivity, "messages")){
                TinFoilHatDate.sendNotiPermToServer(email, "1", "0");
            }
        }
        if (channelNews.equals("0")){
            if (TinFoilHatDate.isNotificationChannelEnabled(TinFoilHatDate.webViewActivity, "news")){
                TinFoilHatDate.sendNotiPermToServer(email, "2", "1");
            }
        }
        if (channelNews.equals("1")){
            if (!TinFoilHatDate.isNotificationChannelEnabled(TinFoilHatDate.webViewActivity, "news")){
                TinFoilHatDate.sendNotiPermToServer(email, "2", "0");
            }
        }




        // The overall switch is synced only on Android 13 and later, where notifications need a
        // runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(TinFoilHatDate.webViewActivity);
            if (notificationsEnabled.equals("0")){
                if (notificationManager.areNotificationsEnabled()){
                    TinFoilHatDate.sendNotiPermToServer(email, "3", "1");
                }
            }
            if (notificationsEnabled.equals("1")){
                if (!notificationManager.areNotificationsEnabled()){
                    TinFoilHatDate.sendNotiPermToServer(email, "3", "0");
                }
            }
        }

        TinFoilHatDate.myGender = myGender;


        try {
            TinFoilHatDate.setTokenToServer(email);

            PackageInfo pInfo = TinFoilHatDate.webViewActivity.getPackageManager()
                    .getPackageInfo(TinFoilHatDate.webViewActivity.getPackageName(), 0);
            int version = pInfo.versionCode;
            // A popup is offered when the server's latest version code is higher than the
            // installed one.
            if (version < Integer.parseInt(latestVersionCode)){
                TinFoilHatDate.showYesNoPopup(TinFoilHatDate.context.getString(R.string.new_version), TinFoilHatDate.context.getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String appPackageName = TinFoilHatDate.context.getPackageName();
                        try {
                            // The market URI opens a store app; if none can handle it, the
                            // ActivityNotFoundException path opens the web address of the same
                            // page.
                            TinFoilHatDate.webViewActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            TinFoilHatDate.webViewActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }, null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //log login
        Bundle bundle = new Bundle();
        bundle.putString("plattform", "android");
        TinFoilHatDate.getFirebaseAnalytics().logEvent("login", bundle);
    }

    @JavascriptInterface
    public void saveClipboard(String data){
        ClipboardManager clipboardManager = (ClipboardManager) TinFoilHatDate.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Uri uri = Uri.parse(data);
        ClipData clipData = ClipData.newUri(TinFoilHatDate.activity.getContentResolver(),"URI", uri);
        clipboardManager.setPrimaryClip(clipData);
    }

    @JavascriptInterface
    public void reload(){
        // reload works on the activity's views, so it is moved from the bridge thread to the UI
        // thread.
        TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TinFoilHatDate.webViewActivity.reload();
            }
        });
    }

    @JavascriptInterface
    public void chatOpen(String openChatId){
        // Remembered so that a push for this chat refreshes the page instead of notifying. Chat
        // notifications use the sender's userId as their id, so cancelling that number removes it:
        // chatOpen("57") cancels notification 57.
        TinFoilHatDate.openChatId = openChatId;
        NotificationManager notificationManager = (NotificationManager) TinFoilHatDate.webViewActivity.getSystemService(Activity.NOTIFICATION_SERVICE);
        notificationManager.cancel(Integer.parseInt(openChatId));
        Log.w(ContentValues.TAG, "senderId: "+openChatId);
    }

    @JavascriptInterface
    public void popupOpen(){
        // Set to 1 here; showUrl resets it to 0.
        WebViewActivity.popupOpen = 1;
    }

    @JavascriptInterface
    public void askNotiPerm(){
        // Only on Android 13 and later, and only while notifications are off, is the activity
        // asked to request the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(TinFoilHatDate.webViewActivity);
            boolean areNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (!areNotificationEnabled){
                TinFoilHatDate.webViewActivity.askNotificationPermission();
            }

        }
    }

    @JavascriptInterface
    public void setSession(String sessionId){
        TinFoilHatDate.sessionId = sessionId;
    }

    @JavascriptInterface
    public void showUrl(String pageCall, String id, String pics){
        WebViewActivity.popupOpen = 0;

        // Only these two page calls open the native picture screen; any other call only resets the
        // popup flag.
        if (pageCall.equals("editProfile4") || pageCall.equals("newUser3")){

            TinFoilHatDate.userId = id;

            // pics must hold at least six comma-separated entries, empty ones at the end included;
            // entries of one character or less count as no picture. Fewer than six entries throw an
            // out-of-bounds exception.
            if (pics.length() > 0){
                // The limit of -1 keeps trailing empty entries, so "a.jpg,,b.jpg,,," gives six
                // entries: myPic1 "a.jpg", myPic3 "b.jpg", and the rest "".
                if (pics.split(",", -1)[0].length() > 1){
                    TinFoilHatDate.myPic1 = pics.split(",", -1)[0];
                }else { TinFoilHatDate.myPic1 = ""; }
                if (pics.split(",", -1)[1].length() > 1){
                    TinFoilHatDate.myPic2 = pics.split(",", -1)[1];
                }else { TinFoilHatDate.myPic2 = ""; }
                if (pics.split(",", -1)[2].length() > 1){
                    TinFoilHatDate.myPic3 = pics.split(",", -1)[2];
                }else { TinFoilHatDate.myPic3 = ""; }
                if (pics.split(",", -1)[3].length() > 1){
                    TinFoilHatDate.myPic4 = pics.split(",", -1)[3];
                }else { TinFoilHatDate.myPic4 = ""; }
                if (pics.split(",", -1)[4].length() > 1){
                    TinFoilHatDate.myPic5 = pics.split(",", -1)[4];
                }else { TinFoilHatDate.myPic5 = ""; }
                if (pics.split(",", -1)[5].length() > 1){
                    TinFoilHatDate.myPic6 = pics.split(",", -1)[5];
                }else { TinFoilHatDate.myPic6 = ""; }

            }


            TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is shown before the fragment is added; the fragment mode is
                    // "registration" for newUser3 and "menu" otherwise.
                    TinFoilHatDate.webViewActivity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                    if (pageCall.equals("newUser3")){
                        TinFoilHatDate.activeFragment = FotoFragment.newInstance("registration", null);
                    }else {
                        TinFoilHatDate.activeFragment = FotoFragment.newInstance("menu", null);
                    }
                    FragmentTransaction fragmentTransaction = TinFoilHatDate.webViewActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            android.R.anim.fade_in,  // enter
                            android.R.anim.fade_out  // exit
                    );
                    fragmentTransaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment);
                    // commitAllowingStateLoss lets the transaction run even after the activity's
                    // state was saved, accepting that it may be lost if the activity is recreated.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });

        }

    }

    @JavascriptInterface
    public void sendLogcat(){
        TinFoilHatDate.sendLogcat();
    }

    @JavascriptInterface
    public void getLocation(String navigateOrMap){
        // Stored before the permission check, so the type is set even when this call returns early
        // to ask for permission.
        TinFoilHatDate.locationType = navigateOrMap;

        if (TinFoilHatDate.activity == null){ return; }
        // Every type but "navigateOrGetLocation" needs coarse location. Without it, permission is
        // requested and no location is set by this call.
        if (!navigateOrMap.equals("navigateOrGetLocation")){
            if ( !TinFoilHatDate.activity.hasPermission( android.Manifest.permission.ACCESS_COARSE_LOCATION )) {
                TinFoilHatDate.activity.permissionsList = new ArrayList<>();
                TinFoilHatDate.activity.addPermission(TinFoilHatDate.activity.permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION);
                ActivityCompat.requestPermissions(TinFoilHatDate.webViewActivity, TinFoilHatDate.activity.permissionsList.toArray(new String[TinFoilHatDate.activity.permissionsList.size()]), MainActivity.REQUEST_CODE_ASK_LOCATION_PERMISSION);
                return;
            }
        }

        TinFoilHatDate.activity.setLocation(navigateOrMap);
    }

    @JavascriptInterface
    public void navigateOrGetLocation(double latitude, double longitude){
// Create a Uri from an intent string. Use the result to create an Intent.
Uri gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri );
// For 52.5, 13.4 the URI is geo:52.5,13.4?q=52.5,13.4, so the map gets a marker at the same point.
// NEW_TASK allows starting it from a context that need not be an activity.
mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
// Attempt to start an activity that can handle the Intent
if (mapIntent.resolveActivity(TinFoilHatDate.context.getPackageManager()) != null) {
    TinFoilHatDate.context.startActivity(mapIntent);
} else {
    // When no app handles the geo link, the location is taken in the app instead. Fine location
    // permission is requested first if missing, and the call then ends.
    if (ActivityCompat.checkSelfPermission(TinFoilHatDate.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        TinFoilHatDate.activity.permissionsList = new ArrayList<>();
        TinFoilHatDate.activity.addPermission(TinFoilHatDate.activity.permissionsList, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(TinFoilHatDate.webViewActivity, TinFoilHatDate.activity.permissionsList.toArray(new String[TinFoilHatDate.activity.permissionsList.size()]), MainActivity.REQUEST_CODE_ASK_FINE_LOCATION_PERMISSION);
        return;
    }

    // This type skips the coarse check in getLocation and goes straight to setLocation.
    getLocation("navigateOrGetLocation");
}



    }


    /**
     * Not annotated, so the page cannot call it. It returns true when the package manager finds
     * the package and false on NameNotFoundException.
     */
    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    @JavascriptInterface
    public int getVersion(){
        // evaluateJavascript must run on the UI thread, so the push to the page is posted while
        // the return value goes back at once.
        TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The version code is given back in two ways, as a return value and pushed to the
                // page through setVersion.
                TinFoilHatDate.webViewActivity.wb.evaluateJavascript("setVersion('" + BuildConfig.VERSION_CODE + "');", null);
            }
        });
        return BuildConfig.VERSION_CODE;
    }

    @JavascriptInterface
    public void showProgress(String progress){
        // "1" shows the progress dialog; any other value hides it.
        if (progress.equals("1")){
            TinFoilHatDate.showProgressDialog(true, TinFoilHatDate.context);
        }else {
            TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.context);
        }
    }

}
