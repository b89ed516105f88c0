/*
 * Edits the spiritual part of the profile: thirty checkboxes, a free-text "other" field and an
 * about-me text capped at 400 characters, all stored in static fields of TinFoilHatDate.
 * onCreateView first fills the widgets from those fields, then attaches listeners that write every
 * change straight back. The shared static values are therefore the only state, and they change as
 * the user edits, not when the user saves. The checkbox state is one string with one 'j' or 'n'
 * character per box, in box order. The button posts the three values through HttpPostAsyncTask; on
 * a "1" reply the fragment either pops itself (menu mode) or moves the registration on to
 * FotoFragment.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpirituellFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mode switch read in onCreateView and again in the send callback: "menu" selects the menu
     * mode, and any other value is treated as the registration flow. It must be non-null by then,
     * because both places call equals on it directly.
     */
    private String mParam1;
    private String mParam2;

    public SpirituellFragment() {

    }

    /**
     * Puts both strings in the argument bundle so they survive re-creation by the framework and
     * are read back in onCreate. Pass "menu" as param1 for menu mode; the registration path
     * creates FotoFragment the same way with "registration".
     */
    public static SpirituellFragment newInstance(String param1, String param2) {
        SpirituellFragment fragment = new SpirituellFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an argument bundle both params stay null, so callers are expected to go through
        // newInstance, since mParam1 is dereferenced later.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Kept as a field so the about-me watcher can read and rewrite the same EditText it is
     * attached to.
     */
    private EditText about;

    /**
     * Order matters: widgets are filled from the static fields before their listeners are attached
     * (except the about text), and the mode-specific button setup comes last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_spirituell, container, false);

        // List position i holds box i+1, matching character i of mySpiritual; the restore loop
        // below relies on this order, while each listener hard-codes its own index.
        ArrayList<View> checks = new ArrayList();
        checks.add(view.findViewById(R.id.check1));
        checks.add(view.findViewById(R.id.check2));
        checks.add(view.findViewById(R.id.check3));
        checks.add(view.findViewById(R.id.check4));
        checks.add(view.findViewById(R.id.check5));
        checks.add(view.findViewById(R.id.check6));
        checks.add(view.findViewById(R.id.check7));
        checks.add(view.findViewById(R.id.check8));
        checks.add(view.findViewById(R.id.check9));
        checks.add(view.findViewById(R.id.check10));
        checks.add(view.findViewById(R.id.check11));
        checks.add(view.findViewById(R.id.check12));
        checks.add(view.findViewById(R.id.check13));
        checks.add(view.findViewById(R.id.check14));
        checks.add(view.findViewById(R.id.check15));
        checks.add(view.findViewById(R.id.check16));
        checks.add(view.findViewById(R.id.check17));
        checks.add(view.findViewById(R.id.check18));
        checks.add(view.findViewById(R.id.check19));
        checks.add(view.findViewById(R.id.check20));
        checks.add(view.findViewById(R.id.check21));
        checks.add(view.findViewById(R.id.check22));
        checks.add(view.findViewById(R.id.check23));
        checks.add(view.findViewById(R.id.check24));
        checks.add(view.findViewById(R.id.check25));
        checks.add(view.findViewById(R.id.check26));
        checks.add(view.findViewById(R.id.check27));
        checks.add(view.findViewById(R.id.check28));
        checks.add(view.findViewById(R.id.check29));
        checks.add(view.findViewById(R.id.check30));

        // Restores the boxes from the shared string: a 'j' at position i ticks box i+1, and any
        // other character leaves it as laid out. The string must not be longer than 30, the size
        // of the list. This runs before any checkbox listener exists, so restoring does not write
        // back into mySpiritual. Example: "jnnj" ticks boxes 1 and 4.
        for (int i = 0; i < TinFoilHatDate.mySpiritual.length(); i++) {
            if (TinFoilHatDate.mySpiritual.substring(i, i + 1).equals("j")) {
                ((CheckBox) checks.get(i)).setChecked(true);
            }
        }

        ((EditText) view.findViewById(R.id.andere)).setText(TinFoilHatDate.mySpiritualOther);

        ((CheckBox) view.findViewById(R.id.check1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Box 1 replaces character 0: ticking it on "nnj" gives "jnj". The string must not
                // be empty, since substring(1) on an empty string throws.
                TinFoilHatDate.mySpiritual = (b ? "j" : "n") + TinFoilHatDate.mySpiritual.substring(1);
            }
        });
        ((CheckBox) view.findViewById(R.id.check2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag defaults to "n" and becomes "j" when ticked; only these two characters
                // are ever written into the string.
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                // Box k keeps the first k-1 characters, inserts its flag, then appends everything
                // after position k-1, so the length stays the same. Ticking box 2 on "nnn" gives
                // "n" + "j" + "n" = "njn". The string needs at least k characters, or substring
                // throws.
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 1) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(2);
            }
        });
        ((CheckBox) view.findViewById(R.id.check3)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                // Same pattern with index 2: ticking box 3 on "nnnn" gives "nnjn", and unticking
                // restores "nnnn".
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 2) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(3);
            }
        });
        ((CheckBox) view.findViewById(R.id.check4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                // Box 4 writes index 3. This index is fixed in the listener and does not depend on
                // the checks list, so any change to the box order must update both places
                // together.
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 3) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(4);
            }
        });
        ((CheckBox) view.findViewById(R.id.check5)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 4) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(5);
            }
        });
        ((CheckBox) view.findViewById(R.id.check6)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 5) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(6);
            }
        });
        ((CheckBox) view.findViewById(R.id.check7)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 6) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(7);
            }
        });
        ((CheckBox) view.findViewById(R.id.check8)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 7) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(8);
            }
        });
        ((CheckBox) view.findViewById(R.id.check9)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 8) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(9);
            }
        });
        ((CheckBox) view.findViewById(R.id.check10)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                // From box 10 on the index has two digits but the rule is unchanged: substring(0,
                // 9) keeps characters 0–8 and substring(10) resumes right after the replaced one.
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 9) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(10);
            }
        });
        ((CheckBox) view.findViewById(R.id.check11)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 10) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(11);
            }
        });
        ((CheckBox) view.findViewById(R.id.check12)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 11) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(12);
            }
        });
        ((CheckBox) view.findViewById(R.id.check13)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 12) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(13);
            }
        });
        ((CheckBox) view.findViewById(R.id.check14)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 13) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(14);
            }
        });
        ((CheckBox) view.findViewById(R.id.check15)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 14) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(15);
            }
        });
        ((CheckBox) view.findViewById(R.id.check16)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 15) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(16);
            }
        });
        ((CheckBox) view.findViewById(R.id.check17)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 16) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(17);
            }
        });
        ((CheckBox) view.findViewById(R.id.check18)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 17) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(18);
            }
        });
        ((CheckBox) view.findViewById(R.id.check19)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 18) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(19);
            }
        });
        ((CheckBox) view.findViewById(R.id.check20)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 19) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(20);
            }
        });
        ((CheckBox) view.findViewById(R.id.check21)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 20) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(21);
            }
        });
        ((CheckBox) view.findViewById(R.id.check22)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 21) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(22);
            }
        });
        ((CheckBox) view.findViewById(R.id.check23)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 22) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(23);
            }
        });
        ((CheckBox) view.findViewById(R.id.check24)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 23) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(24);
            }
        });
        ((CheckBox) view.findViewById(R.id.check25)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 24) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(25);
            }
        });
        ((CheckBox) view.findViewById(R.id.check26)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 25) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(26);
            }
        });
        ((CheckBox) view.findViewById(R.id.check27)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 26) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(27);
            }
        });
        ((CheckBox) view.findViewById(R.id.check28)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 27) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(28);
            }
        });
        ((CheckBox) view.findViewById(R.id.check29)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 28) +
                        bAsString + TinFoilHatDate.mySpiritual.substring(29);
            }
        });
        ((CheckBox) view.findViewById(R.id.check30)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String bAsString = "n";
                if (b) {
                    bAsString = "j";
                }
                // The last box keeps only the first 29 characters and appends its flag, so
                // anything past position 29 is dropped and the result is exactly 30 characters
                // long. The string must already hold at least 29 characters.
                TinFoilHatDate.mySpiritual = TinFoilHatDate.mySpiritual.substring(0, 29) +
                        bAsString;
            }
        });
        ((EditText) view.findViewById(R.id.andere)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the "other" field is copied to the static field at once; no length
                // limit or trimming is applied here.
                TinFoilHatDate.mySpiritualOther = editable.toString();
            }
        });
        // Assigned before the watcher is added and before the setText at the end of the method,
        // because afterTextChanged reads this field.
        about = view.findViewById(R.id.about);
        ((EditText) view.findViewById(R.id.about)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enforces the 400-character cap. Truncating calls setText, which fires this
                // watcher again; on that second pass the length is 400, so the branch is skipped
                // and the recursion stops. Example: pasting up to 412 characters cuts the text to
                // its first 400 and shows "400/400".
                int count = about.getText().toString().length();
                if (count > 400) {
                    about.setText(about.getText().toString().substring(0, 400));
                    count = 400;
                }
                // Stored after any truncation, so text saved through this watcher holds at most
                // 400 characters; the label then shows the same count.
                TinFoilHatDate.myAboutMe = about.getText().toString();
                ((TextView) view.findViewById(R.id.count)).setText(count + "/400");
            }
        });

        // Because this comes after the watcher is attached, the resulting afterTextChanged fills
        // the count label and applies the 400 cap to a stored text that may be longer.
        about.setText(TinFoilHatDate.myAboutMe);

        // In menu mode site_no is hidden and the button reads "Speichern"; in the registration
        // flow the layout's defaults stay.
        if (mParam1.equals("menu")) {
            view.findViewById(R.id.site_no).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.button)).setText("Speichern");
        }

        // Data is sent only through this button. The listeners above change only the static
        // fields, so leaving without pressing it keeps the edits in memory but never sends them.
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

        return view;
    }

    /**
     * Posts the three current static values as a map. The reply decides the next step: "1" counts
     * as success, and anything else shows an error popup and leaves the fragment as it is, so the
     * user can press the button again.
     */
    private void sendData() {
        Map<String, String> data = new HashMap<>();
        data.put("mySpiritual", TinFoilHatDate.mySpiritual);
        data.put("mySpiritualOther", TinFoilHatDate.mySpiritualOther);
        data.put("aboutMe", TinFoilHatDate.myAboutMe);

        // The callback runs after the request finishes. It uses mParam1 and
        // TinFoilHatDate.fragmentManager rather than this fragment's own fragment manager.
        HttpPostAsyncTask task = new HttpPostAsyncTask(data, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                // The cast expects the task to deliver a String; the comparison below uses
                // toString instead.
                Log.e("SpiritualSettings:", "data: " + (String) output);
                if (output.toString().equals("1")) {
                    // Menu mode returns to the previous screen by popping the back stack
                    // immediately.
                    if (mParam1.equals("menu")) {
                        TinFoilHatDate.fragmentManager.popBackStackImmediate();
                    } else {
                        // Registration mode first logs the completed step to Firebase Analytics
                        // with a platform parameter, then continues to the photo step.
                        Bundle bundle = new Bundle();
                        bundle.putString("plattform", "android");
                        TinFoilHatDate.getFirebaseAnalytics().logEvent("sign_up_3_done", bundle);

                        // The new fragment is stored in TinFoilHatDate.activeFragment and replaces
                        // whatever fills fragment_container with a fade. The transaction is not
                        // added to the back stack, so Back does not return to this screen.
                        TinFoilHatDate.activeFragment = FotoFragment.newInstance("registration", null);
                        FragmentTransaction fragmentTransaction = TinFoilHatDate.fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_container, TinFoilHatDate.activeFragment);
                        fragmentTransaction.commit();
                    }
                } else {
                    // Any reply other than exactly "1" ends here, including error text from the
                    // server.
                    TinFoilHatDate.showCancelablePopup("Fehler", "Es ist ein Fehler beim eintragen der Daten aufgetreten. Bitte probiere es noch einmal.");
                }
            }
        });
        // execute starts the request; its result arrives later in processFinish above.
        task.execute("https://app-backend.example/android12/updateSettingsSpirituell.php");
    }
}
