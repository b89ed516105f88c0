/*
 * Collects typed references to the views of the layout fragment_spirituell_tabelle, whose root is
 * a CardView. The inflate methods build the view tree from that layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order. If any lookup fails, it throws a
 * NullPointerException naming the first id not found; otherwise it passes every view to the
 * private constructor. All fields are final, so one instance always refers to the single view tree
 * it was bound against, and callers reach views through the public fields and the root through
 * getRoot().
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Holding an instance keeps the whole bound view tree reachable through its fields.
 */
public final class FragmentSpirituellTabelleBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so it is the top of the bound tree and is never
   * null in a constructed instance.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView aboutMeHead;

  @NonNull
  public final TextView banner;

  /**
   * Refers to the same object as rootView, because bind fills both from the same cast of the root.
   * A change made through cardlistItem is a change to the view getRoot() returns.
   */
  @NonNull
  public final CardView cardlistItem;

  /**
   * Field names drop the underscores of the layout ids, so names can look alike: cell101 is
   * R.id.cell10_1, cell11 is R.id.cell1_1 and cell111 is R.id.cell11_1. The ids run from cell1_1
   * to cell12_3, giving 36 text-view fields of this kind.
   */
  @NonNull
  public final TextView cell101;

  @NonNull
  public final TextView cell102;

  @NonNull
  public final TextView cell103;

  /**
   * Bound from R.id.cell1_1, not from any cell11_ id; those map to cell111, cell112 and cell113.
   */
  @NonNull
  public final TextView cell11;

  /**
   * A three-digit suffix stands for a two-part id whose first part is 10, 11 or 12: cell111 is
   * cell11_1 and cell121 is cell12_1.
   */
  @NonNull
  public final TextView cell111;

  @NonNull
  public final TextView cell112;

  @NonNull
  public final TextView cell113;

  @NonNull
  public final TextView cell12;

  @NonNull
  public final TextView cell121;

  @NonNull
  public final TextView cell122;

  @NonNull
  public final TextView cell123;

  @NonNull
  public final TextView cell13;

  @NonNull
  public final TextView cell21;

  @NonNull
  public final TextView cell22;

  @NonNull
  public final TextView cell23;

  @NonNull
  public final TextView cell31;

  @NonNull
  public final TextView cell32;

  @NonNull
  public final TextView cell33;

  @NonNull
  public final TextView cell41;

  @NonNull
  public final TextView cell42;

  @NonNull
  public final TextView cell43;

  @NonNull
  public final TextView cell51;

  @NonNull
  public final TextView cell52;

  @NonNull
  public final TextView cell53;

  @NonNull
  public final TextView cell61;

  @NonNull
  public final TextView cell62;

  @NonNull
  public final TextView cell63;

  @NonNull
  public final TextView cell71;

  @NonNull
  public final TextView cell72;

  @NonNull
  public final TextView cell73;

  @NonNull
  public final TextView cell81;

  @NonNull
  public final TextView cell82;

  @NonNull
  public final TextView cell83;

  @NonNull
  public final TextView cell91;

  @NonNull
  public final TextView cell92;

  @NonNull
  public final TextView cell93;

  /**
   * The 30 check boxes, check1 to check30, are declared in string order (check1, check10 to
   * check19, check2, check20 and so on). The constructor's parameters and the argument list at the
   * end of bind follow the same order. All of them are CheckBox, so swapping two positions still
   * compiles but puts the wrong box into a field.
   */
  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check10;

  @NonNull
  public final CheckBox check11;

  @NonNull
  public final CheckBox check12;

  @NonNull
  public final CheckBox check13;

  @NonNull
  public final CheckBox check14;

  @NonNull
  public final CheckBox check15;

  @NonNull
  public final CheckBox check16;

  @NonNull
  public final CheckBox check17;

  @NonNull
  public final CheckBox check18;

  @NonNull
  public final CheckBox check19;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check20;

  @NonNull
  public final CheckBox check21;

  @NonNull
  public final CheckBox check22;

  @NonNull
  public final CheckBox check23;

  @NonNull
  public final CheckBox check24;

  @NonNull
  public final CheckBox check25;

  @NonNull
  public final CheckBox check26;

  @NonNull
  public final CheckBox check27;

  @NonNull
  public final CheckBox check28;

  @NonNull
  public final CheckBox check29;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check30;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final CheckBox check6;

  @NonNull
  public final CheckBox check7;

  @NonNull
  public final CheckBox check8;

  @NonNull
  public final CheckBox check9;

  /**
   * The one ImageView in the binding, looked up from R.id.close.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView esoAusser;

  @NonNull
  public final TextView esoAusserHead;

  @NonNull
  public final TextView gender;

  /**
   * Looked up from R.id.member_since, so search the layout for the underscored id, not for this
   * field name.
   */
  @NonNull
  public final TextView memberSince;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView spiritHeader;

  /**
   * Stores each argument without checks; the only caller shown is bind, which passes only non-null
   * views. The arguments are positional and many share a type, so this parameter order must match
   * the call in bind exactly.
   */
  private FragmentSpirituellTabelleBinding(@NonNull CardView rootView, @NonNull TextView aboutMe,
      @NonNull TextView aboutMeHead, @NonNull TextView banner, @NonNull CardView cardlistItem,
      @NonNull TextView cell101, @NonNull TextView cell102, @NonNull TextView cell103,
      @NonNull TextView cell11, @NonNull TextView cell111, @NonNull TextView cell112,
      @NonNull TextView cell113, @NonNull TextView cell12, @NonNull TextView cell121,
      @NonNull TextView cell122, @NonNull TextView cell123, @NonNull TextView cell13,
      @NonNull TextView cell21, @NonNull TextView cell22, @NonNull TextView cell23,
      @NonNull TextView cell31, @NonNull TextView cell32, @NonNull TextView cell33,
      @NonNull TextView cell41, @NonNull TextView cell42, @NonNull TextView cell43,
      @NonNull TextView cell51, @NonNull TextView cell52, @NonNull TextView cell53,
      @NonNull TextView cell61, @NonNull TextView cell62, @NonNull TextView cell63,
      @NonNull TextView cell71, @NonNull TextView cell72, @NonNull TextView cell73,
      @NonNull TextView cell81, @NonNull TextView cell82, @NonNull TextView cell83,
      @NonNull TextView cell91, @NonNull TextView cell92, @NonNull TextView cell93,
      @NonNull CheckBox check1, @NonNull CheckBox check10, @NonNull CheckBox check11,
      @NonNull CheckBox check12, @NonNull CheckBox check13, @NonNull CheckBox check14,
      @NonNull CheckBox check15, @NonNull CheckBox check16, @NonNull CheckBox check17,
      @NonNull CheckBox check18, @NonNull CheckBox check19, @NonNull CheckBox check2,
      @NonNull CheckBox check20, @NonNull CheckBox check21, @NonNull CheckBox check22,
      @NonNull CheckBox check23, @NonNull CheckBox check24, @NonNull CheckBox check25,
      @NonNull CheckBox check26, @NonNull CheckBox check27, @NonNull CheckBox check28,
      @NonNull CheckBox check29, @NonNull CheckBox check3, @NonNull CheckBox check30,
      @NonNull CheckBox check4, @NonNull CheckBox check5, @NonNull CheckBox check6,
      @NonNull CheckBox check7, @NonNull CheckBox check8, @NonNull CheckBox check9,
      @NonNull ImageView close, @NonNull TextView esoAusser, @NonNull TextView esoAusserHead,
      @NonNull TextView gender, @NonNull TextView memberSince, @NonNull TextView place,
      @NonNull TextView report, @NonNull TextView spiritHeader) {
    // bind passes the same object for rootView and cardlistItem, so these two fields alias the
    // root card.
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.aboutMeHead = aboutMeHead;
    this.banner = banner;
    this.cardlistItem = cardlistItem;
    this.cell101 = cell101;
    this.cell102 = cell102;
    this.cell103 = cell103;
    this.cell11 = cell11;
    this.cell111 = cell111;
    this.cell112 = cell112;
    this.cell113 = cell113;
    this.cell12 = cell12;
    this.cell121 = cell121;
    this.cell122 = cell122;
    this.cell123 = cell123;
    this.cell13 = cell13;
    this.cell21 = cell21;
    this.cell22 = cell22;
    this.cell23 = cell23;
    this.cell31 = cell31;
    this.cell32 = cell32;
    this.cell33 = cell33;
    this.cell41 = cell41;
    this.cell42 = cell42;
    this.cell43 = cell43;
    this.cell51 = cell51;
    this.cell52 = cell52;
    this.cell53 = cell53;
    this.cell61 = cell61;
    this.cell62 = cell62;
    this.cell63 = cell63;
    this.cell71 = cell71;
    this.cell72 = cell72;
    this.cell73 = cell73;
    this.cell81 = cell81;
    this.cell82 = cell82;
    this.cell83 = cell83;
    this.cell91 = cell91;
    this.cell92 = cell92;
    this.cell93 = cell93;
    this.check1 = check1;
    this.check10 = check10;
    this.check11 = check11;
    this.check12 = check12;
    this.check13 = check13;
    this.check14 = check14;
    this.check15 = check15;
    this.check16 = check16;
    this.check17 = check17;
    this.check18 = check18;
    this.check19 = check19;
    this.check2 = check2;
    this.check20 = check20;
    this.check21 = check21;
    this.check22 = check22;
    this.check23 = check23;
    this.check24 = check24;
    this.check25 = check25;
    this.check26 = check26;
    this.check27 = check27;
    this.check28 = check28;
    this.check29 = check29;
    this.check3 = check3;
    this.check30 = check30;
    this.check4 = check4;
    this.check5 = check5;
    this.check6 = check6;
    this.check7 = check7;
    this.check8 = check8;
    this.check9 = check9;
    this.close = close;
    this.esoAusser = esoAusser;
    this.esoAusserHead = esoAusserHead;
    this.gender = gender;
    this.memberSince = memberSince;
    this.place = place;
    this.report = report;
    this.spiritHeader = spiritHeader;
  }

  /**
   * Returns the object bind received, cast to CardView; it is the same instance as cardlistItem.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentSpirituellTabelleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static FragmentSpirituellTabelleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. Passing parent still
    // lets the inflater build layout parameters for the root from that parent. With false, the
    // inflater returns the layout's own root rather than parent, so bind receives the CardView and
    // its cast succeeds.
    View root = inflater.inflate(R.layout.fragment_spirituell_tabelle, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent, using the layout parameters made during inflation
      // above.
      parent.addView(root);
    }
    // Binding runs after attaching. If a required child is missing, the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere, as long as its root is a CardView and it
   * contains every id below. It fails with ClassCastException for a root of another type, or with
   * NullPointerException naming the first absent id.
   */
  @NonNull
  public static FragmentSpirituellTabelleBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break out of the block it still names the
    // view that was not found, which the error message at the end relies on.
    int id;
    // Labeled block: each failed lookup breaks out to the shared error path after the block, and
    // only the path where every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.aboutMe;
      // findChildViewById returns null when no child with this id exists. The result is cast to
      // the declared type on assignment, so a view of another type with this id throws
      // ClassCastException here instead of being reported as missing.
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      // Each null check breaks before the next lookup, so no later lookup runs once one fails; the
      // same pattern repeats for every view below.
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.aboutMeHead;
      TextView aboutMeHead = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeHead == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // cardlistItem is the root itself, so it is cast rather than searched for. A root that is
      // not a CardView throws ClassCastException here, outside the missing-id path. Because
      // aboutMe, aboutMeHead and banner are checked first, a missing one of those is reported
      // before the cast is reached.
      CardView cardlistItem = (CardView) rootView;

      // Cell ids are checked in string order: cell10_1 to cell10_3, cell1_1, cell11_1 to cell11_3,
      // cell1_2, cell12_1 to cell12_3, cell1_3, then cell2_1 to cell9_3. When several are missing,
      // the error names the first in this order, not the lowest-numbered. For example, if cell1_1
      // and cell10_2 are both absent, the message names cell10_2.
      id = R.id.cell10_1;
      TextView cell101 = ViewBindings.findChildViewById(rootView, id);
      if (cell101 == null) {
        break missingId;
      }

      id = R.id.cell10_2;
      TextView cell102 = ViewBindings.findChildViewById(rootView, id);
      if (cell102 == null) {
        break missingId;
      }

      id = R.id.cell10_3;
      TextView cell103 = ViewBindings.findChildViewById(rootView, id);
      if (cell103 == null) {
        break missingId;
      }

      id = R.id.cell1_1;
      TextView cell11 = ViewBindings.findChildViewById(rootView, id);
      if (cell11 == null) {
        break missingId;
      }

      id = R.id.cell11_1;
      TextView cell111 = ViewBindings.findChildViewById(rootView, id);
      if (cell111 == null) {
        break missingId;
      }

      id = R.id.cell11_2;
      TextView cell112 = ViewBindings.findChildViewById(rootView, id);
      if (cell112 == null) {
        break missingId;
      }

      id = R.id.cell11_3;
      TextView cell113 = ViewBindings.findChildViewById(rootView, id);
      if (cell113 == null) {
        break missingId;
      }

      id = R.id.cell1_2;
      TextView cell12 = ViewBindings.findChildViewById(rootView, id);
      if (cell12 == null) {
        break missingId;
      }

      id = R.id.cell12_1;
      TextView cell121 = ViewBindings.findChildViewById(rootView, id);
      if (cell121 == null) {
        break missingId;
      }

      id = R.id.cell12_2;
      TextView cell122 = ViewBindings.findChildViewById(rootView, id);
      if (cell122 == null) {
        break missingId;
      }

      id = R.id.cell12_3;
      TextView cell123 = ViewBindings.findChildViewById(rootView, id);
      if (cell123 == null) {
        break missingId;
      }

      id = R.id.cell1_3;
      TextView cell13 = ViewBindings.findChildViewById(rootView, id);
      if (cell13 == null) {
        break missingId;
      }

      id = R.id.cell2_1;
      TextView cell21 = ViewBindings.findChildViewById(rootView, id);
      if (cell21 == null) {
        break missingId;
      }

      id = R.id.cell2_2;
      TextView cell22 = ViewBindings.findChildViewById(rootView, id);
      if (cell22 == null) {
        break missingId;
      }

      id = R.id.cell2_3;
      TextView cell23 = ViewBindings.findChildViewById(rootView, id);
      if (cell23 == null) {
        break missingId;
      }

      id = R.id.cell3_1;
      TextView cell31 = ViewBindings.findChildViewById(rootView, id);
      if (cell31 == null) {
        break missingId;
      }

      id = R.id.cell3_2;
      TextView cell32 = ViewBindings.findChildViewById(rootView, id);
      if (cell32 == null) {
        break missingId;
      }

      id = R.id.cell3_3;
      TextView cell33 = ViewBindings.findChildViewById(rootView, id);
      if (cell33 == null) {
        break missingId;
      }

      id = R.id.cell4_1;
      TextView cell41 = ViewBindings.findChildViewById(rootView, id);
      if (cell41 == null) {
        break missingId;
      }

      id = R.id.cell4_2;
      TextView cell42 = ViewBindings.findChildViewById(rootView, id);
      if (cell42 == null) {
        break missingId;
      }

      id = R.id.cell4_3;
      TextView cell43 = ViewBindings.findChildViewById(rootView, id);
      if (cell43 == null) {
        break missingId;
      }

      id = R.id.cell5_1;
      TextView cell51 = ViewBindings.findChildViewById(rootView, id);
      if (cell51 == null) {
        break missingId;
      }

      id = R.id.cell5_2;
      TextView cell52 = ViewBindings.findChildViewById(rootView, id);
      if (cell52 == null) {
        break missingId;
      }

      id = R.id.cell5_3;
      TextView cell53 = ViewBindings.findChildViewById(rootView, id);
      if (cell53 == null) {
        break missingId;
      }

      id = R.id.cell6_1;
      TextView cell61 = ViewBindings.findChildViewById(rootView, id);
      if (cell61 == null) {
        break missingId;
      }

      id = R.id.cell6_2;
      TextView cell62 = ViewBindings.findChildViewById(rootView, id);
      if (cell62 == null) {
        break missingId;
      }

      id = R.id.cell6_3;
      TextView cell63 = ViewBindings.findChildViewById(rootView, id);
      if (cell63 == null) {
        break missingId;
      }

      id = R.id.cell7_1;
      TextView cell71 = ViewBindings.findChildViewById(rootView, id);
      if (cell71 == null) {
        break missingId;
      }

      id = R.id.cell7_2;
      TextView cell72 = ViewBindings.findChildViewById(rootView, id);
      if (cell72 == null) {
        break missingId;
      }

      id = R.id.cell7_3;
      TextView cell73 = ViewBindings.findChildViewById(rootView, id);
      if (cell73 == null) {
        break missingId;
      }

      id = R.id.cell8_1;
      TextView cell81 = ViewBindings.findChildViewById(rootView, id);
      if (cell81 == null) {
        break missingId;
      }

      id = R.id.cell8_2;
      TextView cell82 = ViewBindings.findChildViewById(rootView, id);
      if (cell82 == null) {
        break missingId;
      }

      id = R.id.cell8_3;
      TextView cell83 = ViewBindings.findChildViewById(rootView, id);
      if (cell83 == null) {
        break missingId;
      }

      id = R.id.cell9_1;
      TextView cell91 = ViewBindings.findChildViewById(rootView, id);
      if (cell91 == null) {
        break missingId;
      }

      id = R.id.cell9_2;
      TextView cell92 = ViewBindings.findChildViewById(rootView, id);
      if (cell92 == null) {
        break missingId;
      }

      id = R.id.cell9_3;
      TextView cell93 = ViewBindings.findChildViewById(rootView, id);
      if (cell93 == null) {
        break missingId;
      }

      // Check boxes are looked up in the same string order as their fields. If check2 and check15
      // are both absent, the error names check15, because check15 is looked up first.
      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check10;
      CheckBox check10 = ViewBindings.findChildViewById(rootView, id);
      if (check10 == null) {
        break missingId;
      }

      id = R.id.check11;
      CheckBox check11 = ViewBindings.findChildViewById(rootView, id);
      if (check11 == null) {
        break missingId;
      }

      id = R.id.check12;
      CheckBox check12 = ViewBindings.findChildViewById(rootView, id);
      if (check12 == null) {
        break missingId;
      }

      id = R.id.check13;
      CheckBox check13 = ViewBindings.findChildViewById(rootView, id);
      if (check13 == null) {
        break missingId;
      }

      id = R.id.check14;
      CheckBox check14 = ViewBindings.findChildViewById(rootView, id);
      if (check14 == null) {
        break missingId;
      }

      id = R.id.check15;
      CheckBox check15 = ViewBindings.findChildViewById(rootView, id);
      if (check15 == null) {
        break missingId;
      }

      id = R.id.check16;
      CheckBox check16 = ViewBindings.findChildViewById(rootView, id);
      if (check16 == null) {
        break missingId;
      }

      id = R.id.check17;
      CheckBox check17 = ViewBindings.findChildViewById(rootView, id);
      if (check17 == null) {
        break missingId;
      }

      id = R.id.check18;
      CheckBox check18 = ViewBindings.findChildViewById(rootView, id);
      if (check18 == null) {
        break missingId;
      }

      id = R.id.check19;
      CheckBox check19 = ViewBindings.findChildViewById(rootView, id);
      if (check19 == null) {
        break missingId;
      }

      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check20;
      CheckBox check20 = ViewBindings.findChildViewById(rootView, id);
      if (check20 == null) {
        break missingId;
      }

      id = R.id.check21;
      CheckBox check21 = ViewBindings.findChildViewById(rootView, id);
      if (check21 == null) {
        break missingId;
      }

      id = R.id.check22;
      CheckBox check22 = ViewBindings.findChildViewById(rootView, id);
      if (check22 == null) {
        break missingId;
      }

      id = R.id.check23;
      CheckBox check23 = ViewBindings.findChildViewById(rootView, id);
      if (check23 == null) {
        break missingId;
      }

      id = R.id.check24;
      CheckBox check24 = ViewBindings.findChildViewById(rootView, id);
      if (check24 == null) {
        break missingId;
      }

      id = R.id.check25;
      CheckBox check25 = ViewBindings.findChildViewById(rootView, id);
      if (check25 == null) {
        break missingId;
      }

      id = R.id.check26;
      CheckBox check26 = ViewBindings.findChildViewById(rootView, id);
      if (check26 == null) {
        break missingId;
      }

      id = R.id.check27;
      CheckBox check27 = ViewBindings.findChildViewById(rootView, id);
      if (check27 == null) {
        break missingId;
      }

      id = R.id.check28;
      CheckBox check28 = ViewBindings.findChildViewById(rootView, id);
      if (check28 == null) {
        break missingId;
      }

      id = R.id.check29;
      CheckBox check29 = ViewBindings.findChildViewById(rootView, id);
      if (check29 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check30;
      CheckBox check30 = ViewBindings.findChildViewById(rootView, id);
      if (check30 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.check6;
      CheckBox check6 = ViewBindings.findChildViewById(rootView, id);
      if (check6 == null) {
        break missingId;
      }

      id = R.id.check7;
      CheckBox check7 = ViewBindings.findChildViewById(rootView, id);
      if (check7 == null) {
        break missingId;
      }

      id = R.id.check8;
      CheckBox check8 = ViewBindings.findChildViewById(rootView, id);
      if (check8 == null) {
        break missingId;
      }

      id = R.id.check9;
      CheckBox check9 = ViewBindings.findChildViewById(rootView, id);
      if (check9 == null) {
        break missingId;
      }

      // The last views, close through spiritHeader, come after 69 lookups: 3 text views, 36 cells
      // and 30 check boxes. A layout missing only one of these last views gets through all of
      // those before failing.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.esoAusser;
      TextView esoAusser = ViewBindings.findChildViewById(rootView, id);
      if (esoAusser == null) {
        break missingId;
      }

      id = R.id.esoAusserHead;
      TextView esoAusserHead = ViewBindings.findChildViewById(rootView, id);
      if (esoAusserHead == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      // The id uses an underscore while the field is memberSince. Renaming either one alone breaks
      // the link between them.
      id = R.id.member_since;
      TextView memberSince = ViewBindings.findChildViewById(rootView, id);
      if (memberSince == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.spiritHeader;
      TextView spiritHeader = ViewBindings.findChildViewById(rootView, id);
      if (spiritHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null. rootView is cast
      // to CardView again for the first parameter, the same object already held as cardlistItem.
      return new FragmentSpirituellTabelleBinding((CardView) rootView, aboutMe, aboutMeHead, banner,
          cardlistItem, cell101, cell102, cell103, cell11, cell111, cell112, cell113, cell12,
          cell121, cell122, cell123, cell13, cell21, cell22, cell23, cell31, cell32, cell33, cell41,
          cell42, cell43, cell51, cell52, cell53, cell61, cell62, cell63, cell71, cell72, cell73,
          cell81, cell82, cell83, cell91, cell92, cell93, check1, check10, check11, check12, check13,
          check14, check15, check16, check17, check18, check19, check2, check20, check21, check22,
          check23, check24, check25, check26, check27, check28, check29, check3, check30, check4,
          check5, check6, check7, check8, check9, close, esoAusser, esoAusserHead, gender,
          memberSince, place, report, spiritHeader);
    }
    // Turns the numeric id left in id into its full resource name, in the form package:type/entry.
    // For example, it ends in ":id/cell10_1" when cell10_1 was the first view not found. If the
    // resources do not know the id, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Code that wants to
    // handle a layout lacking required views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
