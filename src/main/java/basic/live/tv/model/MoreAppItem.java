/*
 * Immutable holder of one more-apps title read from main.json.
 */
package basic.live.tv.model;

public class MoreAppItem {

    private final String title;

    public MoreAppItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
