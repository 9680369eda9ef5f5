/*
 * Exercises TS3ClientAsyncAPI's message paths end to end against a ClientQueryStandIn process.
 * Messages sent through the library come back as notifytextmessage lines, and lines typed into the
 * process's standard input arrive as if another client had sent them. Each test opens its StandIn
 * in try-with-resources, so the process is destroyed even when an assertion fails. The log
 * registry is polled with await before each assertion rather than read right after a send.
 */
package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.message.ITextMessage;
import net.draravo.ts3clientapi.api.model.registry.ILogRegistry;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;

import org.junit.jupiter.api.Test;

class MessagesTest {

    /**
     * Checks four things: an outgoing text with a space and a pipe survives the round trip, typed
     * messages from client 3 join the same private list after it, logPrivateChat appends locally,
     * and channel and server texts land in separate lists, each in order.
     */
    @Test
    void messagesArriveWholeAndAreLoggedInTheirLists() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IServerTab tab = standIn.connect().getServerTab(1);
            ILogRegistry log = tab.getLogRegistry();
            IClient bob = tab.getClientRegistry().getClientByID(3);

            // The space and the pipe both need protocol escapes (\s and \p); the first assertion
            // below shows the text comes back whole.
            bob.sendPrivateMessage("hello there | bob");
            await(() -> log.getPrivateMessages(bob).size() == 1);
            // targetmode=1 makes this a private message and invokerid=3 ties it to client 3, so it
            // belongs in the same list as the text sent above; msg carries its space as \s.
            standIn.type("notifytextmessage schandlerid=1 targetmode=1 msg=hi\\sback target=1 invokerid=3 invokername=Bob invokeruid=Bob3Uid8Cd1Ef4Gh7Ij0Kl3Mn=");
            standIn.type("notifytextmessage schandlerid=1 targetmode=1 msg=ok target=1 invokerid=3 invokername=Bob invokeruid=Bob3Uid8Cd1Ef4Gh7Ij0Kl3Mn=");
            // Waiting for 3 entries puts the local logPrivateChat call after both typed messages,
            // so "noted" ends up last.
            await(() -> log.getPrivateMessages(bob).size() == 3);
            log.logPrivateChat(tab.getClientRegistry().getOwnClient(), bob, "noted");
            tab.getChannelRegistry().getChannelByID(1).sendMessage("hello channel");
            tab.sendMessage("hello server");

            // Both conditions are needed: the private count of 4 covers the local entry, and the
            // non-empty server list covers the last send.
            await(() -> log.getPrivateMessages(bob).size() == 4 && !log.getServerMessages().isEmpty());
            assertEquals(List.of("hello there | bob", "hi back", "ok", "noted"), texts(log.getPrivateMessages(bob)));
            assertEquals(List.of("hello channel"), texts(log.getChannelMessages(1)));
            assertEquals(List.of("hello server"), texts(log.getServerMessages()));
        }
    }

    /**
     * Restarts the process on the same port. The first API object must notice the drop, and
     * validateConnection must then restore it to two tabs that log a sent message exactly once.
     */
    @Test
    void afterTheClientRestartedValidateConnectionLeavesOneTabAHandlerAndOneEntryAMessage() throws Exception {
        // The port is chosen up front so the second StandIn can listen where the first one did.
        int port = StandIn.freePort();
        TS3ClientAsyncAPI api;
        try (StandIn standIn = new StandIn(port)) {
            api = standIn.connect();
            // validateConnection on an API that never called connect must still connect and load
            // both handlers.
            TS3ClientAsyncAPI neverConnected = new TS3ClientAsyncAPI();
            neverConnected.getTeamspeakAuth().queue(StandIn.KEY);
            neverConnected.validateConnection(port);
            assertEquals(2, neverConnected.getServerTabs().size());
        }
        try (StandIn standIn = new StandIn(port)) {
            // Closing the first StandIn destroyed its process, so the old connection has to be
            // seen as closed before it is revalidated.
            await(() -> !api.isConnected());
            // queued keys are used once, so the reconnect needs the key again
            api.getTeamspeakAuth().queue(StandIn.KEY);
            api.validateConnection(port);

            assertEquals(2, api.getServerTabs().size());
            api.getServerTab(1).sendMessage("once");
            await(() -> !api.getServerTab(1).getLogRegistry().getServerMessages().isEmpty());
            // The pause gives a duplicate notify line time to arrive, so the size check after it
            // can catch a second entry that await alone would miss.
            Thread.sleep(200);
            assertEquals(1, api.getServerTab(1).getLogRegistry().getServerMessages().size());
        }
    }

    /**
     * Maps messages to their texts in list order, so a single assertion compares both contents and
     * order.
     */
    static List<String> texts(List<? extends ITextMessage> messages) {
        return messages.stream().map(ITextMessage::getMessage).collect(Collectors.toList());
    }
}
