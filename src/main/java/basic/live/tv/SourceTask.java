/*
 * Scans the body with one regular expression and plays its first match.
 */
package basic.live.tv;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * api "S": the answer is a page; its first .m3u8 address is played.
 */
public class SourceTask extends StreamTask {

    private static final Pattern M3U8 = Pattern.compile("https?://[^\"'\\s<>]+?\\.m3u8[^\"'\\s<>]*");

    @Override
    protected String findAddress(String url, HttpURLConnection connection, String body) {
        Matcher matcher = M3U8.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
