/*
 * Performs the upload on a new worker thread and returns to the main thread for the result. The
 * constructor reads the token and starts the thread at once; constructing the object is the only
 * call needed. upload does the whole HTTP exchange and returns the reply text. The reply is parsed
 * into JSON on the worker, but its status is judged inside a Runnable posted to the main-looper
 * handler.
 */
package com.letv.loginsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.letv.loginsdk.db.PreferencesManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a new avatar as soon as it is created: a multipart POST of the current token ("tk") and
 * the image file ("img"). The reply {"status":1,"bean":{"picture":url}} goes to updateHeadSuccess,
 * a failure's message to updateHeadFailure, on the main thread.
 */
public class UpdateHeadTask {

    /**
     * Both methods run on the main thread, and each task calls exactly one of them once.
     */
    public interface UpdateHeadCallback {
        void updateHeadSuccess(int status, String pictureUrl);

        void updateHeadFailure(String errormessage);
    }

    /**
     * The boundary separates the parts, so it must not occur inside the token or the image bytes;
     * the body would be split there.
     */
    private static final String BOUNDARY = "----LetvLoginSdkUpload";

    /**
     * Bound to the main looper, so the callbacks can touch views regardless of which thread built
     * the task.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The token is read here on the caller's thread before the worker starts, so the upload sends
     * the token that was current at construction.
     */
    public UpdateHeadTask(final String url, final String path, final UpdateHeadCallback callback) {
        final String tk = PreferencesManager.getInstance().getSso_tk();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network error, a missing file or a non-JSON reply all end in the catch
                    // below.
                    final JSONObject reply = new JSONObject(upload(url, path, tk));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int status = reply.optInt("status");
                            // Only status 1 counts as success. A missing status reads as 0 and is
                            // reported with the reply's message.
                            if (status == 1) {
                                JSONObject bean = reply.optJSONObject("bean");
                                // When the reply has no bean object, the success callback still
                                // runs, with an empty URL.
                                callback.updateHeadSuccess(status, bean != null ? bean.optString("picture") : "");
                            } else {
                                callback.updateHeadFailure(reply.optString("message"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogInfo.log("UpdateHeadTask", "upload " + e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An exception carries no server message, so the failure callback
                            // receives "".
                            callback.updateHeadFailure("");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the multipart body by hand, in this order: the tk part, the img part header with the
     * file name, the file bytes in 4 KB chunks, then the closing boundary. It returns the whole
     * reply decoded as UTF-8, and the finally block disconnects on every path.
     */
    private static String upload(String url, String path, String tk) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // A null token is sent as an empty field rather than as the text "null".
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"tk\"\r\n\r\n"
                    + (tk == null ? "" : tk) + "\r\n").getBytes("UTF-8"));
            // The image part is labelled image/png whatever the file's actual format.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"img\"; filename=\""
                    + new File(path).getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            InputStream file = new FileInputStream(path);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = file.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                file.close();
            }
            // The leading CRLF ends the file bytes, and the trailing "--" marks this boundary as
            // the last one.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // HttpURLConnection throws here for an error status, so an error reply body is never
            // read and takes the exception path.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
