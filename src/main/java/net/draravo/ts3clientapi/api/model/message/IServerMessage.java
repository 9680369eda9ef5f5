/*
 * Server-level text message carrying the sender's database id and name.
 */
package net.draravo.ts3clientapi.api.model.message;

public interface IServerMessage extends ITextMessage {

    int getSenderDatabaseId();

    String getSenderName();

}
