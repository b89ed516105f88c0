/*
 * Drives the photo editor fragment, opened through the page's JavaScript bridge with a
 * comma-separated list of six photo slots, and checks how tiles show, fill, upload and empty.
 * open() calls showUrl on its own thread, as the WebView does, then idles the main looper so the
 * fragment is shown. The tests click tiles and icons, answer the permission and picker steps by
 * hand, and wait on the fake backend and the static TinFoilHatDate fields. On the server, a slot's
 * file is named by the salted hash of the user id and slot number.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import de.zalneto.tinfoilhat.EditProfile.FotoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class PhotoEditorTest extends AppTestBase {
    /** The page calls the bridge, which the WebView runs on its own thread. */
    private FotoFragment open(String pics) throws InterruptedException {
        // web is only set after launch(), so a second open() in one test reuses the running
        // activity.
        if (web == null) {
            launch();
        }
        TinFoilHatDate.myGender = "w";
        Thread bridge = new Thread(() -> ((WebAppInterface) webView().getJavascriptInterface("Android")).showUrl("editProfile4", "12", pics), "JavaBridge");
        bridge.start();
        // Joining makes sure showUrl has returned before the looper runs what it posted to the
        // main thread.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        return (FotoFragment) TinFoilHatDate.activeFragment;
    }

    private static byte[] jpeg(int width, int height) {
        // A solid blue bitmap compressed as JPEG at quality 90 gives decodable image bytes for the
        // picker and the fake server.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private ImageView view(FotoFragment editor, String name) {
        // Resolves the id by its resource name, so a slot is addressed as "icon" or "image" plus
        // its number 1 to 6.
        return editor.getView().findViewById(web.getResources().getIdentifier(name, "id", web.getPackageName()));
    }

    private boolean shows(ImageView view, int drawable) {
        // A freshly loaded resource drawable is a new object, so the comparison goes through
        // areDrawablesIdentical and not through identity.
        return FotoFragment.areDrawablesIdentical(view.getDrawable(), web.getResources().getDrawable(drawable));
    }

    @Test
    public void editorShowsSixTiles() throws Exception {
        // a.jpg and b.jpg fill slots 1 and 4; "x" and "-" both leave a slot empty, as myPic2 being
        // "" shows.
        FotoFragment editor = open("https://dating-backend.example/userFotos/a.jpg,x,-,https://dating-backend.example/userFotos/b.jpg,-,-");
        assertTrue(editor.isAdded());
        assertEquals(View.VISIBLE, web.findViewById(R.id.fragment_container).getVisibility());
        assertEquals("12", TinFoilHatDate.userId);
        assertEquals("https://dating-backend.example/userFotos/a.jpg", TinFoilHatDate.myPic1);
        assertEquals("", TinFoilHatDate.myPic2);
        assertEquals("https://dating-backend.example/userFotos/b.jpg", TinFoilHatDate.myPic4);
        // Filled slots show the cancel icon, empty ones the add icon and the placeholder image.
        assertTrue(shows(view(editor, "icon1"), R.drawable.cancel_icon));
        assertTrue(shows(view(editor, "icon4"), R.drawable.cancel_icon));
        for (String empty : new String[]{"2", "3", "5", "6"}) {
            assertTrue(shows(view(editor, "icon" + empty), R.drawable.add_icon));
            assertTrue(shows(view(editor, "image" + empty), R.drawable.ic_profil_no_pic_w_round));
        }

        // the page leaves the empty slots at the end blank
        FotoFragment again = open("x,,,,,");
        assertNotSame(editor, again);
        assertTrue(again.isAdded());
        // Slot 4 held b.jpg after the first call, so "" here shows the blank trailing entries
        // still overwrite it.
        assertEquals("", TinFoilHatDate.myPic4);
    }

    @Test
    public void pickedPhotoIsCutAndUploaded() throws Exception {
        FotoFragment editor = open("x,x,x,x,x,x");
        // Emptying this list makes the tile click issue a permission request that the test can
        // read back.
        TinFoilHatDate.activity.permissionsList.clear();
        view(editor, "image2").performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(web).getLastRequestedPermission();
        assertEquals(125, camera.requestCode);
        // 0 is PackageManager.PERMISSION_GRANTED; granting lets the editor start the image picker
        // for a result.
        web.onRequestPermissionsResult(125, camera.requestedPermissions, new int[]{0});

        // the picker: the system's gallery hands it a photo, it hands back its square copy
        Intent pickerIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup();
        Intent gallery = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(web.getCacheDir(), "camera.jpg");
        Files.write(photo.toPath(), jpeg(800, 600));
        // The gallery result reaches the picker, which processes the 800 by 600 file and finishes
        // with its own result.
        shadowOf(picker.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.get().isFinishing());
        // Hands the picker's result code and intent to the main activity, as a returning picker
        // would.
        shadowOf(web).receiveResult(pickerIntent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());

        // The file name is the salted hash of "userId_slot", here user 12 and slot 2.
        String name = FotoFragment.hashWithSalt("12_2", TinFoilHatDate.salt) + ".jpg";
        waitFor(() -> ("https://dating-backend.example/userFotos/" + name).equals(TinFoilHatDate.myPic2));
        Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(backend.photos.get(name), 0, backend.photos.get(name).length);
        // The 800 by 600 photo arrives as a 500 by 500 square, so it was cut to a square and
        // scaled down.
        assertEquals(500, uploaded.getWidth());
        assertEquals(500, uploaded.getHeight());
        assertEquals("session-1", backend.reports.get("receiveImage").get(0).get("sessionId"));
        assertTrue(shows(view(editor, "icon2"), R.drawable.cancel_icon));

        // an upload that the server refuses leaves its tile empty
        File text = new File(web.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "kein Bild".getBytes());
        view(editor, "image3").performClick();
        web.onRequestPermissionsResult(125, camera.requestedPermissions, new int[]{0});
        // No picker activity runs this time: the text file is delivered straight to the main
        // activity as the result.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // The server answers the non-image upload with code 500; the line logged under the
        // editor's tag marks the end of the upload.
        waitFor(() -> ShadowLog.getLogsForTag("FotoFragment").stream().anyMatch(log -> log.msg.contains("code=500")));
        assertEquals("", TinFoilHatDate.myPic3);
        assertTrue(shows(view(editor, "icon3"), R.drawable.add_icon));
    }

    @Test
    public void deletedPhotoBecomesThePlaceholder() throws Exception {
        String name = FotoFragment.hashWithSalt("12_3", TinFoilHatDate.salt) + ".jpg";
        backend.photos.put(name, new byte[]{1, 2, 3});
        FotoFragment editor = open("a1,a2,https://dating-backend.example/userFotos/" + name + ",-,-,-");
        view(editor, "icon3").performClick();
        AlertDialog really = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Foto löschen", shadowOf(really).getTitle().toString());
        // Confirming sends the delete; the file for user 12, slot 3 seeded above must then be gone
        // from the backend.
        really.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(view(editor, "icon3"), R.drawable.add_icon));
        assertFalse(backend.photos.containsKey(name));
        assertEquals("", TinFoilHatDate.myPic3);
        assertTrue(shows(view(editor, "image3"), R.drawable.ic_profil_no_pic_w_round));
    }

    @Test
    public void deleteRulesOfTheTiles() throws Exception {
        backend.photos.put("one.jpg", jpeg(100, 100));
        FotoFragment editor = open("https://dating-backend.example/userFotos/one.jpg,-,-,-,-,-");
        // Picasso hands its pictures to their views in batches, 200 ms of the clock apart
        waitFor(() -> {
            // Each poll advances the clock by 200 ms, so a pending batch gets delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view(editor, "image1").getDrawable() != null;
        });
        Drawable picture = view(editor, "image1").getDrawable();
        // slot 1 keeps its picture shown, only its URL is emptied
        view(editor, "icon1").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(view(editor, "icon1"), R.drawable.add_icon));
        assertEquals("", TinFoilHatDate.myPic1);
        // Same instance: deleting slot 1 resets its URL and icon but keeps the loaded drawable.
        assertSame(picture, view(editor, "image1").getDrawable());

        // an add icon acts as its tile: the camera permission is asked
        TinFoilHatDate.activity.permissionsList.clear();
        view(editor, "icon5").performClick();
        // Code 125 is the request that clicking an empty tile's image made in
        // pickedPhotoIsCutAndUploaded.
        assertEquals(125, shadowOf(web).getLastRequestedPermission().requestCode);
    }

    @Test
    public void closeButtonRemovesTheEditor() throws Exception {
        FotoFragment editor = open("x,x,x,x,x,x");
        // Idling processes the removal the close button commits.
        editor.getView().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isAdded());
    }
}
