/*
 * Lets the user pick one of three levels for each of four notification kinds (messages, matches,
 * likes, newsletter), edit an e-mail address, and post them to the server. The launch mode passed
 * to newInstance sets the starting state: "registration" preselects defaults and logs an analytics
 * event, while "menu" loads the levels held in TinFoilHatDate. Each radio group's listener writes
 * its level into a field, and a text watcher keeps email current. The button checks the address
 * before sendData posts everything. On a "1" reply, the notification channels are set up or
 * updated and control moves on to the menu entry or to login.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class MessagesSettings extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM0 = "param0";

    /**
     * Launch mode. The code acts on "registration" and "menu"; any other value leaves the radio
     * groups as inflated and the levels at their start value of 2.
     */
    private String from;

    /**
     * Current text of the e-mail field, kept by the text watcher; it stays null until that watcher
     * first fires.
     */
    private String email;
    private View view;
    /**
     * Levels per notification kind: 2 for the first radio button of a group, 1 for the second, 0
     * for the third. These are the values sent to the server.
     */
    private int messageNoti = 2;
    private int matchNoti = 2;
    private int likeNoti = 2;
    private int newsletterNoti = 2;
    private RadioGroup messageGroup;
    private RadioGroup matchGroup;
    private RadioGroup likeGroup;
    private RadioGroup newsletterGroup;


    /**
     * Packs the launch mode into the fragment arguments, which survive fragment recreation and are
     * read in onCreate.
     */
    public static MessagesSettings newInstance(String param0) {
        MessagesSettings fragment = new MessagesSettings();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM0, param0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString(ARG_PARAM0);
            // Only a registration launch logs the sign-up step event, tagged with the platform.
            if (from.equals("registration")){
                Bundle bundle = new Bundle();
                bundle.putString("plattform" , "android");
                TinFoilHatDate.getFirebaseAnalytics().logEvent("sign_up_5_start", bundle);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_notifications, container, false);

        messageGroup = view.findViewById(R.id.nachricht);
        // Any checkedId other than the three known buttons leaves the level unchanged; the other
        // three groups below follow the same mapping.
        messageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                switch (checkedId) {
                    case R.id.radio3_1:
                        messageNoti = 2;
                        break;
                    case R.id.radio3_2:
                        messageNoti = 1;
                        break;
                    case R.id.radio3_3:
                        messageNoti = 0;
                        break;
                }
            }
        });

        matchGroup = view.findViewById(R.id.match);
        matchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                switch (checkedId) {
                    case R.id.radio2_1:
                        matchNoti = 2;
                        break;
                    case R.id.radio2_2:
                        matchNoti = 1;
                        break;
                    case R.id.radio2_3:
                        matchNoti = 0;
                        break;
                }
            }
        });

        likeGroup = view.findViewById(R.id.like);
        likeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                switch (checkedId) {
                    case R.id.radio1_1:
                        likeNoti = 2;
                        break;
                    case R.id.radio1_2:
                        likeNoti = 1;
                        break;
                    case R.id.radio1_3:
                        likeNoti = 0;
                        break;
                }
            }
        });

        newsletterGroup = view.findViewById(R.id.newsletter);
        newsletterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                switch (checkedId) {
                    case R.id.radio0_1:
                        newsletterNoti = 2;
                        break;
                    case R.id.radio0_2:
                        newsletterNoti = 1;
                        break;
                    case R.id.radio0_3:
                        newsletterNoti = 0;
                        break;
                }
            }
        });
        // The listeners are registered before these check calls, so each check also fires its
        // listener and sets the matching level. With the order swapped, the newsletter level, for
        // example, would stay 2 instead of 1.
        if (from.equals("registration")) {

            messageGroup.check(R.id.radio3_1);
            matchGroup.check(R.id.radio2_1);
            // The like default depends on gender: "m" selects the second button (level 1), and
            // anything else, including null, selects the first (level 2). The newsletter starts at
            // the second button (level 1).
            if ("m".equals(TinFoilHatDate.myGender)) {
                likeGroup.check(R.id.radio1_2);
            } else {
                likeGroup.check(R.id.radio1_1);
            }
            newsletterGroup.check(R.id.radio0_2);
        }

        // Menu mode relabels the button and mirrors the stored levels onto the radio groups. Any
        // stored value other than 2 or 1 selects the third button, whose listener then sets the
        // field to 0, so a stored 5 becomes 0.
        if (from.equals("menu")) {
            Button button = view.findViewById(R.id.button);
            button.setText("Speichern");
            messageNoti = TinFoilHatDate.myNotiMessage;
            if (messageNoti == 2) {
                messageGroup.check(R.id.radio3_1);
            } else if (messageNoti == 1) {
                messageGroup.check(R.id.radio3_2);
            } else {
                messageGroup.check(R.id.radio3_3);
            }
            matchNoti = TinFoilHatDate.myNotiMatch;
            if (matchNoti == 2) {
                matchGroup.check(R.id.radio2_1);
            } else if (matchNoti == 1) {
                matchGroup.check(R.id.radio2_2);
            } else {
                matchGroup.check(R.id.radio2_3);
            }
            likeNoti = TinFoilHatDate.myNotiLike;

            if (likeNoti == 2) {
                likeGroup.check(R.id.radio1_1);
            } else if (likeNoti == 1) {
                likeGroup.check(R.id.radio1_2);
            } else {
                likeGroup.check(R.id.radio1_3);
            }
            newsletterNoti = TinFoilHatDate.myNotiNewsletter;
            if (newsletterNoti == 2) {
                newsletterGroup.check(R.id.radio0_1);
            } else if (newsletterNoti == 1) {
                newsletterGroup.check(R.id.radio0_2);
            } else {
                newsletterGroup.check(R.id.radio0_3);
            }
        }

        EditText emailText = view.findViewById(R.id.email);
        // The watcher is attached before the field is filled, so the setText below fires
        // onTextChanged and email starts as the stored address rather than null.
        emailText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                email = s.toString();
            }
        });
        ((EditText) view.findViewById(R.id.email)).setText(TinFoilHatDate.myEmail);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty or null address is accepted and sent as is. Otherwise it must match the
                // platform e-mail pattern; if it doesn't, an error popup is shown and nothing is
                // sent.
                if (TextUtils.isEmpty(email) || isValidEmail(email) == true) {
                    sendData();
                } else {
                    TinFoilHatDate.showCancelablePopup("Fehler", "E-Mail Adresse hat falsches Format.");

                }
            }

        };
        view.findViewById(R.id.button).setOnClickListener(listener);

        return view;
    }

    /**
     * Returns whether the whole input matches Patterns.EMAIL_ADDRESS. A null target would throw,
     * so the click handler tests for empty first and short-circuits.
     */
    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Posts the e-mail and the four levels as form fields. The reply arrives in processFinish, and
     * only the exact text "1" counts as success.
     */
    private void sendData() {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("email", email);
        postParam.put("messageNoti", String.valueOf(messageNoti));
        postParam.put("matchNoti", String.valueOf(matchNoti));
        postParam.put("likeNoti", String.valueOf(likeNoti));
        postParam.put("newsletterNoti", String.valueOf(newsletterNoti));

        AsyncResponse asyncResponse = new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                String answer = (String) output;
                Log.e("MessageSettings:", "data: " + answer);

                if (output.toString().equals("1")) {
                    // If a "messageNoti" preference already exists, the channels are updated from
                    // the old levels in TinFoilHatDate to the new ones. Otherwise they are created
                    // from the message and newsletter levels only.
                    if (TinFoilHatDate.sharedPref.contains("messageNoti")) {
                        TinFoilHatDate.updateNotificationChannels(messageNoti, matchNoti, likeNoti, newsletterNoti, TinFoilHatDate.myNotiMessage, TinFoilHatDate.myNotiMatch, TinFoilHatDate.myNotiLike, TinFoilHatDate.myNotiNewsletter);
                    } else {
                        TinFoilHatDate.setNotificationChannels(messageNoti, newsletterNoti);
                    }
                    TinFoilHatDate.myEmail = email;
                    // Menu mode clicks the button1layout view in the hosting activity; any other
                    // mode calls login with myRecommendedBy.
                    if (from.equals("menu")) {
                        TinFoilHatDate.activity.findViewById(R.id.button1layout).performClick(); //Einstellungen nochmal anklicken
                    } else {
                        TinFoilHatDate.login(TinFoilHatDate.myRecommendedBy);
                    }
                } else {
                    // Any other reply text is shown unchanged as the error message.
                    TinFoilHatDate.showCancelablePopup("Fehler", answer);
                }
            }
        };
        HttpPostAsyncTask asyncTask = new HttpPostAsyncTask(postParam, asyncResponse);
        asyncTask.execute("https://dating-app.example/android12/updateSettingsNotifications.php");
    }
}
