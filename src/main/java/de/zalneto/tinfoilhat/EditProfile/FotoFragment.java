/*
 * Manages the user's six profile photo slots: each slot has a picture view and a corner icon whose
 * drawable marks the slot as filled (cancel icon) or empty. Tapping a picture records the slot
 * number in numberSelected and, once the camera permission is granted, opens a square cropping
 * image picker; uploadFile later scales the chosen file to 500×500 and sends it by multipart POST,
 * and a success response fills the slot. Tapping a filled icon asks for confirmation and posts a
 * delete request, and tapping an empty icon behaves like tapping its picture. Server file names
 * come from a salted SHA-256 of the user id and slot number, so upload, delete and the stored
 * photo URLs all agree on each slot's name. Slot URLs, the gender, the session and the hosting
 * activities are read from and written back to static fields of TinFoilHatDate.
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.zalneto.tinfoilhat.MainActivity;
import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;
import de.zalneto.tinfoilhat.Utils.AsyncResponse;
import de.zalneto.tinfoilhat.Utils.HttpPostAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FotoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ImageView image1, image2, image3, image4, image5, image6;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    /**
     * Holds the slot ("1" to "6") that the last picture tap chose; uploadFile reads it to name the
     * uploaded file and to decide which slot to fill, so a picture tap has to happen before each
     * upload.
     */
    private String numberSelected = "";

    /**
     * Factory that stores both strings in the argument bundle, where onCreate reads them back,
     * including after the fragment is recreated.
     */
    public static FotoFragment newInstance(String param1, String param2) {
        FotoFragment fragment = new FotoFragment();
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

    /**
     * Binds the six picture/icon pairs, shows gender-specific placeholders, then loads any photo
     * URLs already known and wires the taps for pictures, icons and the closing button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_foto, container, false);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        image4 = view.findViewById(R.id.image4);
        image5 = view.findViewById(R.id.image5);
        image6 = view.findViewById(R.id.image6);
        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);

        // A gender of "w" selects the w placeholder; any other value, including an empty one, gets
        // the default placeholder.
        if (TinFoilHatDate.myGender.equals("w")){
            image1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
            image2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
            image3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
            image4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
            image5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
            image6.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
        }else {
            image1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
            image2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
            image3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
            image4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
            image5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
            image6.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
        }

        // An empty URL string means the slot is empty and keeps its placeholder. Because a slot's
        // server file name never changes, a replaced photo keeps the same URL, and skipping both
        // the network and memory caches makes the latest upload appear. The cancel icon set here
        // is what handleDelete later checks to know the slot is filled.
        if (TinFoilHatDate.myPic1.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic1).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image1);
            icon1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }
        if (TinFoilHatDate.myPic2.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic2).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image2);
            icon2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }
        if (TinFoilHatDate.myPic3.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic3).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image3);
            icon3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }
        if (TinFoilHatDate.myPic4.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic4).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image4);
            icon4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }
        if (TinFoilHatDate.myPic5.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic5).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image5);
            icon5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }
        if (TinFoilHatDate.myPic6.length() > 0){
            Picasso.get().load(TinFoilHatDate.myPic6).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(image6);
            icon6.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
        }

        // Each picture records its slot number before opening the picker, so the later upload goes
        // to the slot that was tapped.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "1";
                selectFoto();
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "2";
                selectFoto();
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "3";
                selectFoto();
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "4";
                selectFoto();
            }
        });
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "5";
                selectFoto();
            }
        });
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberSelected = "6";
                selectFoto();
            }
        });

        // Every icon passes its own picture and slot number, so one handler serves all six slots.
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon1, image1, "1");
            }
        });
        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon2, image2, "2");
            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon3, image3, "3");
            }
        });
        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon4, image4, "4");
            }
        });
        icon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon5, image5, "5");
            }
        });
        icon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDelete(icon6, image6, "6");
            }
        });

        ((Button)view.findViewById(R.id.button)).setText(getString(R.string.crop_image_menu_crop));
        // The button is relabelled with the crop-menu string and closes the screen by removing
        // TinFoilHatDate.activeFragment through the web view activity's fragment manager,
        // committing with state loss allowed so it does not throw after the activity state has
        // been saved.
        view.findViewById(R.id.button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = TinFoilHatDate.webViewActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.remove(TinFoilHatDate.activeFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        return view;
    }

    /**
     * Nothing happens while TinFoilHatDate.activity is null. Otherwise the camera permission is
     * passed to the activity's addPermission, and a non-empty permissionsList afterwards means a
     * permission request is made and the picker is not opened on this tap.
     */
    private void selectFoto() {
        if (TinFoilHatDate.activity == null) return;
        TinFoilHatDate.activity.addPermission(TinFoilHatDate.activity.permissionsList, "android.permission.CAMERA");
        // The list is turned into an array sized to its current length for the platform request
        // call.
        if (TinFoilHatDate.activity.permissionsList.size() > 0) {
            // This request code is what the activity sees in its permission result callback.
            ActivityCompat.requestPermissions(TinFoilHatDate.webViewActivity, TinFoilHatDate.activity.permissionsList.toArray(new String[TinFoilHatDate.activity.permissionsList.size()]), MainActivity.REQUEST_CODE_ASK_CAMERA_PERMISSION);
        }else {
            // Let the user pick an image and crop it
            ImagePicker.with(TinFoilHatDate.webViewActivity)
                    .cropSquare()                        //Crop square image(Optional)
                    .compress(1024)                         //Final image size will be less than 1 MB(Optional)
                    .maxResultSize(600, 600)       //Final image resolution will be at most 600 x 600(Optional)
                    .start();
        }
    }

    /**
     * Decides by the icon's current drawable: the cancel icon means the slot holds a photo, and
     * the user is asked to confirm its deletion; any other drawable means the slot is empty, and
     * the tap is forwarded to the picture so that it picks a new photo.
     */
    public void handleDelete(ImageView deleteImageView, ImageView image, String number){
        // Drawable objects from separate getDrawable calls are compared by content, not by
        // reference, through areDrawablesIdentical.
        if (areDrawablesIdentical(deleteImageView.getDrawable(), getActivity().getResources().getDrawable(R.drawable.cancel_icon))){

            TinFoilHatDate.showYesNoPopup(getString(R.string.delete_photo), getString(R.string.really_delete), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Map<String, String> postDataParams = new HashMap<>();
                    // The server file name is built from the same salted hash of user id,
                    // underscore and slot number that uploadFile uses, so the request names
                    // exactly the file stored for that slot.
                    postDataParams.put("pic", hashWithSalt(TinFoilHatDate.userId + "_" + number, TinFoilHatDate.salt) + ".jpg");
                    postDataParams.put("sessionId", TinFoilHatDate.sessionId);

                    new HttpPostAsyncTask(postDataParams, new AsyncResponse() {
                        @Override
                        public void processFinish(Object output) {
                            Log.e("FotoDelete", "Result: " + output);
                            // Runs whatever the request returned; the result is only logged, and
                            // the icon switches to the add icon so the next tap on it starts a new
                            // upload.
                            deleteImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.add_icon));
                            if (image == image1){
                                TinFoilHatDate.myPic1 = "";
                            }else {
                                if (TinFoilHatDate.myGender.equals("w")){
                                    image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_w_round));
                                }else {
                                    image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_profil_no_pic_round));
                                }

                                if (image == image1){
                                    TinFoilHatDate.myPic1 = "";
                                }else if (image == image2){
                                    TinFoilHatDate.myPic2 = "";
                                }else if (image == image3){
                                    TinFoilHatDate.myPic3 = "";
                                }else if (image == image4){
                                    TinFoilHatDate.myPic4 = "";
                                }else if (image == image5){
                                    TinFoilHatDate.myPic5 = "";
                                }else if (image == image6){
                                    TinFoilHatDate.myPic6 = "";
                                }
                            }
                        }
                    }).execute("https://dating-backend.example/android12/deletePic.php");

                }
            }, null);

        } else {
            // performClick runs the picture's own listener, which sets numberSelected and calls
            // selectFoto.
            image.performClick();
        }
    }

    /**
     * Expects a file-scheme Uri, because its path is opened directly as a local File that is
     * overwritten with the compressed image. A progress dialog is shown first and hidden in both
     * the success and the failure callbacks.
     */
    public void uploadFile(final Uri fileUri) {

        // Posted to the UI thread because the dialog must be shown from there, whichever thread
        // called this method.
        TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TinFoilHatDate.showProgressDialog(true, TinFoilHatDate.context);
            }
        });

        // BASIC logging records request and response lines only, not the image bytes.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dating-backend.example/android12/")
                .client(client)
                .build();

        Service service = retrofit.create(Service.class);

        // The Uri path is used as a file system path, so a content Uri would not point at a
        // readable file here.
        File file = new File(fileUri.getPath());

        // Compress Photo
        try {
            // The image is scaled to exactly 500×500 whatever its shape; the picker already crops
            // it square, so normally no distortion follows. It is then re-encoded as JPEG at
            // quality 85.
            Bitmap resized = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()), 500, 500, false);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // The compressed bytes replace the picked file in place, so the request body below
            // sends the smaller version. If decoding or writing throws, the exception is swallowed
            // and the file is sent as it was.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
            fos.close();

        }catch (Exception e){
        }

        // The multipart part is named "file" and carries the hashed slot name as its file name;
        // the same name is also sent as a separate text part, together with the session id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", hashWithSalt(TinFoilHatDate.userId + "_" + numberSelected, TinFoilHatDate.salt) + ".jpg", requestBody);
        RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), hashWithSalt(TinFoilHatDate.userId + "_" + numberSelected, TinFoilHatDate.salt) + ".jpg");
        RequestBody sessionId = RequestBody.create(MediaType.parse("text/plain"), TinFoilHatDate.sessionId);
        Log.e("FotoFragment", "file: " + hashWithSalt(TinFoilHatDate.userId + "_" + numberSelected, TinFoilHatDate.salt) + ".jpg");

        Call<ResponseBody> call = service.postImage(fileToUpload, filename, sessionId);
        // Any server reply, error codes included, lands here; only a reply with a success code
        // marks the slot as filled. A transport failure goes to onFailure.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("FotoFragment", "res: " + response.toString());
                // A success code fills the slot: the picture shows the local file at once, the
                // icon becomes the cancel icon and the slot's stored URL is set to the user photo
                // path with the same hashed file name. A non-success reply leaves the slot
                // unchanged.
                if (response.isSuccessful()) {
                    if (numberSelected.equals("1")) {
                        image1.setImageURI(fileUri);
                        icon1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic1 = "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "1", TinFoilHatDate.salt) + ".jpg";
                    }
                    if (numberSelected.equals("2")) {
                        image2.setImageURI(fileUri);
                        icon2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic2= "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "2", TinFoilHatDate.salt) + ".jpg";
                    }
                    if (numberSelected.equals("3")) {
                        image3.setImageURI(fileUri);
                        icon3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic3= "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "3", TinFoilHatDate.salt) + ".jpg";
                    }
                    if (numberSelected.equals("4")) {
                        image4.setImageURI(fileUri);
                        icon4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic4= "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "4", TinFoilHatDate.salt) + ".jpg";
                    }
                    if (numberSelected.equals("5")) {
                        image5.setImageURI(fileUri);
                        icon5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic5= "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "5", TinFoilHatDate.salt) + ".jpg";
                    }
                    if (numberSelected.equals("6")) {
                        image6.setImageURI(fileUri);
                        icon6.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancel_icon));
                        TinFoilHatDate.myPic6= "https://dating-backend.example/userFotos/" + hashWithSalt(TinFoilHatDate.userId + "_" + "6", TinFoilHatDate.salt) + ".jpg";
                    }
                }

                // The dialog is hidden on the UI thread whether the reply succeeded or not.
                TinFoilHatDate.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.context);
                    }
                });
            }

            // Reached on network or conversion errors; only the dialog is closed and the error
            // printed, so the slot keeps its earlier state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                TinFoilHatDate.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.context);
                    }
                });

                t.printStackTrace();
            }
        });
    }

    /**
     * Two drawables count as identical when they share an equal ConstantState, as two drawables
     * loaded from the same resource do, or else when their rendered bitmaps match pixel for pixel.
     * A null ConstantState on either side moves straight to the bitmap comparison.
     */
    public static boolean areDrawablesIdentical(Drawable drawableA, Drawable drawableB) {
        Drawable.ConstantState stateA = drawableA.getConstantState();
        Drawable.ConstantState stateB = drawableB.getConstantState();
        return (stateA != null && stateB != null && stateA.equals(stateB))
                || getBitmap(drawableA).sameAs(getBitmap(drawableB));
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap getBitmap(Drawable drawable) {
        Bitmap result;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Some drawables have no intrinsic width - e.g. solid colours.
            if (width <= 0) {
                // A missing intrinsic size (reported as -1) becomes 1, so a solid colour renders
                // to a 1×1 bitmap and createBitmap never receives a width or height of zero or
                // less.
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }

            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }

    /**
     * Writes each byte as two lowercase hex digits, so a 32-byte SHA-256 digest becomes 64
     * characters.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF treats the byte as unsigned: byte -1 gives 255 and so "ff" rather
            // than a sign-extended value, and byte 10 gives "a", which the next check pads to
            // "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }

    /**
     * Hashes the salt followed by the given text as UTF-8 bytes with SHA-256 and returns the hex
     * string. The same inputs always give the same name, which is how upload, delete and the
     * stored URL all arrive at the same file for a slot.
     */
    public static String hashWithSalt(String username, String salt) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            hash = digest.digest((salt + username).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch is only a wrapper
            // that turns the checked exception into an unchecked one.
            throw new RuntimeException(e);
        }
        return toHexString(hash);
    }
}
