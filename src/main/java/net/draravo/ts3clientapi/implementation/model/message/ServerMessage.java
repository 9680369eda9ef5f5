/*
 * Immutable record of one server-wide chat line: the sender's id and name, the text and a
 * timestamp, set once in the constructor and exposed through getters.
 */
package net.draravo.ts3clientapi.implementation.model.message;

import net.draravo.ts3clientapi.api.model.message.IServerMessage;

public class ServerMessage implements IServerMessage {

    private final int senderDatabaseId;
    private final String senderName;
    private final String message;
    private final long timeStamp;

    /**
     * Unlike the other message types, this one carries no channel or partner, only the sender, the
     * text and the time.
     */
    public ServerMessage(int senderDatabaseId, String senderName, String message, long timeStamp) {
        this.senderDatabaseId = senderDatabaseId;
        this.senderName = senderName;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    @Override
    public int getSenderDatabaseId() {
        return this.senderDatabaseId;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
