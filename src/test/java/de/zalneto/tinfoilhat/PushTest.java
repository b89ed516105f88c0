/*
 * Feeds push messages straight into the app's Firebase messaging service and checks what it posts
 * through the NotificationManager. The link decides the notification's id and channel, and the
 * content intent carries the rewritten link. Long bodies get big text. A message without a link,
 * or for the chat the page has open, posts no notification. The permission and token reports reach
 * the fake backend.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {
    /**
     * Robolectric's shadow of this manager keeps each posted notification by its id, which the
     * asserts look up.
     */
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    private void push(String title, String body, String clickAction) {
        // Title, body, an empty icon and the optional click_action all travel as data entries.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").addData("title", title).addData("body", body).addData("icon", "");
        if (clickAction != null) {
            message.addData("click_action", clickAction);
        }
        // Each push builds and creates a new service instance before handing it the message.
        Robolectric.buildService(MyFirebaseMessangingService.class).create().get().onMessageReceived(message.build());
    }

    @Test
    public void pushBecomesANotificationThatOpensItsLink() throws Exception {
        launch();
        String body = "Anna hat Dir eine Nachricht geschickt, schau gleich nach, was sie schreibt.";
        push("Neue Nachricht", body, "https://zalneto.de/chat.php?userId=42&x=1");

        // The notification id is the link's userId, 42.
        Notification notification = shadowOf(notifications).getNotification(42);
        assertEquals("messages", notification.getChannelId());
        assertEquals("Neue Nachricht", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(body, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The click action's host is replaced by the app's own, while path and query are kept.
        assertEquals("https://tinfoilhat.date/chat.php?userId=42&x=1",
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("de.zalneto.tinfoilhat.url"));
        // the channel states differ from the stored (none): reported, and stored once answered
        waitFor(() -> "1".equals(TinFoilHatDate.sharedPref.getString("channelMessages", "")) && "1".equals(TinFoilHatDate.sharedPref.getString("channelNews", ""))
                && "1".equals(TinFoilHatDate.sharedPref.getString("notificationsEnabled", "")));
        // One report for each stored value: messages channel, news channel and the enabled flag.
        assertEquals(3, backend.reports.get("updatePermission").size());
    }

    @Test
    public void notificationIdsAndChannelsFollowTheLink() {
        launch();
        push("a", "kurz", "https://zalneto.de/forum.php?forumId=7");
        // Each link type adds its own offset: forum id 7 gives 1000007, invitation 8 gives
        // 10000008, profile 9 gives 100000009, and a link without an id gives 0.
        assertEquals("news", shadowOf(notifications).getNotification(1000007).getChannelId());
        // A short body gets no big text, unlike the long body in the first test.
        assertNull(shadowOf(notifications).getNotification(1000007).extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        push("b", "kurz", "https://zalneto.de/eventInvitations.php?invitationId=8&y=2");
        assertEquals("messages", shadowOf(notifications).getNotification(10000008).getChannelId());
        push("c", "kurz", "https://zalneto.de/showOneProfile.php?id=9");
        assertEquals("messages", shadowOf(notifications).getNotification(100000009).getChannelId());
        push("d", "kurz", "https://zalneto.de/news.php");
        assertEquals("news", shadowOf(notifications).getNotification(0).getChannelId());

        int before = shadowOf(notifications).size();
        push("e", "ohne Link", null);
        assertEquals(before, shadowOf(notifications).size());
    }

    @Test
    public void pushForTheOpenChatAsksThePageInstead() throws Exception {
        launch();
        ((WebAppInterface) webView().getJavascriptInterface("Android")).chatOpen("42");
        push("Neue Nachricht", "Hallo", "https://zalneto.de/chat.php?userId=42");
        // Instead of notifying, the service has the page check for new messages.
        waitFor(() -> "checkNewMessages();".equals(webView().getLastEvaluatedJavascript()));
        assertNull(shadowOf(notifications).getNotification(42));
    }

    @Test
    public void failedTokenFetchIsOnlyLogged() throws Exception {
        launch();
        Robolectric.buildService(MyFirebaseMessangingService.class).create().get().onNewToken("new-token");
        // The fetch after a new token fails here, so no updateFirebaseToken report goes out.
        waitFor(AppTestBase::tokenFetchFailed);
        assertTrue(!backend.reports.containsKey("updateFirebaseToken"));
    }
}
