/*
 * Builds the whole multipart body in memory: the text params first, then each file's header and
 * raw bytes, then the closing boundary, all under the boundary that getBodyContentType also
 * announces. The reply bytes are decoded and parsed into one JSON object that goes to the listener
 * on delivery. A file that can't be read fails the request inside getBody, and a reply that is not
 * a JSON object becomes a ParseError for the error listener.
 */
package com.selvavo.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A multipart/form-data POST: each param as a text part, each file as a part named fileKey.
 * The reply is read as a JSON object (utf-8 unless the reply names another charset).
 */
public class UploadFileRequest extends Request<JSONObject> {
    /**
     * The same constant is used in the content type and in every delimiter, so the two always
     * agree; it must not occur inside any part's data.
     */
    private static final String BOUNDARY = "----SelvavoFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    private Response.Listener<JSONObject> mListener;
    private String mFileKey;
    private List<File> mFiles;
    private Map<String, String> mParams;

    public UploadFileRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener eListener,
            String fileKey, List<File> files, HashMap<String, String> params) {
        super(Method.POST, url, eListener);
        mListener = listener;
        mFileKey = fileKey;
        mFiles = files;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    // A null param value is sent as an empty part, not as the text "null".
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    write(bos, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + value + LINE_END);
                }
            }
            if (mFiles != null) {
                for (File file : mFiles) {
                    // Every file part carries the same field name, so the server sees repeated
                    // values under mFileKey; the filename is the file's own name without its
                    // folder path.
                    write(bos, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + mFileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int l;
                        // read returns -1 at the end of the file, which ends the loop.
                        while ((l = in.read(buffer)) > 0) {
                            bos.write(buffer, 0, l);
                        }
                    } finally {
                        // Closing in finally releases the file even when a read fails midway.
                        in.close();
                    }
                    // This CRLF ends the file's part before the next delimiter starts.
                    write(bos, LINE_END);
                }
            }
            // The two trailing dashes mark the last boundary; it is written even with no params
            // and no files, leaving a body of just this line.
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a missing or unreadable file is reported
            // through it with the I/O message.
            throw new AuthFailureError("upload body: " + e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // When the reply's Content-Type names no charset, UTF-8 is used.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
