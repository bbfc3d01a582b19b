/*
 * Stores one reply body per name as a UTF-8 file under "letv_login_requests" in the app's cache
 * directory. The lookup uses only the name. get reads the whole file back and add overwrites it.
 * I/O errors are logged and treated as a miss or as a skipped write.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.network.volley.VolleyCache;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.utils.LogInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last good reply in a file of the app's cache directory, under the given name (not the
 * URL: a request may learn its URL only after the cache step).
 */
public class VolleyDiskCache implements VolleyCache {

    /**
     * Requests built with the same name share one file, and each overwrites what the other stored.
     */
    private final String mName;

    public VolleyDiskCache(String name) {
        mName = name;
    }

    private File getFile() {
        // The directory is created on demand, the first time a read or write needs it.
        File dir = new File(LetvLoginSdkManager.getInstance().getCacheDir(), "letv_login_requests");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, mName);
    }

    @Override
    public String get(VolleyRequest<?> request) {
        File file = getFile();
        // No file yet, as on first use, answers null, which readCache reports as ERROR.
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads 4096-byte chunks until read returns -1 at the end of the file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded as UTF-8 to match the encoding add writes with.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogInfo.log("VolleyDiskCache", "read " + mName + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void add(VolleyRequest<?> request, String body) {
        FileOutputStream out = null;
        try {
            // Opening without append truncates the file, so each good reply replaces the previous
            // one.
            out = new FileOutputStream(getFile());
            out.write(body.getBytes("UTF-8"));
        } catch (IOException e) {
            LogInfo.log("VolleyDiskCache", "write " + mName + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
