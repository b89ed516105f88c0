/*
 * Robolectric tests that render single widgets of the app and check what they produce. They cover
 * the rows and selection text of the birth town adapter, the page positions set by the two pager
 * transformers, the pixels of the overlay with a hole, and whether each generated view binding
 * inflates with every public view field set. Each test calls launch() first so that main can serve
 * as the Context.
 */
package de.zalneto.tinfoilhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.zalneto.tinfoilhat.EditProfile.BirthtownAdapter;
import de.zalneto.tinfoilhat.EditProfile.MyAutoCompleteTextView;
import de.zalneto.tinfoilhat.EditProfile.Town;
import de.zalneto.tinfoilhat.Utils.MyCardTransformer;
import de.zalneto.tinfoilhat.Utils.MyFlipHorizontalTransformer;
import de.zalneto.tinfoilhat.Utils.OverlayWithHoleImageView;
import de.zalneto.tinfoilhat.databinding.*;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class ViewsTest extends AppTestBase {
    @Test
    public void townSuggestionRowsAndPick() {
        launch();
        // Two towns are enough to see that rows 0 and 1 are expected to get different backgrounds,
        // colorPrimaryLight and white.
        BirthtownAdapter adapter = new BirthtownAdapter(main, Arrays.asList(
                new Town("Köln", "Deutschland", "Nordrhein-Westfalen", "50.94", "6.96"),
                new Town("Wien", "Österreich", "Wien", "48.21", "16.37")));
        FrameLayout parent = new FrameLayout(main);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // The second constructor argument of Town is shown in the land field and the third in the
        // bundesland field.
        assertEquals("Köln", ((TextView) first.findViewById(R.id.town)).getText().toString());
        assertEquals("Nordrhein-Westfalen", ((TextView) first.findViewById(R.id.bundesland)).getText().toString());
        assertEquals("Deutschland", ((TextView) first.findViewById(R.id.land)).getText().toString());
        // Coordinates are shown as the fourth argument, a comma and a space, then the fifth
        // argument.
        assertEquals("50.94, 6.96", ((TextView) first.findViewById(R.id.coords)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorPrimaryLight), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.white), ((ColorDrawable) second.getBackground()).getColor());

        MyAutoCompleteTextView field = new MyAutoCompleteTextView(main, null);
        // Picking a suggestion puts the town and its second constructor argument into the text
        // field, joined by a comma and a space.
        assertEquals("Wien, Österreich", field.convertSelectionToString(adapter.getItem(1)).toString());
    }

    @Test
    public void transformersMovePages() {
        launch();
        View page = new View(main);
        // The page needs a size before it is transformed: the expected pivot Y of 400 equals its
        // laid-out height.
        page.layout(0, 0, 200, 400);
        new MyCardTransformer().transformPage(page, 0.5f);
        assertEquals(28.125f, page.getRotation(), 0.001f);
        assertEquals(400f, page.getPivotY(), 0);
        assertEquals(View.VISIBLE, page.getVisibility());
        // At offset 1 the page is expected to be GONE, while at 0.5 it stayed VISIBLE.
        new MyCardTransformer().transformPage(page, 1.0f);
        assertEquals(View.GONE, page.getVisibility());

        // The same View is reused, so the flip transformer acts on a page that the card
        // transformer left GONE; only rotationY and alpha are checked.
        new MyFlipHorizontalTransformer().transformPage(page, 0.25f);
        assertEquals(45f, page.getRotationY(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0);
        // At -0.6 the page is expected to be fully transparent, while at 0.25 it stays opaque.
        new MyFlipHorizontalTransformer().transformPage(page, -0.6f);
        assertEquals(0f, page.getAlpha(), 0);
    }

    @Test
    public void overlayHasARoundHole() {
        launch();
        OverlayWithHoleImageView overlay = new OverlayWithHoleImageView(main, null);
        // Measuring and laying out at 200 by 80 gives the overlay its size before it draws into a
        // bitmap of the same size.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 200, 80);
        Bitmap drawn = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        // Point (40, 40) is expected inside the hole. Point (150, 40) and the corner (2, 2) are
        // expected outside it, painted white.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(40, 40));
        assertEquals(Color.WHITE, drawn.getPixel(150, 40));
        assertEquals(Color.WHITE, drawn.getPixel(2, 2));
    }

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        launch();
        // The list is kept by hand, so a binding for a new layout is checked only once it is added
        // here.
        Class<?>[] bindings = {ActivityMainBinding.class, ChatItemDialogBinding.class, FragmentSearchMenuBinding.class,
                FragmentSearchSettingsBinding.class, FragmentSpirituellBinding.class, FragmentSpirituellTabelleBinding.class,
                FragmentTelBinding.class, FragmentTheWebViewBinding.class, FragmentUpdateBinding.class, FragmentUrlBinding.class,
                FragmentUsernameSearchBinding.class, GuillotineBinding.class, ListItemHometownBinding.class,
                StickyHeaderBinding.class, TabCustomIconBinding.class};
        ViewGroup parent = new FrameLayout(main);
        for (Class<?> type : bindings) {
            // Each generated binding has a static inflate(LayoutInflater, ViewGroup, boolean), so
            // it is called through reflection with attachToParent true.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            ViewBinding binding = (ViewBinding) inflate.invoke(null, main.getLayoutInflater(), parent, true);
            // All roots are attached to the one shared FrameLayout, so each root's parent must be
            // that same object.
            assertSame(parent, binding.getRoot().getParent());
            for (Field field : type.getFields()) {
                // Static fields are skipped. Each public instance field must hold a view, and the
                // failure message names the binding and the field that was null.
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
