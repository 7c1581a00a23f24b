/*
 * Reads the address from the url field of a JSON answer; a body that is not a JSON object throws,
 * which StreamTask logs and treats as no address.
 */
package basic.live.tv;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * api "M": the answer is a JSON object; its "url" is played.
 */
public class MediaTask extends StreamTask {

    @Override
    protected String findAddress(String url, HttpURLConnection connection, String body) throws Exception {
        // optString gives "" for a missing url, turned into null so nothing plays.
        String address = new JSONObject(body).optString("url");
        return address.isEmpty() ? null : address;
    }
}
