/*
 * Checks how TS3ClientAsyncAPI maps ClientQuery server connection handlers to tabs, against a
 * ClientQueryStandIn process. The first test routes queries by handler id, then switches the
 * selected tab with a typed notify line. It checks that a command without a handler follows that
 * switch, while a client action on tab 1 still reaches tab 1. The second test adds a third handler
 * with its channel and clients as state lines, announces it as connected, and waits for a new tab
 * built from them.
 */
package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.ConnectTest.names;
import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.command.client.WhoAmI;
import net.draravo.ts3clientapi.implementation.command.server.ServerVariable;

import org.junit.jupiter.api.Test;

class TabsTest {

    @Test
    void commandsWithoutATabRunOnTheTabTheClientSwitchedToAndAClientsOnItsOwnTab() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();
            CompletableFuture<String> onFirst = new CompletableFuture<>();
            CompletableFuture<String> onSecond = new CompletableFuture<>();
            // Both queries are queued before either answer is read, and each callback completes
            // its own future, so answers routed to the wrong handler would show up as swapped
            // names.
            api.executeCommandAsync(1, new ServerVariable(), holder -> onFirst.complete(holder.flatMap().get("virtualserver_name")));
            api.executeCommandAsync(2, new ServerVariable(), holder -> onSecond.complete(holder.flatMap().get("virtualserver_name")));
            assertEquals("Draravo Community", onFirst.get(5, TimeUnit.SECONDS));
            assertEquals("Gaming Lounge", onSecond.get(5, TimeUnit.SECONDS));

            // The process forwards typed notify lines only to connections registered for that
            // event, so this relies on the library having registered during connect.
            standIn.type("notifycurrentserverconnectionchanged schandlerid=2");

            await(() -> api.getSelectedTab() == api.getServerTab(2));
            // clid 7 is the own client id the test expects on tab 2, so this shows that a command
            // without a handler went to the newly selected tab.
            assertEquals("7", api.executeCommandSync(new WhoAmI()).getResultsWithoutErrorCode().get(0).getResults().get("clid"));
            IServerTab first = api.getServerTab(1);
            // tab 2 is selected at this point, so this checks that a client action keeps its own
            // tab's handler; the process checks client and channel ids against the handler the
            // session uses.
            first.getClientRegistry().getClientByID(3).moveTo(4);
            await(() -> names(first.getChannelRegistry().getChannelByID(4)).contains("Bob"));
        }
    }

    @Test
    void aHandlerThatConnectsLaterGetsATabWithItsChannelsAndClients() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();
            // type waits for each added: echo, so all of this state is in place before the connect
            // notice below.
            standIn.type("handler schandlerid=3 ip=127.0.0.1 port=9989 virtualserver_name=Third virtualserver_unique_identifier=Th1rdUid= clid=30");
            standIn.type("channel schandlerid=3 cid=30 channel_order=0 channel_name=Entrance channel_flag_default=1");
            standIn.type("client schandlerid=3 clid=30 cid=30 client_nickname=Draravo client_talk_power=5 client_servergroups=");
            standIn.type("client schandlerid=3 clid=31 cid=30 client_nickname=Ivy client_talk_power=9 client_servergroups=");

            // This notify line is the only signal about handler 3; the await below expects the
            // library to build its tab, channels and clients from it.
            standIn.type("notifyconnectstatuschange schandlerid=3 status=connection_established error=0");

            await(() -> api.getServerTabs().size() == 3 && !api.getServerTab(3).getClientRegistry().getClients().isEmpty());
            IServerTab third = api.getServerTab(3);
            assertEquals("Third", third.getServerName());
            // The expected order puts the client with talk power 9 before the one with 5, the
            // reverse of the order in which their state lines were added.
            assertEquals(List.of("Ivy", "Draravo"), names(third.getChannelRegistry().getChannelByID(30)));
        }
    }
}
