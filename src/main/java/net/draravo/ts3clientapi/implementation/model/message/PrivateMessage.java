/*
 * Immutable record of one private chat line that carries the conversation partner's name alongside
 * the sender's id and name, the text and a timestamp.
 */
package net.draravo.ts3clientapi.implementation.model.message;

import net.draravo.ts3clientapi.api.model.message.IPrivateMessage;

public class PrivateMessage implements IPrivateMessage {

    private final String partnerName;
    private final int senderDatabaseId;
    private final String senderName;
    private final String message;
    private final long timeStamp;

    /**
     * The partner name comes first here, ahead of the sender fields, unlike the sender-first order
     * that ServerMessage takes.
     */
    public PrivateMessage(String partnerName, int senderDatabaseId, String senderName, String message, long timeStamp) {
        this.partnerName = partnerName;
        this.senderDatabaseId = senderDatabaseId;
        this.senderName = senderName;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    public String getPartnerName() {
        return this.partnerName;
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
