/*
 * Renders the own-profile fragment from static profile fields in MainActivity's container, then
 * checks its header, photo dots, photo pager, the full-screen viewer a tap opens, and the popups
 * of two buttons. Robolectric's main looper is idled after each step so the transaction, paging
 * and tap are processed before the asserts read the views.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.zalneto.tinfoilhat.EditProfile.MyProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

public class MyProfileTest extends AppTestBase {
    @Test
    public void profileShowsNameSignAndPhotos() throws Exception {
        launch();
        TinFoilHatDate.myUsername = "Bert";
        TinFoilHatDate.showAge = true;
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // The birthday, thirty years and two days back, has already passed this year, so the
        // header must show 30, not 29.
        born.add(Calendar.DAY_OF_YEAR, -2);
        TinFoilHatDate.myBirthtime = born;
        TinFoilHatDate.mySonne = 95.5;
        TinFoilHatDate.myPic1 = "https://dating-backend.example/userFotos/1.jpg";
        TinFoilHatDate.myPic2 = "https://dating-backend.example/userFotos/2.jpg";
        TinFoilHatDate.myPic3 = "https://dating-backend.example/userFotos/3.jpg";
        MyProfile profile = MyProfile.newInstance(null, null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, profile).commit();
        // Idling commits the replace transaction and creates the fragment's view; getView would be
        // null before this.
        shadowOf(Looper.getMainLooper()).idle();
        View view = profile.getView();

        assertEquals("Bert, 30", ((TextView) view.findViewById(R.id.username)).getText().toString());
        assertEquals(R.drawable.ic_krebs, shadowOf(((ImageView) view.findViewById(R.id.signIcon)).getDrawable()).getCreatedFromResId());
        int[] dots = {R.id.foto1, R.id.foto2, R.id.foto3, R.id.foto4, R.id.foto5, R.id.foto6};
        for (int i = 0; i < 6; i++) {
            // Three photo URLs are set, so the dots of slots 1 to 3 show and dots 4 to 6 are gone.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, view.findViewById(dots[i]).getVisibility());
        }
        assertTrue(view.findViewById(R.id.foto1).isSelected());

        ViewPager pager = view.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        // Advancing the clock by a second lets the pager's scroll finish, so the page change moves
        // the selection from dot 1 to dot 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.findViewById(R.id.foto3).isSelected());
        assertTrue(!view.findViewById(R.id.foto1).isSelected());

        // a tap opens the viewer on that photo; paging there moves the profile's pager
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the pager rather than a
        // drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer's content root holds its own pager as its first child, opened on the
        // profile's current page 2.
        ViewPager viewerPager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, viewerPager.getCurrentItem());
        viewerPager.setCurrentItem(0);
        // No idling here: the viewer's page change reaches the profile pager and its dots at once.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(view.findViewById(R.id.foto1).isSelected());

        view.findViewById(R.id.button4).performClick();
        assertEquals("Du kannst dir selber keine Nachrichten schicken.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        view.findViewById(R.id.button5).performClick();
        assertEquals("Sehr gut!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
