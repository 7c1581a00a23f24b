/*
 * Immutable wrapper around a single text string.
 */
package basic.live.tv.model;

public class OnairTextItem {

    private final String text;

    public OnairTextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
