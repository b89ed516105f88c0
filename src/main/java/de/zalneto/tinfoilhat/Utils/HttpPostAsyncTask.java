/*
 * Sends a form-encoded POST on a background thread and hands the answer back on the UI thread. The
 * constructor turns the given map into a JSONObject. doInBackground opens params[0], adds an
 * Authorization header from TinFoilHatDate.astroToken, writes the string entries as the body and
 * reads the reply. When showLoading is true a progress dialog is shown before the request and
 * hidden on each outcome. Status 200 passes the body to the delegate; any other status shows a
 * popup; an exception shows a popup and passes "offline". Every UI step runs through
 * TinFoilHatDate.webViewActivity, which must be set before execute is called.
 */
package de.zalneto.tinfoilhat.Utils;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import de.zalneto.tinfoilhat.TinFoilHatDate;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpPostAsyncTask extends AsyncTask<String, Void, Void> {

    String TAG = "HttpPostAsyncTask";


    /**
     * Null when the constructor gets a null map; then no body is written and the POST goes out
     * empty.
     */
    JSONObject postData;

    /**
     * Called on the UI thread and set to null right after processFinish, so one task delivers at
     * most one callback; a non-200 status never calls it.
     */
    public AsyncResponse delegate = null;

    /**
     * Stays true for the two-argument constructor; false skips every progress-dialog call.
     */
    private boolean showLoading = true;


	public HttpPostAsyncTask(Map<String, String> postData, AsyncResponse delegate) {
        if (postData != null) {
            this.postData = new JSONObject(postData);
        }
        this.delegate = delegate;

    }

    public HttpPostAsyncTask(Map<String, String> postData, AsyncResponse delegate, boolean showLoading) {
        if (postData != null) {
            this.postData = new JSONObject(postData);
        }
        this.delegate = delegate;
        this.showLoading = showLoading;
    }

    @Override
    protected Void doInBackground(final String... params) {


        if (showLoading) {
            // The dialog belongs to the activity, so it is shown through runOnUiThread from this
            // worker thread.
            TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TinFoilHatDate.showProgressDialog(true, TinFoilHatDate.webViewActivity);
                }
            });
        }




        try {


            URL url = new URL(params[0]);

            // A non-HTTP URL makes this cast throw ClassCastException, which lands in the catch
            // block and yields "offline".
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            //set headers and method

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", TinFoilHatDate.astroToken);
            // only plain string values are sent as form fields
            if (postData != null) {

                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());

                Iterator<String> it = postData.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Nested objects and non-string values are skipped. Keys and values are
                    // URL-encoded as UTF-8, and a trailing "&" is always left.
                    if (!(postData.get(key) instanceof JSONObject)) {
                        if (postData.get(key) instanceof String) {
                            // Example: the map {"name":"a b"} writes name=a+b& into the body.
                            writer.write(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode((String) postData.get(key), "UTF-8") + "&");
                        }
                    }
                }
                writer.flush();
                writer.close();
            }



            // getResponseCode sends the request and blocks until the status line arrives.
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader read = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                final StringBuilder responseStrBuilder = new StringBuilder();
                // readLine drops line breaks, so a body of "a\nb" reaches the delegate as "ab".
                while ((line = read.readLine()) != null) {
                    responseStrBuilder.append(line);
                }
                read.close();
                inputStream.close();
                TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.webViewActivity);
                        }
                        delegate.processFinish(responseStrBuilder.toString());
                        delegate = null;
                    }
                });

            } else {
                Log.e("HttpPostAsync", "Code: "+statusCode+", "+urlConnection.getResponseMessage());
                TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.webViewActivity);
                        }
                        TinFoilHatDate.showCancelablePopup("Fehler", "Keine Internetverbindung!\n" + statusCode);
                    }
                });
            }
            urlConnection.disconnect();

        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" for the log.
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            TinFoilHatDate.webViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showLoading) {
                        TinFoilHatDate.showProgressDialog(false, TinFoilHatDate.webViewActivity);
                    }
                    TinFoilHatDate.showCancelablePopup("Verbindungsprobleme", "Bitte überprüfe Deine Internetverbindung!");
                    // "offline" lets the caller tell a failed connection apart from a real
                    // response body.
                    delegate.processFinish("offline");
                    delegate = null;
                }
            });
        }
        return null;
    }
}
