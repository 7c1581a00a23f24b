/*
 * Holds one play-list record; fields are set only by the constructors and read by the getters,
 * with no setters, so a record never changes once built.
 */
package basic.live.tv;

/**
 * One record of a channel's play list: a title, its url, the channel, the player type ("Y", "V",
 * "H") and the link type (api: "S", "K", "M", "W" or any other for a plain HLS address).
 */
public class ChannelBean {

    private String title;
    private String videoUrl;
    private String channel;
    private String playerType;
    private String linkType;

    /**
     * Title-only form: videoUrl, playerType and linkType stay null, so any branch on those getters
     * sees null.
     */
    public ChannelBean(String title) {
        this.title = title;
    }

    public ChannelBean(String title, String videoUrl, String channel, String playerType, String linkType) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.channel = channel;
        this.playerType = playerType;
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getLinkType() {
        return linkType;
    }
}
