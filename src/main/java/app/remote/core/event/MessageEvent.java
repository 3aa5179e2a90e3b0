/*
 * Plain carrier for the EventBus post; its fields are public and also exposed through getters.
 */
package app.remote.core.event;

/**
 * Posted on the EventBus when a saved remote is renamed: type is the saved remote's screen type
 * (0-5), message its new title. Each remote screen takes the title only for its own type.
 */
public class MessageEvent {
    /**
     * Compared with each screen's own type to pick the receiver.
     */
    public int type;
    public String message;

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
