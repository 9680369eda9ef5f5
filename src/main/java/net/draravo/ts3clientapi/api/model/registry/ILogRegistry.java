package net.draravo.ts3clientapi.api.model.registry;

import java.util.List;

import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.message.IChannelMessage;
import net.draravo.ts3clientapi.api.model.message.IPrivateMessage;
import net.draravo.ts3clientapi.api.model.message.IServerMessage;

/**
 * Keeps chat history per private partner, per channel and for the server; the simple overloads
 * take model objects, the others take raw ids and names for senders or targets without a model
 * object.
 */
public interface ILogRegistry extends IRegistry{

    /**
     * Log a private chat (simple)
     * @param sender
     * @param receiver
     * @param message
     */
    void logPrivateChat(IClient sender, IClient receiver, String message);

    /**
     * Log a private chat (PRO)
     * @param senderID
     * @param senderName
     * @param receiverID
     * @param receiverName
     * @param message
     */
    void logPrivateChat(int senderID, String senderName, int receiverID, String receiverName, String message);


    /**
     * Log a channel chat (simple)
     * @param sender
     * @param channel
     * @param message
     */
    void logChannelChat(IClient sender, IChannel channel, String message);

    /**
     * Log a channel chat (PRO)
     * @param senderID
     * @param senderName
     * @param channelID
     * @param channelName
     * @param message
     */
    void logChannelChat(int senderID, String senderName, int channelID, String channelName, String message);


    /**
     * Log a server chat (simple)
     * @param sender
     * @param message
     */
    void logServerChat(IClient sender, String message);

    /**
     * Log a server chat (PRO)
     * @param senderID
     * @param senderName
     * @param message
     */
    void logServerChat(int senderID, String senderName, String message);


    /**
     * Get private messages of the client
     * @param client
     * @return
     */
    List<IPrivateMessage> getPrivateMessages(IClient client);

    /**
     * Get private messages of the client
     * @param clid
     * @return
     */
    List<IPrivateMessage> getPrivateMessages(int clid);


    /**
     * Get channel messages of the channel
     * @param channel
     * @return
     */
    List<IChannelMessage> getChannelMessages(IChannel channel);

    /**
     * Get channel messages of the channel
     * @param cid
     * @return
     */
    List<IChannelMessage> getChannelMessages(int cid);


    /**
     * Get server messages
     * @return
     */
    List<IServerMessage> getServerMessages();
}
