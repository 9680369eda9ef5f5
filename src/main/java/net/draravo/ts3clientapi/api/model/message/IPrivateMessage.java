/*
 * Text message carrying only the sender's database id and name.
 */
package net.draravo.ts3clientapi.api.model.message;

public interface IPrivateMessage extends ITextMessage {

    int getSenderDatabaseId();

    String getSenderName();

}
