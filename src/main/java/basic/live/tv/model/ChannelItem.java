/*
 * Immutable value built from a JSON record or from the stored favourite strings; title and image
 * can be null when those strings are shorter than the names.
 */
package basic.live.tv.model;

/**
 * A channel (or a store app) of the main screen: its name, title and image address.
 */
public class ChannelItem {

    private final String name;
    private final String title;
    private final String image;

    public ChannelItem(String name, String title, String image) {
        this.name = name;
        this.title = title;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
