/*
 * Edits the basic profile (username, gender, birth date and time, birth town, home town, who may
 * send messages, and a recommended-by name) and posts it to a server. It reads and writes the
 * shared profile state brought in by the static import of TinFoilHatDate. The origin string passed
 * to newInstance decides the path: "registration" lets the user pick a birth date and moves on to
 * SearchSettings on success, while "menu" and "searchSettings" prefill the saved profile and
 * return to the app after saving. Both town fields get suggestions from a remote lookup as the
 * user types. A root-view layout listener detects the soft keyboard so a focused town field can be
 * scrolled into view.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.iid.FirebaseInstanceId;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static de.zalneto.tinfoilhat.TinFoilHatDate.*;

/**
 * Fragment that reports its own keyboard changes to itself: onCreate registers this instance as
 * the OnKeyboardVisibilityListener.
 */
public class BasicSettings extends Fragment implements OnKeyboardVisibilityListener {
    private RadioGroup messageGroup;
    private TextView empfohlenHead;
    private EditText empfohlen;
    /**
     * Kept current by the focus listeners so onVisibilityChanged knows which town field to scroll
     * when the keyboard opens.
     */
    private boolean birthlocationHasFocus = false;
    private boolean lifetownHasFocus = false;
    /**
     * Set when a birth time is picked or a birth town is chosen. It makes sendData send the
     * Calendar's hour and minute instead of the stored ones, and a successful save then calls
     * login("").
     */
    private boolean timeChanged = false;
    /**
     * Mirrors the message radio group. It is copied into myReceiveMessagesFromAll only after the
     * server accepts the save.
     */
    private boolean messageAll = true;
    /**
     * Loaded from myWithSound in the menu path and copied back by keepSavedValues.
     */
    private boolean ton = true;
    private PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
    /**
     * Stays true while onCreateView fills the fields, so the programmatic setText calls on the
     * town fields do not start suggestion queries in sendText. Only the registration and
     * menu/searchSettings branches clear it.
     */
    private boolean loading = true;
    private MyAutoCompleteTextView birthlocation;
    private MyAutoCompleteTextView lifetown;
    private RadioGroup group;
    private static final String ARG_PARAM0 = "param0";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String from;
    private String gender;
    private String birthday;
    private String location;
    private String username;
    private String tmp = "";
    private View view;

    private OnFragmentInteractionListener mListener;

    /**
     * Base keyboard height in dp. Both the keyboard test and the dropdown height add 48 dp to it,
     * giving a 148 dp threshold.
     */
    private final int defaultKeyboardHeightDP = 100;
    /**
     * Saved by setKeyboardVisibilityListener so onDestroy can remove the same listener from the
     * same view.
     */
    private View keyboardParentView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public BasicSettings() {
        // Required empty public constructor
    }

    /**
     * The four arguments become from, gender, birthday and location in onCreate. from must be
     * non-null, because onCreate and onCreateView call equals on it.
     */
    public static BasicSettings newInstance(String param0, String param1, String param2, String param3) {
        BasicSettings fragment = new BasicSettings();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM0, param0);
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString(ARG_PARAM0);
            gender = getArguments().getString(ARG_PARAM1);
            birthday = getArguments().getString(ARG_PARAM2);
            location = getArguments().getString(ARG_PARAM3);
            // A sign-up start event is logged only for registration. The event name depends on
            // whether fbId is empty.
            if(from.equals("registration")) {
                if (getFirebaseAnalytics() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plattform", "android");
                    if(fbId.equals(""))
                        getFirebaseAnalytics().logEvent("sign_up_1_start_tel", bundle);
                    else
                        getFirebaseAnalytics().logEvent("sign_up_1_start_fb", bundle);
                }
            }
        }

        // Registration happens here, before any view exists, so the listener can fire before
        // onCreateView has set birthlocation or lifetown. The focus flags stay false until then,
        // so onVisibilityChanged does nothing.
        setKeyboardVisibilityListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_basic_settings, container, false);

        EditText usernameText = view.findViewById(R.id.username);
        TextWatcher usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // username changes only through this watcher, and sendData and keepSavedValues
                // compare it with myUsername.
                username = s.toString();
            }
        };
        usernameText.addTextChangedListener(usernameWatcher);

        EditText birthdayText = view.findViewById(R.id.birthday);

        final EditText birthtimeText = view.findViewById(R.id.birthtime);
        // Not focusable, so a tap opens the time picker instead of the keyboard.
        birthtimeText.setFocusable(false);


        TimePickerDialog.OnTimeSetListener timePickerListener =
                new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view,
                                          int selectedHour, int selectedMinute) {
                        // The picked time is written into the shared myBirthtime Calendar, which
                        // keeps its date, and also into myBirthHour/myBirthMinute, which sendData
                        // uses when timeChanged is false.
                        myBirthtime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        myBirthtime.set(Calendar.MINUTE, selectedMinute);
                        birthtimeText.setText(new SimpleDateFormat("HH:mm").format(myBirthtime.getTime()));


                        myBirthHour = selectedHour;
                        myBirthMinute = selectedMinute;

                        timeChanged = true;
                    }
                };
        birthtimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the Calendar's current hour and minute. The final true
                // selects the 24-hour view, matching the "HH:mm" text.
                new TimePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, timePickerListener, myBirthtime.get(Calendar.HOUR_OF_DAY), myBirthtime.get(Calendar.MINUTE), true).show();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the "not found" hint that sendText shows when a lookup returns no
                // towns.
                BasicSettings.this.view.findViewById(R.id.notFound).setVisibility(View.GONE);
            }
        });

        birthlocation = view.findViewById(R.id.birthlocation);
        // The first child of the activity's content view, the same view the keyboard listener
        // watches.
        final View parentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        final Rect rect = new Rect();
        int EstimatedKeyboardPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultKeyboardHeightDP + 48, parentView.getResources().getDisplayMetrics());
        parentView.getWindowVisibleDisplayFrame(rect);
        // The dropdown height is the root height minus the estimated keyboard (148 dp) minus a 100
        // dp margin. Example at density 2 with a 1920 px root: 148 dp is 296 px, the margin is
        // (int)(200 + 0.5) = 200, so the dropdown is 1920 - 296 - 200 = 1424 px.
        int dropDownHeight = parentView.getRootView().getHeight() - EstimatedKeyboardPx - (int) (100 * metrics.density + 0.5f);

        birthlocation.setAnimation(null);
        // The suggestion list is anchored to the field itself. Both town fields share the height
        // computed above.
        birthlocation.setDropDownAnchor(R.id.birthlocation);
        birthlocation.setDropDownHeight(dropDownHeight);
        BirthtownAdapter adapter = new BirthtownAdapter(activity, new ArrayList<Town>());
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Every edit may start a server lookup. sendText decides whether it does and fills
                // this field's adapter with the result.
                sendText(s, adapter);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        birthlocation.addTextChangedListener(textWatcher);
        birthlocation.setAdapter(adapter);
        birthlocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen town as four comma-joined parts, town,land,ns,ow. The menu
                // path later splits this back into four to show only the first two.
                myBirthTown = ((Town)adapterView.getItemAtPosition(i)).town + "," + ((Town)adapterView.getItemAtPosition(i)).land + "," + ((Town)adapterView.getItemAtPosition(i)).ns + "," + ((Town)adapterView.getItemAtPosition(i)).ow;
                // The displayed text contains ", ", which makes sendText skip a new lookup for the
                // text that was just selected.
                setBirthtown(((Town)adapterView.getItemAtPosition(i)).town + ", " + ((Town)adapterView.getItemAtPosition(i)).land);
                timeChanged = true;
            }
        });
        birthlocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The scroll is posted so it runs after the focus change has finished.
                birthlocationHasFocus = hasFocus;
                if(hasFocus)
                    birthlocation.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollBirthtownTop();
                        }
                    });
            }
        });

        group = view.findViewById(R.id.gender);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch(checkedId) {
                    case R.id.radio1_1:
                        myGender = "m";
                        break;
                    case R.id.radio1_2:
                        myGender = "w";
                        break;
                }
            }
        });
        // A gender already known from the shared profile is checked and then locked: both radios
        // are disabled and the group is dimmed. check() also fires the listener above, which
        // writes the same value back.
        if(myGender.equals("m")) {
            group.check(R.id.radio1_1);
            group.setAlpha(0.5f);
            view.findViewById(R.id.radio1_1).setEnabled(false);
            view.findViewById(R.id.radio1_2).setEnabled(false);
        }
        if(myGender.equals("w")) {
            group.check(R.id.radio1_2);
            group.setAlpha(0.5f);
            view.findViewById(R.id.radio1_1).setEnabled(false);
            view.findViewById(R.id.radio1_2).setEnabled(false);
        }

        lifetown = view.findViewById(R.id.lifelocation);
        lifetown.setAnimation(null);
        lifetown.setDropDownAnchor(R.id.lifelocation);
        lifetown.setDropDownHeight(dropDownHeight);
        BirthtownAdapter adapterLife = new BirthtownAdapter(activity, new ArrayList<Town>());
        TextWatcher textWatcherLife = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                sendText(s, adapterLife);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        lifetown.addTextChangedListener(textWatcherLife);
        lifetown.setAdapter(adapterLife);
        lifetown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                myHometown = ((Town)adapterView.getItemAtPosition(i)).town + "," + ((Town)adapterView.getItemAtPosition(i)).land + "," + ((Town)adapterView.getItemAtPosition(i)).ns + "," + ((Town)adapterView.getItemAtPosition(i)).ow;
                setLifetown(((Town)adapterView.getItemAtPosition(i)).town + ", " + ((Town)adapterView.getItemAtPosition(i)).land);
            }
        });
        lifetown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                lifetownHasFocus = hasFocus;
                if(hasFocus)
                    lifetown.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollLifetownTop();
                        }
                    });
            }
        });

        empfohlenHead = view.findViewById(R.id.empfohlenHead);
        empfohlen = view.findViewById(R.id.empfohlen);
        if(myRecommendedBy.length()>0) {
            // A recommendation already on record is shown percent-decoded and locked. Because the
            // field is disabled, sendData leaves out empfohlenEnabled.
            empfohlen.setText(Uri.decode(myRecommendedBy));
            empfohlen.setEnabled(false);
        }

        // Registration defaults to radio3_1 (messageAll true). The menu path checks whichever
        // button matches myReceiveMessagesFromAll.
        messageGroup = view.findViewById(R.id.message);
        messageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch(checkedId) {
                    case R.id.radio3_1:
                        messageAll = true;
                        break;
                    case R.id.radio3_2:
                        messageAll = false;
                        break;
                }
            }
        });

        if (from.equals("registration")) {
            birthdayText.setFocusable(false);
            // In registration the birth date comes from a date picker. The field is unfocusable,
            // so a tap opens the dialog instead of the keyboard.
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // Only year, month and day are set, so any hour and minute already in the
                    // Calendar stay.
                    myBirthtime.set(selectedYear, selectedMonth, selectedDay);
                    birthdayText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(myBirthtime.getTime()));
                }
            };
            birthdayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog dialog = new DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, datePickerListener, myBirthtime.get(Calendar.YEAR), myBirthtime.get(Calendar.MONTH), myBirthtime.get(Calendar.DAY_OF_MONTH));
                    Calendar c = Calendar.getInstance();
                    // The latest date the picker allows is today minus 18 years.
                    c.add(Calendar.YEAR, -18);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    dialog.show();
                }
            });


            if(birthday.length()>6) {
                // Reads the passed birthday by fixed positions: characters 0-1 are the month, 3-4
                // the day, and 6 onward the year. Example "07/15/1990" gives year 1990, month
                // index 6 (July, because Calendar months start at 0) and day 15. Strings of six
                // characters or fewer are ignored.
                myBirthtime.set(Integer.parseInt(birthday.substring(6)), Integer.parseInt(birthday.substring(0, 2))-1, Integer.parseInt(birthday.substring(3, 5)));
                birthdayText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(myBirthtime.getTime()));
            }
            // The "wrong" view is made visible only in registration.
            view.findViewById(R.id.wrong).setVisibility(View.VISIBLE);

            messageGroup.check(R.id.radio3_1);
            // Input events are accepted only after the defaults are set, so the checks above do
            // not send lookups.
            loading = false;
        }

        if (from.equals("menu") || from.equals("searchSettings")) {
            view.findViewById(R.id.heading).setVisibility(View.GONE);
            view.findViewById(R.id.site_no).setVisibility(View.GONE);
            Button submit = view.findViewById(R.id.button);
            submit.setText("Speichern");

            EditText username = view.findViewById(R.id.username);
            username.setText(myUsername);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -6);
            // The username is locked if it was changed less than six months ago. If it changed two
            // months ago, benutzernameChanged is after now minus six months, so the field is
            // disabled. Otherwise focusing it shows a warning popup.
            if(benutzernameChanged.after(c.getTime()))
                view.findViewById(R.id.username).setEnabled(false);
            else
                view.findViewById(R.id.username).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus)
                            showCancelablePopup("Vorsicht", "Du kannst den Benutzernamen nur einmal alle 6 Monate ändern.");
                    }
                });

            ((CheckBox)view.findViewById(R.id.showAge)).setChecked(showAge);

            // The birth date cannot be edited after registration; it is only shown.
            birthdayText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(myBirthtime.getTime()));
            birthdayText.setEnabled(false);
            // A myBirthHour of -1 means no time was stored, so the time field stays empty.
            if(myBirthHour != -1)
                birthtimeText.setText(new SimpleDateFormat("HH:mm").format(myBirthtime.getTime()));

            view.findViewById(R.id.birthheadinng).setVisibility(View.VISIBLE);
            view.findViewById(R.id.birthlocation).setVisibility(View.VISIBLE);
            if(myBirthTown != null && myBirthTown.length()>0) {
                // A stored town with exactly four comma parts shows as "part1, part2", so
                // "A,B,C,D" becomes "A, B". Any other value is shown as stored. Because the result
                // contains ", ", no lookup is started when loading later becomes false.
                if(myBirthTown.split(",").length == 4)
                    birthlocation.setText(myBirthTown.split(",")[0] + ", " + myBirthTown.split(",")[1]);
                else
                    birthlocation.setText(myBirthTown);
            }
            if(myHometown != null && myHometown.length()>0) {
                if(myHometown.split(",").length == 4)
                    lifetown.setText(myHometown.split(",")[0] + ", " + myHometown.split(",")[1]);
                else
                    lifetown.setText(myHometown);
            }
            // Both settings are taken from the shared profile and are written back only by
            // keepSavedValues after a successful save.
            messageAll = myReceiveMessagesFromAll;
            ton = myWithSound;
            if(messageAll)
                messageGroup.check(R.id.radio3_1);
            else
                messageGroup.check(R.id.radio3_2);

            // The recommendation field is hidden outside registration.
            empfohlenHead.setVisibility(View.GONE);
            empfohlen.setVisibility(View.GONE);

            // Opened from the search settings, the view scrolls to the home town field, focuses it
            // and puts the cursor at the end. It is posted so the layout positions are known
            // first.
            if(from.equals("searchSettings"))
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        BasicSettings.this.scrollLifetownTop();

                        BasicSettings.this.view.findViewById(R.id.lifelocation).requestFocus();
                        int pos = ((EditText)BasicSettings.this.view.findViewById(R.id.lifelocation)).getText().length();
                        ((EditText)BasicSettings.this.view.findViewById(R.id.lifelocation)).setSelection(pos);
                    }
                });

            // Cleared last, so later user edits in the town fields can start lookups.
            loading = false;
        }
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order and the first one that fails shows a popup and stops:
                // username at least 4 characters, birthday not empty, home town at least 3
                // characters, a gender chosen, and myEmail either empty or valid.
                if (((EditText) view.findViewById(R.id.username)).getText().length() < 4) {
                    showCancelablePopup("Fehler", "Bitte gib einen Benutzernamen mit min. 4 Stellen an.");
                    return;
                }
                if (((EditText) view.findViewById(R.id.birthday)).getText().length() == 0) {
                    showCancelablePopup("Fehler", "Bitte gib dein Geburtsdatum an.");
                    return;
                }
                if (((EditText) view.findViewById(R.id.lifelocation)).getText().length() < 3) {
                    showCancelablePopup("Fehler", "Bitte gib deinen Wohnort an.");
                    return;
                }
                if (!((RadioButton) view.findViewById(R.id.radio1_1)).isChecked() && !((RadioButton) view.findViewById(R.id.radio1_2)).isChecked()) {
                    showCancelablePopup("Fehler", "Bitte wähle Dein Geschlecht!");
                    return;
                }

                if(!TextUtils.isEmpty(myEmail) && !isValidEmail(myEmail)) {
                    showCancelablePopup("Fehler", "E-Mail Adresse hat falsches Format.");
                    return;
                }

                // showAge is written into the shared state before sending, even though the server
                // has not yet accepted it.
                showAge = ((CheckBox)view.findViewById(R.id.showAge)).isChecked();

                sendData();
            }};
        view.findViewById(R.id.button).setOnClickListener(listener);

        return view;
    }
    /**
     * Sends the typed text as "value" and fills the given adapter with the Town list that comes
     * back. The loading indicator is shown while the request runs and hidden when a response is
     * parsed.
     */
    private void sendText(Editable s, BirthtownAdapter adapter) {
        // A lookup starts only for more than two characters, only when the fragment is not
        // loading, and only when the text lacks ", ". Text picked from the list always contains ",
        // ", so selecting does not search again.
        if(s.toString().length()>2 && !loading && !s.toString().contains(", ")) {
            view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            view.findViewById(R.id.notFound).setVisibility(View.GONE);
            Map<String, String> data = new HashMap<>();
            data.put("value", s.toString());

            HttpPostAsyncTask task = new HttpPostAsyncTask(data, new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                    Log.e("query_user2", "Orte: " + output.toString());
                    try {
                        ArrayList<Town> towns = new ArrayList<>();
                        JSONArray jArray = new JSONArray((String) output);
                        for (int i = 0; i < jArray.length(); i++) {
                            try {
                                JSONObject oneObject = jArray.getJSONObject(i);
                                // Each element must have town, land, bl, ns and ow. An element
                                // missing any of them is logged and skipped while the others are
                                // kept.
                                Town town = new Town(oneObject.getString("town"), oneObject.getString("land"), oneObject.getString("bl"), oneObject.getString("ns"), oneObject.getString("ow"));
                                towns.add(town);
                            } catch (Exception e) {
                                Log.e("query_user2", "Exception: " + e);
                            }
                        }
                        view.findViewById(R.id.loading).setVisibility(View.GONE);
                        // An empty or entirely unparseable array shows the "not found" hint. A
                        // response that is not a JSON array lands in the outer catch, leaving the
                        // loading indicator visible.
                        if(towns.size() == 0)
                            view.findViewById(R.id.notFound).setVisibility(View.VISIBLE);

                        // The adapter's list is replaced, not added to, so each response shows
                        // only its own results.
                        adapter.setDataList(towns);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("query_user2", "Exception: " + e);
                    }
                }
            }, false);
            task.execute("https://www.towns-api.example/android/query_user2.php");
        }
    }
    /**
     * Watches every global layout of the activity's root child and reports to the callback only
     * when the estimated keyboard state flips.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        keyboardParentView = parentView;
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int EstimatedKeyboardPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // The keyboard's height is estimated as the root height minus the visible frame
                // height. Example: a 1920 px root with a visible frame 1000 px tall gives 920,
                // which is at least the 296 px that 148 dp makes at density 2, so the keyboard
                // counts as shown.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= EstimatedKeyboardPx;

                // Layout passes that leave the state unchanged are ignored, so the callback fires
                // once for each open and once for each close.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }
    /**
     * When the keyboard opens while a town field has focus, that field is scrolled near the top so
     * its dropdown has room above the keyboard. Both scrolls are posted so they run after the
     * layout change.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if(visible && birthlocationHasFocus)
            birthlocation.post(new Runnable() {
                @Override
                public void run() {
                    scrollBirthtownTop();
                }
            });
        if(visible && lifetownHasFocus)
            birthlocation.post(new Runnable() {
                @Override
                public void run() {
                    scrollLifetownTop();
                }
            });
    }
    private void scrollBirthtownTop() {
        // The scroll target is layout1's top plus birthlocation's top, minus getPixelDensity(50)
        // so a margin stays above the field.
        int toppX = view.findViewById(R.id.layout1).getTop();
        int toppY = birthlocation.getTop();
        ((ScrollView)view.findViewById(R.id.scroll)).scrollTo(0, toppX + toppY - getPixelDensity(50));
    }
    /**
     * Scrolls so the home town heading sits at the top of the ScrollView.
     */
    private void scrollLifetownTop() {
        int toppX = view.findViewById(R.id.lifelocationHead).getTop();
        ((ScrollView)view.findViewById(R.id.scroll)).scrollTo(0, toppX);
    }
    /**
     * The whole string must match the platform's EMAIL_ADDRESS pattern; a partial match fails.
     */
    public static boolean isValidEmail(CharSequence target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    public void setBirthtown(String s) {
        birthlocation.setText(s);
    }
    public void setLifetown(String s) {
        lifetown.setText(s);
    }
    /**
     * Builds the form fields from the shared profile and this view and posts them. The reply
     * decides between showing an error and moving on.
     */
    private void sendData() {
        Map<String,String> data = new HashMap<>();
        data.put("from", from);
        data.put("fbId", fbId);
        // Credential, phone parts and the Play referrer are sent only in registration.
        if(from.equals("registration")) {
            data.put("firebaseCredential", credential);
            data.put("tel1", tel1);
            data.put("tel2", tel2);
            data.put("tel3", tel3);
            data.put("googlePlayReferrer", googlePlayReferrer);
        }
        data.put("geschlecht", myGender);
        // The username is sent only when it differs from the stored one. The six-month change date
        // is set once the server accepted it. username is set only by the text watcher, so this
        // comparison needs that watcher to have fired at least once.
        if(!username.equals(myUsername)) {
            data.put("benutzername", username);
        }
        // Calendar months start at 0, so 1 is added: MONTH 6 is sent as "7".
        data.put("tag", String.valueOf(myBirthtime.get(Calendar.DAY_OF_MONTH)));
        data.put("monat", String.valueOf(myBirthtime.get(Calendar.MONTH)+1));
        data.put("jahr", String.valueOf(myBirthtime.get(Calendar.YEAR)));
        // After a new time or birth town, the hour and minute come from the Calendar. Otherwise
        // the stored myBirthHour/myBirthMinute are sent, which can be -1 when no time was ever
        // set.
        if(timeChanged) {
            data.put("minute", String.valueOf(myBirthtime.get(Calendar.MINUTE)));
            data.put("stunde", String.valueOf(myBirthtime.get(Calendar.HOUR_OF_DAY)));
        } else {
            data.put("stunde", String.valueOf(myBirthHour));
            data.put("minute", String.valueOf(myBirthMinute));
        }
        // Both towns are sent in their four-part comma form, or as previously stored.
        data.put("ort", myBirthTown);
        data.put("homeTown", myHometown);
        if(showAge)
            data.put("showAge", "1");
        else
            data.put("showAge", "0");
        data.put("empfohlen", empfohlen.getText().toString());
        // The current messaging token goes with every save.
        data.put("firebaseToken", FirebaseInstanceId.getInstance().getToken());
        if(messageAll)
            data.put("receiveMessagesFromAll", "1");
        else
            data.put("receiveMessagesFromAll", "0");
        if(myWithSound)
            data.put("mitTon", "1");
        else
            data.put("mitTon", "0");
        // empfohlenEnabled is sent only while the recommendation field is still editable.
        if(empfohlen.isEnabled())
            data.put("empfohlenEnabled", "1");

        HttpPostAsyncTask task = new HttpPostAsyncTask(data, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                String out = (String) output;
                Log.e("BasicSettings:" , "data: " + out);
                // In registration, a reply made only of digits is taken as the new user id. Any
                // other reply is shown as the error text.
                if(!from.equals("menu") && !from.equals("searchSettings")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plattform", "android");
                    getFirebaseAnalytics().logEvent("sign_up_1_done", bundle);
                    if(TextUtils.isDigitsOnly(output.toString())) {
                        userId = output.toString();

                        keepSavedValues();
                        myRecommendedBy = empfohlen.getText().toString();
                        // After the first step of sign-up succeeds, the fragment container
                        // switches to SearchSettings with a fade.
                        activeFragment = SearchSettings.newInstance("registration", null);

                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        ft.replace(R.id.fragment_container, activeFragment);
                        ft.commit();
                    } else {
                        showCancelablePopup("Fehler", out);
                    }
                } else {
                    // Outside registration, exactly "1" means saved. Any other reply is shown as
                    // an error.
                    if(output.toString().equals("1")) {
                        keepSavedValues();
                        Calendar c = Calendar.getInstance();
                        // Both update times are set 24 hours back.
                        c.add(Calendar.HOUR_OF_DAY, -24);
                        lastSearchUpdate = c.getTime();
                        lastPartyUpdate = c.getTime();
                        // A changed birth time or town calls login(""). Otherwise the
                        // button1layout view is clicked programmatically.
                        if(timeChanged)
                            login("");
                        else
                            activity.findViewById(R.id.button1layout).performClick();
                    } else {
                        showCancelablePopup("Fehler", out);
                    }
                }
            }
        });
        task.execute("https://www.settings-api.example/android12/updateSettingsBasic.php");
    }

    /**
     * Copies the values that the server accepted into the profile; a changed username starts its
     * six months.
     */
    private void keepSavedValues() {
        // The comparison must happen before myUsername is overwritten on the next line, or a
        // username change would never set benutzernameChanged.
        if(!username.equals(myUsername))
            benutzernameChanged = new Date();
        myUsername = username;
        myReceiveMessagesFromAll = messageAll;
        myWithSound = ton;
    }

    /**
     * Passes the uri to the listener when one is attached. mListener is cleared in onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener added in onCreate sits on the activity's root, which outlives this fragment.
        keyboardParentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Drops the listener reference so the detached fragment holds no callback.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
