/*
 * Ignores the body and takes the address from the connection itself, after StreamTask has read the
 * answer.
 */
package basic.live.tv;

import java.net.HttpURLConnection;

/**
 * api "K": the url is a link that redirects; its final redirect target is played (a redirect to
 * another protocol, which the connection does not follow, by its Location). A link that does not
 * redirect gives no address.
 */
public class LinkTask extends StreamTask {

    @Override
    protected String findAddress(String url, HttpURLConnection connection, String body) {
        // getURL gives the final URL after followed redirects, so a changed URL is a followed
        // same-protocol redirect; an unchanged one falls back to Location, which is null when
        // there was no redirect.
        String target = connection.getURL().toString();
        return target.equals(url) ? connection.getHeaderField("Location") : target;
    }
}
