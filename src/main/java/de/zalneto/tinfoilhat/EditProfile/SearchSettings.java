/*
 * Fragment for editing search preferences for two kinds of match, love and friends, each with an
 * on/off checkbox, a gender radio group, an age range bar and a distance bar, plus a sorting
 * choice. Every control writes straight into static fields of TinFoilHatDate, which act as the
 * shared store. sendData later reads those fields, not the widgets, and posts them to the server.
 * mParam1 selects the mode: "registration" seeds defaults, and every other mode restores the
 * stored values into the widgets. On a successful save, "menu" clicks the activity's button1layout
 * view, while every other mode goes on to SpirituellFragment. The checkbox and radio listeners are
 * attached before any programmatic check, so seeding and restoring also pass through them.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.gms.location.places.ui.PlacePicker;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Widget references are filled in onCreateView and then used by its listeners and by enableLove
 * and enableFriend.
 */
public class SearchSettings extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mode string from the arguments, such as "registration" or "menu"; onCreateView calls equals
     * on it, so it must be set before the view is built.
     */
    private String mParam1;
    private String mParam2;
    LinearLayout layout1;
    LinearLayout layout2;
    CheckBox check1;
    RadioGroup group1;
    RadioGroup group2;
    RadioGroup group3;
    CrystalRangeSeekbar age1Seekbar;
    CrystalRangeSeekbar age2Seekbar;
    TextView tvAge1;
    TextView tvAge2;
    CrystalSeekbar seekbar;
    CrystalSeekbar seekbar2;
    CheckBox check2;
    TextView maxDistance;
    TextView maxDistance2;
    TextView townLove;
    TextView townFriend;
    TextView townLoveChange;
    TextView townFriendChange;
    Button button;
    private PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
    /**
     * When true, sendData also sends myHometown under the key homeTown; it starts false.
     */
    private boolean hometownChanged = false;
    /**
     * Copied into TinFoilHatDate.changeLoveFriendSearch after a successful "menu" save, then reset
     * to false.
     */
    private boolean changedLoveFriend = false;

    public SearchSettings() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchSettings.
     */
    public static SearchSettings newInstance(String param1, String param2) {
        // The values go into an argument Bundle rather than into fields, so getArguments returns
        // them again when the system recreates the fragment through the empty constructor.
        SearchSettings fragment = new SearchSettings();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; without them
        // mParam1 stays unset.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_settings, container, false);

        // All lookups run before any listener is attached, because enableLove, enableFriend and
        // setLifetown read these fields.
        layout1 = view.findViewById(R.id.layout1);
        check1 = view.findViewById(R.id.search1);
        group1 = view.findViewById(R.id.gender1);
        age1Seekbar = view.findViewById(R.id.rangeSeekbar1_1);
        tvAge1 = view.findViewById(R.id.textAge1);
        seekbar = view.findViewById(R.id.rangeSeekbar1_2);
        maxDistance = view.findViewById(R.id.maxDistance1);
        townLove = view.findViewById(R.id.townLove);
        townLoveChange = view.findViewById(R.id.townLoveChange);
        layout2 = view.findViewById(R.id.layout2);
        check2 = view.findViewById(R.id.search2);
        group2 = view.findViewById(R.id.gender2);
        age2Seekbar = view.findViewById(R.id.rangeSeekbar2_1);
        tvAge2 = view.findViewById(R.id.textAge2);
        seekbar2 = view.findViewById(R.id.rangeSeekbar2_2);
        maxDistance2 = view.findViewById(R.id.maxDistance2);
        townFriend = view.findViewById(R.id.townFriend);
        townFriendChange = view.findViewById(R.id.townFriendChange);
        group3 = view.findViewById(R.id.sorting);
        Button button = view.findViewById(R.id.button);

        // enableLove runs before the wish flag is stored; when checked, it also overwrites
        // myLoveGender through group1's listener.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableLove(isChecked);
                TinFoilHatDate.myWantsLove = (isChecked == true);
            }
        });

        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio to the gender code that is sent: radio1_1 to "m", radio1_2 to
                // "w", radio1_3 to "0". An unlisted ID, such as -1 when the group is cleared,
                // leaves myLoveGender unchanged.
                switch (checkedId) {
                    case R.id.radio1_1:
                        TinFoilHatDate.myLoveGender = "m";
                        break;
                    case R.id.radio1_2:
                        TinFoilHatDate.myLoveGender = "w";
                        break;
                    case R.id.radio1_3:
                        TinFoilHatDate.myLoveGender = "0";
                        break;
                }
            }
        });

        // The change listener only updates the label while the user drags. The final-value
        // listener below also stores the range, so the shared fields change once per release. For
        // example, releasing at 25 and 35 shows "25 bis 35 Jahre" and stores 25 and 35.
        age1Seekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvAge1.setText(String.valueOf(minValue) + " bis " + String.valueOf(maxValue) + " Jahre");
            }
        });

        age1Seekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                tvAge1.setText(String.valueOf(minValue) + " bis " + String.valueOf(maxValue) + " Jahre");
                TinFoilHatDate.myLoveAgeFrom = minValue.intValue();
                TinFoilHatDate.myLoveAgeTo = maxValue.intValue();
            }
        });

        // The thumbs start at 21 and 48; outside registration mode the stored range is applied
        // over these further down.
        age1Seekbar.setMinStartValue(21f)
                .setMaxStartValue(48f)
                .apply();

        // Same split for distance: the label follows the drag and myLoveKm is stored on release,
        // so 150 shows "150 km".
        seekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                maxDistance.setText(String.valueOf(value) + " km");
            }
        });

        seekbar.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {
                maxDistance.setText(String.valueOf(value) + " km");
                TinFoilHatDate.myLoveKm = value.intValue();
            }
        });

        // This is a single-thumb bar, so only the min start value is set, here to 100.
        seekbar.setMinStartValue(100f)
                .apply();

        // Fills both town labels; they do not depend on the checkbox state.
        setLifetown();

        // Adds BasicSettings on top of this fragment instead of replacing it, records it in
        // TinFoilHatDate.activeFragment and puts the transaction on the back stack, so Back
        // returns here with the current widget state.
        townLoveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TinFoilHatDate.activeFragment = BasicSettings.newInstance("searchSettings", null, null, null);
                FragmentTransaction transaction = TinFoilHatDate.fragmentManager.beginTransaction();
                transaction.setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment, "Grundeinstellungen");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Identical to the love handler, so either town link opens the same BasicSettings screen.
        townFriendChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TinFoilHatDate.activeFragment = BasicSettings.newInstance("searchSettings", null, null, null);
                FragmentTransaction transaction = TinFoilHatDate.fragmentManager.beginTransaction();
                transaction.setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.fragment_container, TinFoilHatDate.activeFragment, "Grundeinstellungen");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // enableFriend runs first and, when checked, resets myFriendsGender to "0" through
        // group2's listener.
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableFriend(isChecked);
                TinFoilHatDate.myWantsFriends = isChecked;
            }
        });

        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same code mapping as group1, for the friends search.
                switch (checkedId) {
                    case R.id.radio2_1:
                        TinFoilHatDate.myFriendsGender = "m";
                        break;
                    case R.id.radio2_2:
                        TinFoilHatDate.myFriendsGender = "w";
                        break;
                    case R.id.radio2_3:
                        TinFoilHatDate.myFriendsGender = "0";
                        break;
                }
            }
        });

        // In registration the friends gender starts on radio2_3, which the listener stores as "0".
        if (mParam1.equals("registration")) {
            group2.check(R.id.radio2_3);
        }

        // The friends range mirrors the love range: the label follows the drag, and
        // myFriendsAgeFrom and myFriendsAgeTo are set on release.
        age2Seekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvAge2.setText(String.valueOf(minValue) + " bis " + String.valueOf(maxValue) + " Jahre");
            }
        });

        age2Seekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                tvAge2.setText(String.valueOf(minValue) + " bis " + String.valueOf(maxValue) + " Jahre");
                TinFoilHatDate.myFriendsAgeFrom = minValue.intValue();
                TinFoilHatDate.myFriendsAgeTo = maxValue.intValue();
            }
        });

        // The friends bar starts at 21 to 58.
        age2Seekbar.setMinStartValue(21f)
                .setMaxStartValue(58f)
                .apply();

        seekbar2.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                maxDistance2.setText(String.valueOf(value) + " km");
            }
        });

        // myFriendsKm is stored only when the thumb is released.
        seekbar2.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {
                maxDistance2.setText(String.valueOf(value) + " km");
                TinFoilHatDate.myFriendsKm = value.intValue();
            }
        });

        seekbar2.setMinStartValue(100f)
                .apply();

        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sorting codes: radio3_1 stores "harmonie" and radio3_2 stores "zeit"; an
                // unlisted ID keeps the previous value.
                switch (checkedId) {
                    case R.id.radio3_1:
                        TinFoilHatDate.mySorting = "harmonie";
                        break;
                    case R.id.radio3_2:
                        TinFoilHatDate.mySorting = "zeit";
                        break;
                }
            }
        });

        // Registration seeds every shared search field. The gender and sorting choices go through
        // the radio listeners, while the numbers are assigned directly.
        if(mParam1.equals("registration")) {
            TinFoilHatDate.myWantsLove = true;
            // The love gender defaults to the opposite of myGender: "w" selects radio1_1 (stored
            // as "m"), and anything else selects radio1_2 (stored as "w").
            if(TinFoilHatDate.myGender.equals("w")) {
                group1.check(R.id.radio1_1);
            } else {
                group1.check(R.id.radio1_2);
            }
            // These assignments do not move the bars, which keep the start positions applied
            // above.
            TinFoilHatDate.myLoveAgeFrom = 21;
            TinFoilHatDate.myLoveAgeTo = 40;
            TinFoilHatDate.myLoveKm = 100;
            TinFoilHatDate.myWantsFriends = true;
            group2.check(R.id.radio2_3);
            TinFoilHatDate.myFriendsAgeFrom = 21;
            TinFoilHatDate.myFriendsAgeTo = 50;
            TinFoilHatDate.myFriendsKm = 100;
            group3.check(R.id.radio3_1);
        } else {
            // Setting check1 or check2 to true fires enableLove or enableFriend, which re-picks
            // the default gender radio and sets changedLoveFriend. So the stored gender must be
            // applied after setChecked, which is why the group checks follow it, and the flag is
            // cleared once the stored values are shown.
            if(TinFoilHatDate.myWantsLove) {
                check1.setChecked(true);
                // Any stored gender other than "m" or "w" shows the third option, which the
                // listener stores back as "0".
                if(TinFoilHatDate.myLoveGender.equals("m")) {
                    group1.check(R.id.radio1_1);
                } else if(TinFoilHatDate.myLoveGender.equals("w")) {
                    group1.check(R.id.radio1_2);
                } else {
                    group1.check(R.id.radio1_3);
                }
                // Integer.valueOf(...).floatValue() turns the stored int ages into the float start
                // values the bar accepts.
                age1Seekbar.setMinStartValue(Integer.valueOf(TinFoilHatDate.myLoveAgeFrom).floatValue()).setMaxStartValue(Integer.valueOf(TinFoilHatDate.myLoveAgeTo).floatValue()).apply();
                seekbar.setMinStartValue(TinFoilHatDate.myLoveKm).apply();
            } else {
                // setChecked fires the listener only when the state actually changes, so an
                // already unchecked box does not call enableLove.
                check1.setChecked(false);
            }
            if(TinFoilHatDate.myWantsFriends) {
                check2.setChecked(true);
                if(TinFoilHatDate.myFriendsGender.equals("m")) {
                    group2.check(R.id.radio2_1);
                } else if(TinFoilHatDate.myFriendsGender.equals("w")) {
                    group2.check(R.id.radio2_2);
                } else {
                    group2.check(R.id.radio2_3);
                }
                age2Seekbar.setMinStartValue(Integer.valueOf(TinFoilHatDate.myFriendsAgeFrom).floatValue()).setMaxStartValue(Integer.valueOf(TinFoilHatDate.myFriendsAgeTo).floatValue()).apply();
                seekbar2.setMinStartValue(TinFoilHatDate.myFriendsKm).apply();
            } else {
                check2.setChecked(false);
            }
            // Any sorting other than "harmonie" shows radio3_2, which the listener stores back as
            // "zeit".
            if(TinFoilHatDate.mySorting.equals("harmonie")) {
                group3.check(R.id.radio3_1);
            } else {
                group3.check(R.id.radio3_2);
            }
            changedLoveFriend = false;
        }

        if(mParam1.equals("menu")) {
            // From the menu, the site_no view is hidden and the save button is relabelled.
            view.findViewById(R.id.site_no).setVisibility(View.GONE);
            Button bt = view.findViewById(R.id.button);
            bt.setText("Speichern");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one search kind must be on; otherwise a popup is shown and nothing is
                // sent.
                if(!check1.isChecked() && !check2.isChecked()) {
                    TinFoilHatDate.showCancelablePopup("Fehler", "Bitte aktiviere mindestens eine der beiden Checkboxen!");
                } else {
                    sendData();
                }
            }
        });

        return view;
    }

    /**
     * Splits myHometown on commas. With exactly four parts only the first two are shown, so
     * "A,B,C,D" becomes "um A, B". Any other count, including a string with no comma, is shown
     * whole after "um ".
     */
    public void setLifetown() {
        if(TinFoilHatDate.myHometown.split(",").length == 4) {
            townLove.setText("um " + TinFoilHatDate.myHometown.split(",")[0] + ", " + TinFoilHatDate.myHometown.split(",")[1]);
            townFriend.setText("um " + TinFoilHatDate.myHometown.split(",")[0] + ", " + TinFoilHatDate.myHometown.split(",")[1]);
        } else {
            townLove.setText("um " + TinFoilHatDate.myHometown);
            townFriend.setText("um " + TinFoilHatDate.myHometown);
        }
    }

    /**
     * Builds the POST body only from TinFoilHatDate's static fields, so each listener must already
     * have stored its value. The two wish flags become "1" or "0".
     */
    private void sendData() {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("loveWant", TinFoilHatDate.myWantsLove == true ? "1" : "0");
        parameter.put("loveGender", TinFoilHatDate.myLoveGender);
        parameter.put("loveAgeFrom", String.valueOf(TinFoilHatDate.myLoveAgeFrom));
        parameter.put("loveAgeTo", String.valueOf(TinFoilHatDate.myLoveAgeTo));
        parameter.put("loveKm", String.valueOf(TinFoilHatDate.myLoveKm));
        parameter.put("friendsWant", TinFoilHatDate.myWantsFriends == false ? "0" : "1");
        parameter.put("friendsGender", TinFoilHatDate.myFriendsGender);
        parameter.put("friendsAgeFrom", String.valueOf(TinFoilHatDate.myFriendsAgeFrom));
        parameter.put("friendsAgeTo", String.valueOf(TinFoilHatDate.myFriendsAgeTo));
        parameter.put("friendsKm", String.valueOf(TinFoilHatDate.myFriendsKm));
        parameter.put("sortierung", TinFoilHatDate.mySorting);
        // Without the flag, no homeTown key is sent at all.
        if(hometownChanged) {
            parameter.put("homeTown", TinFoilHatDate.myHometown);
        }

        // The reply "1" counts as success; any other text shows the retry popup.
        HttpPostAsyncTask httpPost = new HttpPostAsyncTask(parameter, new AsyncResponse() {
            @Override
            public void processFinish(Object data) {
                Log.e("SearchSettings:", "data: " + (String) data);
                if(data.toString().equals("1")) {
                    // From the menu, the search, favorites and party update times are set to 24
                    // hours before now; a save at 12:00 sets each to 12:00 the day before. Then a
                    // click on button1layout is simulated.
                    if(mParam1.equals("menu")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.HOUR_OF_DAY, -24);
                        TinFoilHatDate.lastSearchUpdate = calendar.getTime();
                        TinFoilHatDate.lastFavoritesUpdate = calendar.getTime();
                        TinFoilHatDate.lastPartyUpdate = calendar.getTime();
                        // Only a toggle made after the restore reaches the shared flag. It is
                        // reset so that a later save from this screen does not report the same
                        // toggle again.
                        if(changedLoveFriend)
                            TinFoilHatDate.changeLoveFriendSearch = true;
                        changedLoveFriend = false;
                        TinFoilHatDate.activity.findViewById(R.id.button1layout).performClick();
                    } else {
                        // In other modes an analytics sign-up event is logged, and
                        // SpirituellFragment in "registration" mode replaces this one without a
                        // back-stack entry, so Back does not return here.
                        Bundle bundle = new Bundle();
                        bundle.putString("plattform", "android");
                        TinFoilHatDate.getFirebaseAnalytics().logEvent("sign_up_2_done", bundle);
                        TinFoilHatDate.activeFragment = SpirituellFragment.newInstance("registration", null);
                        FragmentTransaction transaction = TinFoilHatDate.fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.fragment_container, TinFoilHatDate.activeFragment);
                        transaction.commit();
                    }
                } else {
                    TinFoilHatDate.showCancelablePopup("Fehler", "Es ist ein Fehler beim eintragen der Daten aufgetreten. Bitte probiere es noch einmal.");
                }
            }
        });
        // The request runs asynchronously; this method returns before processFinish is called.
        httpPost.execute("https://dating-app.example/android12/updateSettingsSearch.php");
    }

    /**
     * Shows or hides the love section and enables or disables its controls. Turning it on selects
     * the gender opposite to myGender and loads the stored age range and distance into the bars.
     */
    private void enableLove(boolean isChecked) {
        if(isChecked) {
            layout1.setVisibility(View.VISIBLE);
            if(TinFoilHatDate.myGender.equals("w")) {
                group1.check(R.id.radio1_1);
            } else {
                group1.check(R.id.radio1_2);
            }
            age1Seekbar.setMinStartValue(Integer.valueOf(TinFoilHatDate.myLoveAgeFrom).floatValue()).setMaxStartValue(Integer.valueOf(TinFoilHatDate.myLoveAgeTo).floatValue()).apply();
            seekbar.setMinStartValue(TinFoilHatDate.myLoveKm).apply();
        } else {
            layout1.setVisibility(View.GONE);
        }

        // Expects group1 to have at least three children at indices 0 to 2, all following the
        // checkbox.
        group1.getChildAt(0).setEnabled(isChecked);
        group1.getChildAt(1).setEnabled(isChecked);
        group1.getChildAt(2).setEnabled(isChecked);
        age1Seekbar.setEnabled(isChecked);
        seekbar.setEnabled(isChecked);
        // Set on every toggle; the restore of the stored values clears it afterwards, so a "menu"
        // save marks the search kind as changed only after the user toggled it.
        changedLoveFriend = true;
    }

    /**
     * Works like enableLove for friends, except that the default gender is always radio2_3 and it
     * is checked before the section is made visible.
     */
    private void enableFriend(boolean isChecked) {
        if(isChecked) {
            group2.check(R.id.radio2_3);
            layout2.setVisibility(View.VISIBLE);
            age2Seekbar.setMinStartValue(Integer.valueOf(TinFoilHatDate.myFriendsAgeFrom).floatValue()).setMaxStartValue(Integer.valueOf(TinFoilHatDate.myFriendsAgeTo).floatValue()).apply();
            seekbar2.setMinStartValue(TinFoilHatDate.myFriendsKm).apply();
        } else {
            layout2.setVisibility(View.GONE);
        }

        group2.getChildAt(0).setEnabled(isChecked);
        group2.getChildAt(1).setEnabled(isChecked);
        group2.getChildAt(2).setEnabled(isChecked);
        age2Seekbar.setEnabled(isChecked);
        seekbar2.setEnabled(isChecked);
        changedLoveFriend = true;
    }
}
