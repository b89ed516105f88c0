/*
 * Holds typed references to the views of the search settings screen: a ScrollView root plus a
 * button, radio groups and radio buttons, checkboxes, text labels and Crystal seekbars. The
 * inflate overloads load fragment_search_settings, optionally attach the root to a parent, and
 * pass it to bind. bind finds each child by id in a fixed order, stopping at the first absent one
 * and throwing NullPointerException with that resource's name. Only when all are found does it
 * build the instance through the private constructor, so every public field is non-null once a
 * binding exists.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import de.zalneto.tinfoilhat.R;

public final class FragmentSearchSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's root must
   * be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RadioGroup gender1;

  @NonNull
  public final RadioGroup gender2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView maxDistance1;

  @NonNull
  public final TextView maxDistance2;

  /**
   * The numeric suffixes drop the underscore of the layout ids, so radio11 is bound from
   * R.id.radio1_1 and radio32 from R.id.radio3_2.
   */
  @NonNull
  public final RadioButton radio11;

  @NonNull
  public final RadioButton radio12;

  @NonNull
  public final RadioButton radio13;

  @NonNull
  public final RadioButton radio21;

  @NonNull
  public final RadioButton radio22;

  @NonNull
  public final RadioButton radio23;

  @NonNull
  public final RadioButton radio31;

  @NonNull
  public final RadioButton radio32;

  /**
   * The _1 seekbars are typed CrystalRangeSeekbar and the _2 ones CrystalSeekbar; changing a
   * widget's class in the layout without changing its field type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar11;

  @NonNull
  public final CrystalSeekbar rangeSeekbar12;

  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar21;

  @NonNull
  public final CrystalSeekbar rangeSeekbar22;

  @NonNull
  public final CheckBox search1;

  @NonNull
  public final CheckBox search2;

  /**
   * Bound from R.id.site_no; the field name drops the underscore as the radio and seekbar names
   * do.
   */
  @NonNull
  public final TextView siteNo;

  @NonNull
  public final RadioGroup sorting;

  @NonNull
  public final TextView textAge1;

  @NonNull
  public final TextView textAge2;

  @NonNull
  public final TextView townFriend;

  @NonNull
  public final TextView townFriendChange;

  @NonNull
  public final TextView townLove;

  @NonNull
  public final TextView townLoveChange;

  /**
   * Private so that bind is the only way to build an instance; it stores references without
   * checks, relying on bind having found each one.
   */
  private FragmentSearchSettingsBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull RadioGroup gender1, @NonNull RadioGroup gender2, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull TextView maxDistance1,
      @NonNull TextView maxDistance2, @NonNull RadioButton radio11, @NonNull RadioButton radio12,
      @NonNull RadioButton radio13, @NonNull RadioButton radio21, @NonNull RadioButton radio22,
      @NonNull RadioButton radio23, @NonNull RadioButton radio31, @NonNull RadioButton radio32,
      @NonNull CrystalRangeSeekbar rangeSeekbar11, @NonNull CrystalSeekbar rangeSeekbar12,
      @NonNull CrystalRangeSeekbar rangeSeekbar21, @NonNull CrystalSeekbar rangeSeekbar22,
      @NonNull CheckBox search1, @NonNull CheckBox search2, @NonNull TextView siteNo,
      @NonNull RadioGroup sorting, @NonNull TextView textAge1, @NonNull TextView textAge2,
      @NonNull TextView townFriend, @NonNull TextView townFriendChange, @NonNull TextView townLove,
      @NonNull TextView townLoveChange) {
    this.rootView = rootView;
    this.button = button;
    this.gender1 = gender1;
    this.gender2 = gender2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.maxDistance1 = maxDistance1;
    this.maxDistance2 = maxDistance2;
    this.radio11 = radio11;
    this.radio12 = radio12;
    this.radio13 = radio13;
    this.radio21 = radio21;
    this.radio22 = radio22;
    this.radio23 = radio23;
    this.radio31 = radio31;
    this.radio32 = radio32;
    this.rangeSeekbar11 = rangeSeekbar11;
    this.rangeSeekbar12 = rangeSeekbar12;
    this.rangeSeekbar21 = rangeSeekbar21;
    this.rangeSeekbar22 = rangeSeekbar22;
    this.search1 = search1;
    this.search2 = search2;
    this.siteNo = siteNo;
    this.sorting = sorting;
    this.textAge1 = textAge1;
    this.textAge2 = textAge2;
    this.townFriend = townFriend;
    this.townFriendChange = townFriendChange;
    this.townLove = townLove;
    this.townLoveChange = townLoveChange;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which
    // bind needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_search_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all lookups one shared error path: each step assigns id before its
    // lookup, so a break leaves id holding the first absent view. For example, if maxDistance2 is
    // missing, id equals R.id.maxDistance2 and the lookups after it never run.
    missingId: {
      id = R.id.button;
      // findChildViewById is generic in its return type, so a view found under this id but of
      // another class fails with ClassCastException at the assignment instead of returning null.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.gender1;
      RadioGroup gender1 = ViewBindings.findChildViewById(rootView, id);
      if (gender1 == null) {
        break missingId;
      }

      id = R.id.gender2;
      RadioGroup gender2 = ViewBindings.findChildViewById(rootView, id);
      if (gender2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.maxDistance1;
      TextView maxDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (maxDistance1 == null) {
        break missingId;
      }

      id = R.id.maxDistance2;
      TextView maxDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (maxDistance2 == null) {
        break missingId;
      }

      id = R.id.radio1_1;
      RadioButton radio11 = ViewBindings.findChildViewById(rootView, id);
      if (radio11 == null) {
        break missingId;
      }

      id = R.id.radio1_2;
      RadioButton radio12 = ViewBindings.findChildViewById(rootView, id);
      if (radio12 == null) {
        break missingId;
      }

      id = R.id.radio1_3;
      RadioButton radio13 = ViewBindings.findChildViewById(rootView, id);
      if (radio13 == null) {
        break missingId;
      }

      id = R.id.radio2_1;
      RadioButton radio21 = ViewBindings.findChildViewById(rootView, id);
      if (radio21 == null) {
        break missingId;
      }

      id = R.id.radio2_2;
      RadioButton radio22 = ViewBindings.findChildViewById(rootView, id);
      if (radio22 == null) {
        break missingId;
      }

      id = R.id.radio2_3;
      RadioButton radio23 = ViewBindings.findChildViewById(rootView, id);
      if (radio23 == null) {
        break missingId;
      }

      id = R.id.radio3_1;
      RadioButton radio31 = ViewBindings.findChildViewById(rootView, id);
      if (radio31 == null) {
        break missingId;
      }

      id = R.id.radio3_2;
      RadioButton radio32 = ViewBindings.findChildViewById(rootView, id);
      if (radio32 == null) {
        break missingId;
      }

      id = R.id.rangeSeekbar1_1;
      CrystalRangeSeekbar rangeSeekbar11 = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar11 == null) {
        break missingId;
      }

      id = R.id.rangeSeekbar1_2;
      CrystalSeekbar rangeSeekbar12 = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar12 == null) {
        break missingId;
      }

      id = R.id.rangeSeekbar2_1;
      CrystalRangeSeekbar rangeSeekbar21 = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar21 == null) {
        break missingId;
      }

      id = R.id.rangeSeekbar2_2;
      CrystalSeekbar rangeSeekbar22 = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar22 == null) {
        break missingId;
      }

      id = R.id.search1;
      CheckBox search1 = ViewBindings.findChildViewById(rootView, id);
      if (search1 == null) {
        break missingId;
      }

      id = R.id.search2;
      CheckBox search2 = ViewBindings.findChildViewById(rootView, id);
      if (search2 == null) {
        break missingId;
      }

      id = R.id.site_no;
      TextView siteNo = ViewBindings.findChildViewById(rootView, id);
      if (siteNo == null) {
        break missingId;
      }

      id = R.id.sorting;
      RadioGroup sorting = ViewBindings.findChildViewById(rootView, id);
      if (sorting == null) {
        break missingId;
      }

      id = R.id.textAge1;
      TextView textAge1 = ViewBindings.findChildViewById(rootView, id);
      if (textAge1 == null) {
        break missingId;
      }

      id = R.id.textAge2;
      TextView textAge2 = ViewBindings.findChildViewById(rootView, id);
      if (textAge2 == null) {
        break missingId;
      }

      id = R.id.townFriend;
      TextView townFriend = ViewBindings.findChildViewById(rootView, id);
      if (townFriend == null) {
        break missingId;
      }

      id = R.id.townFriendChange;
      TextView townFriendChange = ViewBindings.findChildViewById(rootView, id);
      if (townFriendChange == null) {
        break missingId;
      }

      id = R.id.townLove;
      TextView townLove = ViewBindings.findChildViewById(rootView, id);
      if (townLove == null) {
        break missingId;
      }

      id = R.id.townLoveChange;
      TextView townLoveChange = ViewBindings.findChildViewById(rootView, id);
      if (townLoveChange == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ScrollView still throws
      // ClassCastException if the layout root is another type.
      return new FragmentSearchSettingsBinding((ScrollView) rootView, button, gender1, gender2,
          layout1, layout2, maxDistance1, maxDistance2, radio11, radio12, radio13, radio21, radio22,
          radio23, radio31, radio32, rangeSeekbar11, rangeSeekbar12, rangeSeekbar21, rangeSeekbar22,
          search1, search2, siteNo, sorting, textAge1, textAge2, townFriend, townFriendChange,
          townLove, townLoveChange);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view, for example ending in id/townLove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
