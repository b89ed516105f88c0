/*
 * Shows the user's own profile from static fields of TinFoilHatDate: the name with an optional
 * age, a sign icon picked from mySonne, and a swipeable photo pager with up to six position dots.
 * The buttons here only show fixed popups instead of acting. The pager, its page listener and the
 * tap listener share one list of photo strings. A single tap on the pager opens a full-screen
 * viewer whose page changes are pushed back into the pager, which in turn moves the selected dot.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;

import java.util.ArrayList;
import java.util.Date;

public class MyProfile extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys for the two strings newInstance stores and onCreate reads into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public static MyProfile newInstance(String param1, String param2) {
        MyProfile fragment = new MyProfile();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        // loadProfile fills the freshly inflated view before onCreateView returns it, so all its
        // lookups go through that view.
        loadProfile(view);


        // button4 and button5 each show a fixed popup here instead of acting.
        View probButton = view.findViewById(R.id.button4);
        probButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TinFoilHatDate.showCancelablePopup("Nur in Suchansicht", "Du kannst dir selber keine Nachrichten schicken.");
            }
        });

        View fireButton = view.findViewById(R.id.button5);
        fireButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TinFoilHatDate.showCancelablePopup("Sehr gut!", "Sich selber zu mögen ist sehr wichtig, wird von der App aber nicht unterstützt. ;)");
            }
        });

        View xButton = view.findViewById(R.id.button);
        xButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        return view;
    }

    private void loadProfile(View view) {

        // Age is worked out as milliseconds since myBirthtime, divided down to whole days, then
        // divided by 365.25 to allow for leap years. The int cast truncates, so 10000 days gives
        // 27.38 and shows 27.
        long diff = (new Date().getTime() - TinFoilHatDate.myBirthtime.getTime().getTime()) / 1000 / 60 / 60 / 24; //Alter berechnen
        double alter = diff / 365.25;
        // showAge decides whether ", age" is appended to the user name.
        if (TinFoilHatDate.showAge) {
            ((TextView) view.findViewById(R.id.username)).setText(TinFoilHatDate.myUsername + ", " + (int) alter);
        } else {
            ((TextView) view.findViewById(R.id.username)).setText(TinFoilHatDate.myUsername);
        }

        // mySonne is split into twelve bands 30 wide, each with its own drawable. Values below 30,
        // including negatives, give ic_widder and 330 or more give ic_fische; for example, 95
        // falls in the band from 90 to 120 and shows ic_krebs.
        if (TinFoilHatDate.mySonne < 30) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_widder));

        } else if (TinFoilHatDate.mySonne >= 30 && TinFoilHatDate.mySonne < 60) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_stier));

        } else if (TinFoilHatDate.mySonne >= 60 && TinFoilHatDate.mySonne < 90) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_zwillinge));

        } else if (TinFoilHatDate.mySonne >= 90 && TinFoilHatDate.mySonne < 120) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_krebs));

        } else if (TinFoilHatDate.mySonne >= 120 && TinFoilHatDate.mySonne < 150) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_loese));

        } else if (TinFoilHatDate.mySonne >= 150 && TinFoilHatDate.mySonne < 180) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_jungfrau));

        } else if (TinFoilHatDate.mySonne >= 180 && TinFoilHatDate.mySonne < 210) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_waage));

        } else if (TinFoilHatDate.mySonne >= 210 && TinFoilHatDate.mySonne < 240) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_skorpion));

        } else if (TinFoilHatDate.mySonne >= 240 && TinFoilHatDate.mySonne < 270) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_schuetze));

        } else if (TinFoilHatDate.mySonne >= 270 && TinFoilHatDate.mySonne < 300) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_steinbock));

        } else if (TinFoilHatDate.mySonne >= 300 && TinFoilHatDate.mySonne < 330) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_wassermann));

        } else if (TinFoilHatDate.mySonne >= 330) {
            ((ImageView) view.findViewById(R.id.signIcon)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fische));

        }

        ((TextView) view.findViewById(R.id.content)).setText("??");
        // The content field holds "??" here, and a tap shows an explanatory popup instead.
        view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TinFoilHatDate.showCancelablePopup("Nur in Suchansicht",
                        "Hier werden in der Suchansicht die Aspekte zwischen dir und dem jeweiligen Suchergebnis angezeigt.");
            }
        });

        // All six dots start hidden and are shown again below according to count.
        view.findViewById(R.id.foto1).setVisibility(View.GONE);
        view.findViewById(R.id.foto2).setVisibility(View.GONE);
        view.findViewById(R.id.foto3).setVisibility(View.GONE);
        view.findViewById(R.id.foto4).setVisibility(View.GONE);
        view.findViewById(R.id.foto5).setVisibility(View.GONE);
        view.findViewById(R.id.foto6).setVisibility(View.GONE);


        // pics holds the photo strings in order for the pager and the viewer, while count decides
        // how many dots appear.
        ArrayList pics = new ArrayList<String>();

        int count = 0;
        // myPic1 to myPic6 and fbId must be non-null, or length() throws. An empty myPic1 with a
        // non-empty fbId adds one to count without adding to pics, so count can be one more than
        // pics.size().
        if (TinFoilHatDate.myPic1.length()>0) {

            pics.add(TinFoilHatDate.myPic1);
            count++;

        } else {
            if (TinFoilHatDate.fbId.length()>0) count++;
        }
        if (TinFoilHatDate.myPic2.length()>0) {
            count++;
            pics.add(TinFoilHatDate.myPic2);
        }
        if (TinFoilHatDate.myPic3.length()>0) {
            count++;
            pics.add(TinFoilHatDate.myPic3);
        }
        if (TinFoilHatDate.myPic4.length()>0) {
            count++;
            pics.add(TinFoilHatDate.myPic4);
        }
        if (TinFoilHatDate.myPic5.length()>0) {
            count++;
            pics.add(TinFoilHatDate.myPic5);
        }
        if (TinFoilHatDate.myPic6.length()>0) {
            count++;
            pics.add(TinFoilHatDate.myPic6);
        }

        // A count of 1 is covered only by this check. Counts 2 to 6 each show that many leading
        // dots, and since each of the six checks adds at most one, count never exceeds 6.
        if (count > 0)
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);

        if (count == 2) {
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto2).setVisibility(View.VISIBLE);
        }

        if (count == 3) {
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto3).setVisibility(View.VISIBLE);
        }

        if (count == 4) {
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto4).setVisibility(View.VISIBLE);

        }
        if (count == 5) {
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto5).setVisibility(View.VISIBLE);

        }

        if (count == 6) {
            view.findViewById(R.id.foto1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto5).setVisibility(View.VISIBLE);
            view.findViewById(R.id.foto6).setVisibility(View.VISIBLE);

        }

        // The first dot starts selected, matching the pager's initial page 0.
        if (count > 0) {
            view.findViewById(R.id.foto1).setSelected(true);
            view.findViewById(R.id.foto2).setSelected(false);
            view.findViewById(R.id.foto3).setSelected(false);
            view.findViewById(R.id.foto4).setSelected(false);
            view.findViewById(R.id.foto5).setSelected(false);
            view.findViewById(R.id.foto6).setSelected(false);
        }


        // The pager pages through the photos that the dots above stand for.
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows pics, not count.
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                return page == object;
            }

            // Each page is built on demand as an ImageView that Picasso fills from the string at
            // that position. destroyItem removes it again, and isViewFromObject matches by
            // identity because the page view itself is the key returned here.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView photo = new ImageView(container.getContext());
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load((String) pics.get(position)).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        ((ViewPager) view.findViewById(R.id.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Clears every dot and selects the one for the new page; positions above 5 leave all
            // dots unselected.
            @Override
            public void onPageSelected(int position) {
                view.findViewById(R.id.foto1).setSelected(false);
                view.findViewById(R.id.foto2).setSelected(false);
                view.findViewById(R.id.foto3).setSelected(false);
                view.findViewById(R.id.foto4).setSelected(false);
                view.findViewById(R.id.foto5).setSelected(false);
                view.findViewById(R.id.foto6).setSelected(false);
                if (position == 0) {
                    view.findViewById(R.id.foto1).setSelected(true);
                }
                if (position == 1) {
                    view.findViewById(R.id.foto2).setSelected(true);
                }
                if (position == 2) {
                    view.findViewById(R.id.foto3).setSelected(true);
                }
                if (position == 3) {
                    view.findViewById(R.id.foto4).setSelected(true);
                }
                if (position == 4) {
                    view.findViewById(R.id.foto5).setSelected(true);
                }
                if (position == 5) {
                    view.findViewById(R.id.foto6).setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The detector gets the same pics list the pager shows, so viewer positions and pager
        // positions line up.
        GestureDetector tapGestureDetector = new GestureDetector(TinFoilHatDate.activity, new MyProfile.TapGestureListener(view.findViewById(R.id.pager),pics));

        ((ViewPager) view.findViewById(R.id.pager)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets the ViewPager still handle the touch for swiping, while the
                // detector only watches for single taps.
                tapGestureDetector.onTouchEvent(event);
                return false;
            }
        });

    }

    /**
     * On a confirmed single tap, opens the full-screen viewer and keeps the pager in step with it.
     * As an inner class, it holds a reference to the enclosing fragment.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private ViewPager pager;
        private ArrayList pics;

        public TapGestureListener(ViewPager p, ArrayList al) {

            this.pager = p;
            this.pics = al;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The viewer starts at the pager's current page. Each image change in the viewer calls
            // setCurrentItem, which fires onPageSelected and moves the selected dot.
            new ImageViewer.Builder(TinFoilHatDate.activity, pics)
                    .setStartPosition(pager.getCurrentItem())
                    .setImageChangeListener(new ImageViewer.OnImageChangeListener() {
                        @Override
                        public void onImageChange(int position) {
                            pager.setCurrentItem(position);
                        }
                    })
                    .show();
            // Returning false reports the tap as not consumed.
            return false;
        }
    }

}
