/*
 * Text message tied to a channel, carrying channel id and name plus sender identity.
 */
package net.draravo.ts3clientapi.api.model.message;

public interface IChannelMessage extends ITextMessage {

    int getChannelId();

    String getChannelName();

    int getSenderDatabaseId();

    String getSenderName();

}
