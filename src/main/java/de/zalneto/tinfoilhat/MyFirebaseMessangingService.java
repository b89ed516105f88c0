/*
 * Handles push messages and token refreshes from Firebase Cloud Messaging, and turns data messages
 * into system notifications. onMessageReceived reads the data payload. When the web view is
 * visible and showing the chat the message belongs to, it asks the page to fetch new messages
 * instead of notifying. Otherwise sendNotification builds an intent for MainActivity and derives a
 * notification id from the link. It then reports changed channel and permission states to the
 * server, comparing against the values stored in shared preferences, and posts the notification on
 * the messages or news channel.
 */
package de.zalneto.tinfoilhat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MyFirebaseMessangingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title = "";
        String messageBody = "";
        String image = "";
        String clickAction = "";
        // Only data payloads are handled; a message without data entries shows nothing.
        if (remoteMessage.getData().size() > 0){
            Log.i(ContentValues.TAG, "onMessageReceived: "+remoteMessage.getData());
            clickAction = remoteMessage.getData().get("click_action");

            if (TinFoilHatDate.webViewActivity != null && WebViewActivity.visible == 1){
                if (clickAction != null){
                    if (clickAction.contains("chat.php")){

                        // The chat id is the text between "userId=" and the next "&", so
                        // "chat.php?userId=57&x=1" gives "57". It is compared with the id the page
                        // last reported through chatOpen.
                        String openChatId = clickAction.split("userId=")[1].split("&")[0];
                        if (openChatId.equals(TinFoilHatDate.openChatId)){
                            // This callback runs off the main thread and the web view may only be
                            // used on it, so the script call is posted to the main looper. The
                            // inner null check covers the activity being gone by the time the task
                            // runs.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TinFoilHatDate.webViewActivity != null){
                                        TinFoilHatDate.webViewActivity.wb.evaluateJavascript("checkNewMessages();", null);
                                    }
                                }
                            });
                            // Returning here skips sendNotification, so a message for the chat
                            // already on screen produces no notification.
                            return;
                        }
                    }
                }
            }

            title = remoteMessage.getData().get("title");
            messageBody = remoteMessage.getData().get("body");
            image = remoteMessage.getData().get("icon");
            sendNotification(title, messageBody, image, clickAction);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The new token is not passed on; setTokenToServer receives only the stored email, or an
        // empty string if none is stored yet.
        TinFoilHatDate.setTokenToServer(TinFoilHatDate.sharedPref.getString("email", ""));
    }

    private void sendNotification(String title, String messageBody, String image, String clickAction) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("de.zalneto.tinfoilhat.title", title);
        intent.putExtra("de.zalneto.tinfoilhat.messageBody", messageBody);
        intent.putExtra("de.zalneto.tinfoilhat.image", image);

        // Without a click action no notification is posted at all.
        if (clickAction == null){ return; }

        //opening link of zalneto.de inside app if language ist not german
        String url = clickAction;
        if (clickAction != null && clickAction.contains("zalneto.de")){
            if (!Locale.getDefault().getLanguage().equals(("de"))){
                url = clickAction.replace("zalneto.de", "tinfoilhat.date");
            }
        }
        intent.putExtra("de.zalneto.tinfoilhat.url", url);
        Log.d(ContentValues.TAG, "URL put to Intent: " + url);

        // Masking the time to 28 bits gives a non-negative request code that differs per
        // notification, so each PendingIntent keeps its own extras rather than reusing an earlier
        // one with an equal intent.
        int requestCode = (int)System.currentTimeMillis() & 0xfffffff;
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // notification id is the id from the link, offset by link type
        int notificationId = 0;
        // Offsets keep link types apart: userId is used as is, forumId gets 1000000 added,
        // invitationId 10000000 and a plain id 100000000, so "...forumId=42&page=2" gives 1000042.
        // A chat's id equals the sender's userId, so a newer message from that user replaces the
        // older notification. If parsing fails, the id stays 0.
        try {
            String[] urlSplit = url.split("userId=");
            if (urlSplit.length > 1){
                String userId = urlSplit[1].split("&")[0];
                notificationId = Integer.parseInt(userId);
            }else {
                String[] forumSplit = url.split("forumId=");
                if (forumSplit.length > 1){
                    String forumId = forumSplit[1].split("&")[0];
                    notificationId = Integer.parseInt(forumId);
                    notificationId = notificationId+1000000;
                }else {
                    String[] invitationSplit = url.split("invitationId=");
                    if (invitationSplit.length > 1){
                        String invitationId = invitationSplit[1].split("&")[0];
                        notificationId = Integer.parseInt(invitationId);
                        notificationId = notificationId+10000000;
                    }else {
                        String[] idSplit = url.split("id=");
                        if (idSplit.length > 1){
                            String id = idSplit[1].split("&")[0];
                            notificationId = Integer.parseInt(id);
                            notificationId = notificationId+100000000;
                        }

                    }

                }


            }
        }catch (Exception e){
            Log.w(ContentValues.TAG, "action url error");
        }


        Log.w(ContentValues.TAG, "senderId: "+notificationId);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        String channelMessages = "0";
        // A state is reported only when it differs from the value stored under the same key by
        // userLogin; type "1" is the messages channel, "2" news and "3" the overall switch.
        if (TinFoilHatDate.isNotificationChannelEnabled(this, "messages")){
            Log.i("", "notification channel messages active");
            channelMessages = "1";
        }
        if (!TinFoilHatDate.sharedPref.getString("channelMessages", "").equals(channelMessages)){
            TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "1", channelMessages);
        }


        String channelNews = "0";
            if (TinFoilHatDate.isNotificationChannelEnabled(this, "news")){
                Log.i("", "notification channel news active");
                channelNews = "1";
            }
            if (!TinFoilHatDate.sharedPref.getString("channelNews", "").equals(channelNews)){
                TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "2", channelNews);
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String notiPerm = notificationManager.areNotificationsEnabled() ? "1" : "0";
            if (!TinFoilHatDate.sharedPref.getString("notificationsEnabled", "").equals(notiPerm)){
                TinFoilHatDate.sendNotiPermToServer(TinFoilHatDate.sharedPref.getString("email", ""), "3", notiPerm);
            }
        }

        //show icon on notification
        Bitmap bitmap = null;
        // A blocking load is allowed because this runs off the main thread; any failure leaves the
        // bitmap null and the notification has no large icon.
        try {
            bitmap = Picasso.get().load(image).get();
        }catch (Exception e){ }

        String channelId = "messages";
        // Chat, profile and invitation links go to the messages channel; every other link goes to
        // news.
        if (url.contains("chat.php") || url.contains("showOneProfile.php") || url.contains("eventInvitations.php")){
            channelId = "messages";
        }else {
            channelId = "news";
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setVibrate(new long[]{250, 250, 0, 0, 250, 250})
                .setAutoCancel(true)
                .setNumber(1)
                .setContentIntent(pendingIntent);

        // Bodies longer than 44 characters get the expanded style so the full text can be read.
        if (messageBody != null && messageBody.length() > 44){
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(messageBody));
        }

        // From Android O the sound comes from the channel settings, so the default sound is set on
        // the builder only for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationBuilder.setChannelId(channelId);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }else {
            notificationBuilder.setSound(defaultSoundUri);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
