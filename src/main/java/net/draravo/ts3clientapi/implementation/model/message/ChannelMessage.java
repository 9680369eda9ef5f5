/*
 * Immutable record of one channel chat line: the channel's id and name, the text, the sender's id
 * and name, and a timestamp, all set once here and only read back through the getters.
 */
package net.draravo.ts3clientapi.implementation.model.message;

import net.draravo.ts3clientapi.api.model.message.IChannelMessage;

public class ChannelMessage implements IChannelMessage {

    private final int channelId;
    private final String channelName;
    private final String message;
    private final long timeStamp;
    private final int senderDatabaseId;
    private final String senderName;

    /**
     * Parameter order is channel id and name, then text and timestamp, then sender id and name;
     * the fields keep whatever the caller passes, with no checks.
     */
    public ChannelMessage(int channelId, String channelName, String message, long timeStamp, int senderDatabaseId,
            String senderName) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.message = message;
        this.timeStamp = timeStamp;
        this.senderDatabaseId = senderDatabaseId;
        this.senderName = senderName;
    }

    @Override
    public int getChannelId() {
        return this.channelId;
    }

    @Override
    public String getChannelName() {
        return this.channelName;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int getSenderDatabaseId() {
        return this.senderDatabaseId;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }
}
