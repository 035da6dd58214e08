package event;

/**
 * Posted on the EventBus when a share finished; carries the channel it went to (wechat, qq...).
 */
public class ShareResultEvent {

    public final String channel;

    public ShareResultEvent(String channel) {
        this.channel = channel;
    }
}
