package net.draravo.ts3clientapi.implementation.model.registry;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.message.IChannelMessage;
import net.draravo.ts3clientapi.api.model.message.IPrivateMessage;
import net.draravo.ts3clientapi.api.model.message.IServerMessage;
import net.draravo.ts3clientapi.api.model.registry.ILogRegistry;
import net.draravo.ts3clientapi.implementation.model.message.ChannelMessage;
import net.draravo.ts3clientapi.implementation.model.message.PrivateMessage;
import net.draravo.ts3clientapi.implementation.model.message.ServerMessage;

/**
 * Keeps chat history for one server tab in memory. Server chat goes in one list, and channel and
 * private chat go in lists keyed by id. Nothing here removes entries, so history grows for the
 * life of the registry.
 */
public class LogRegistry implements ILogRegistry {

    private final ITS3ClientAsyncAPI asyncAPI;
    private final IServerTab serverTab;

    private final List<IServerMessage> serverMessages = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<IChannelMessage>> channelMessages;
    private final Map<Integer, List<IPrivateMessage>> privateMessages;

    public LogRegistry(ITS3ClientAsyncAPI asyncAPI, IServerTab serverTab) {
        this.channelMessages = new ConcurrentHashMap<>();
        this.privateMessages = new ConcurrentHashMap<>();
        this.asyncAPI = asyncAPI;
        this.serverTab = serverTab;
    }

    @Override
    public void init() {

    }

    @Override
    public void logPrivateChat(IClient sender, IClient partner, String message) {
        // Uses the sender's client id, the partner's database id (the key getPrivateMessages looks
        // up) and the names they have at logging time.
        this.logPrivateChat(sender.getClientID(), sender.getName(), partner.getDatabaseId(), partner.getName(), message);
    }

    @Override
    public void logPrivateChat(int senderId, String senderName, int partnerId, String partnerName,
            String message) {
        // Keyed by the partner's database id, so both directions of a conversation land in the
        // same list. The list is created on the first message.
        // The timestamp is taken now, at logging, not when the message was sent.
        this.privateMessages.computeIfAbsent(partnerId, id -> new CopyOnWriteArrayList<>()).add(
                new PrivateMessage(partnerName, senderId, senderName, message, System.currentTimeMillis()));
    }

    @Override
    public void logChannelChat(IClient sender, IChannel channel, String message) {
        this.logChannelChat(sender.getClientID(), sender.getName(), channel.getChannelID(), channel.getName(), message);
    }

    @Override
    public void logChannelChat(int senderId, String senderName, int channelId, String channelName,
            String message) {
        // One list per channel id, created on the first message.
        this.channelMessages.computeIfAbsent(channelId, id -> new CopyOnWriteArrayList<>()).add(
                new ChannelMessage(channelId, channelName, message, System.currentTimeMillis(), senderId, senderName));
    }

    @Override
    public void logServerChat(IClient sender, String message) {
        this.logServerChat(sender.getClientID(), sender.getName(), message);
    }

    @Override
    public void logServerChat(int senderId, String senderName, String message) {
        // Server messages are kept in arrival order in a single copy-on-write list.
        this.serverMessages.add(new ServerMessage(senderId, senderName, message, System.currentTimeMillis()));
    }

    @Override
    public List<IPrivateMessage> getPrivateMessages(IClient client) {
        return this.getPrivateMessages(client.getDatabaseId());
    }

    @Override
    public List<IPrivateMessage> getPrivateMessages(int clientDatabaseId) {
        // An unknown id gets an empty list stored for it, so this never returns null.
        // Read-only view of the live list; messages logged later appear in it.
        return Collections.unmodifiableList(this.privateMessages.computeIfAbsent(clientDatabaseId, id -> new CopyOnWriteArrayList<>()));
    }

    @Override
    public List<IChannelMessage> getChannelMessages(IChannel channel) {
        return this.getChannelMessages(channel.getChannelID());
    }

    @Override
    public List<IChannelMessage> getChannelMessages(int channelId) {
        // An unknown channel gets an empty list stored for it, so this never returns null.
        return Collections.unmodifiableList(this.channelMessages.computeIfAbsent(channelId, id -> new CopyOnWriteArrayList<>()));
    }

    @Override
    public List<IServerMessage> getServerMessages() {
        // Read-only view; the copy-on-write list lets callers iterate while new messages are
        // added.
        return Collections.unmodifiableList(this.serverMessages);
    }

}
