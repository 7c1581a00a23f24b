/*
 * doInBackground downloads the whole body of urls[0] on a worker thread and passes it, with the
 * connection, to the subclass's findAddress; onPostExecute then gets the result on the main
 * thread. Any failure in connecting, reading or parsing is logged and becomes null, and a null
 * address plays nothing.
 */
package basic.live.tv;

import android.os.AsyncTask;

import basic.live.tv.second.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a record's url off the main thread, reads the stream address out of the answer and
 * plays it in the HLS player of the channel screen. The subclasses read their own answer format.
 */
public abstract class StreamTask extends AsyncTask<String, Void, String> {

    /** Returns the address to play from the answer to url, or null when the answer holds none. */
    protected abstract String findAddress(String url, HttpURLConnection connection, String body) throws Exception;

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first url is used; HttpURLConnection follows same-protocol redirects by
            // default, which LinkTask relies on.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KiB at a time until end of stream; the body has no size limit and is held
            // whole in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // findAddress runs before finally disconnects, so it can still read headers and the
            // final URL.
            return findAddress(urls[0], connection, body.toString("UTF-8"));
        } catch (Exception e) {
            DebugLog.log("stream task : " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, after the result is computed.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String address) {
        DebugLog.log("stream address : " + address);
        // Only a non-null address reaches the HLS player; the cast requires
        // WebUiActivity.appContext to hold a WebUiActivity.
        if (address != null) {
            ((WebUiActivity) WebUiActivity.appContext).initHlsPlayer(address);
        }
    }
}
