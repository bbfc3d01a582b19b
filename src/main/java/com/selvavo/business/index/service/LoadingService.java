/*
 * Fetches the app's loading-screen image in the background. When an intent is handled, the service
 * posts a fixed 640x1136 size to a JSON endpoint, and the string callback passes the returned text
 * to saveImage as the image address. saveImage downloads that address on an AsyncTask into the
 * app's external "cache" folder, naming the file after the address's hashCode. It skips the
 * download when that file already exists, and in both cases records the name under the
 * pref_loading_image_hash preference. A failed request re-enters downLoadMainImage while the
 * shared retries counter allows it.
 */
package com.selvavo.business.index.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class LoadingService extends IntentService {
    // A failed request is sent again at most this many more times, so an offline start stops asking.
    private int retries = 3;

    public LoadingService() {
        super("LoadingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Each handled intent issues one request; the retries counter is a field of the service
        // instance and is not reset per intent.
        downLoadMainImage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogCat.e(" LoadingService is start ... ");
    }

    private void downLoadMainImage(){

        HashMap<String, String> params = new HashMap<>();
        params.put("width", "640");
        params.put("height", "1136");

        VolleyHelper.postJson(params, "http://mobile.shop.example/api/query/getLoadingImg.json", Object.class, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> list, int status, String message) {
                LogCat.e("LoadingService is onSuccess  ---> list  ... ");
            }

            @Override
            public void onSuccess(Object result, int status, String message) {
                LogCat.e("LoadingService is onSuccess  ---> Object  ... ");
            }

            @Override
            public void onSuccess(String result, int status, String message) {
                LogCat.e("LoadingService is onSuccess  ---> String  ... ");
                // Only this string callback stores anything; the list and object callbacks just
                // log.
                saveImage(result);
            }

            @Override
            public void onFailed(int status, String error) {
                LogCat.e("LoadingService is onFailed ... ");
                // Post-decrement compares the old value: starting from 3, the failures seen at 3,
                // 2 and 1 each resend, and the one seen at 0 stops, leaving retries at -1.
                if (retries-- > 0) {
                    downLoadMainImage();
                }
            }


        });

    }

    private void saveImage(String message) {
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                InputStream in = null;
                FileOutputStream output = null;
                File pic = null;
                try {
                    File forder;
                    LogCat.e("finding loading image cache " + params[0]);
                    forder = DeviceUtils.getExternalFilesDir(getApplicationContext(), "cache");
                    // The file name is the decimal text of the address's hashCode, so the same
                    // address always maps to the same file; a negative hash gives a name starting
                    // with '-'.
                    pic = new File(forder, params[0].hashCode() + "");
                    // An existing file is treated as a finished download, so only the preference
                    // is refreshed and no network call is made.
                    if (pic.exists()){
                        LogCat.e("loading image cache exist");
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                .putString("pref_loading_image_hash", params[0].hashCode() + "").apply();
                        return null;
                    }
                    LogCat.e("downloading loading image " + params[0].hashCode());
                    // The empty file is created before connecting; if any step below throws
                    // IOException the catch deletes it, otherwise the exists check above would
                    // later take a half-written file as a complete cache entry.
                    pic.createNewFile();
                    URL u = new URL(params[0]);
                    URLConnection connection = u.openConnection();
                    in = new BufferedInputStream(connection.getInputStream());
                    output = new FileOutputStream(pic);
                    if (in != null) {
                        byte[] buffer = new byte[512];
                        int l;
                        while ((l = in.read(buffer)) > 0) {
                            output.write(buffer, 0, l);
                        }
                    }
                    // The preference is written only after the copy loop ends without an
                    // exception, so it names a file that received the whole stream.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString("pref_loading_image_hash", params[0].hashCode() + "").apply();
                } catch (IOException e) {
                    LogCat.e(null, "LoadingService", e);
                    if (pic != null)
                        pic.delete();
                } finally {
                    // Both streams are closed here whether the copy succeeded or not; an exception
                    // while closing is swallowed so it does not escape doInBackground.
                    try {
                        if (in != null)
                            in.close();
                        if (output != null)
                            output.close();
                    } catch (Exception e) {
                        // ignor
                    }
                }
                return null;
            }
        }.execute(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogCat.e("LoadingService is destroy ... ");
    }

}
