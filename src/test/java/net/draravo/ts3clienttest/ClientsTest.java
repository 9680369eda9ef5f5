package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.ConnectTest.names;
import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IClientRegistry;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.model.Client;

import org.junit.jupiter.api.Test;

class ClientsTest {

    @Test
    void aClientEnteringViewAppearsInItsChannel() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IServerTab tab = standIn.connect().getServerTab(1);

            // The nickname arrives as Hank\sHill and must appear unescaped as "Hank Hill". ctid=2
            // names the channel the test looks in.
            standIn.type("notifycliententerview schandlerid=1 cfid=0 ctid=2 reasonid=0 clid=20 client_nickname=Hank\\sHill client_talk_power=30 client_servergroups=8");

            await(() -> names(tab.getChannelRegistry().getChannelByID(2)).contains("Hank Hill"));
        }
    }

    @Test
    void aClientThatMovedAndThenLeftIsGone() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IClientRegistry clients = standIn.connect().getServerTab(1).getClientRegistry();
            IClient bob = clients.getClientByID(3);

            // The move is awaited first, so the leave notification, with cfid=1, matches where Bob
            // now is.
            bob.moveTo(1);
            await(() -> bob.getChannelId() == 1);
            standIn.type("notifyclientleftview schandlerid=1 cfid=1 ctid=0 reasonid=8 reasonmsg=leaving clid=3");

            await(() -> clients.getClientByID(3) == null);
            // Five clients are listed at connect, as ConnectTest checks, so four remain once Bob
            // has left.
            assertEquals(4, clients.getClients().size());
        }
    }

    @Test
    void eachFlagOfTheClientListLandsOnItsOwnProperty() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IClientRegistry clients = standIn.connect().getServerTab(1).getClientRegistry();
            Client bob = clients.getClientByID(3).getUnsafe();
            Client carol = clients.getClientByID(4).getUnsafe();

            // Bob's recording flag is set while his commander and priority flags are not, and
            // Carol shows the reverse. This catches flags read from the wrong key.
            assertTrue(bob.isRecording());
            assertFalse(bob.isChannelCommander());
            assertFalse(bob.isPrioritySpeaker());
            assertTrue(carol.isChannelCommander());
            assertTrue(carol.isMuted());
            assertTrue(((Client) clients.getOwnClient().getUnsafe()).isPrioritySpeaker());
        }
    }

    @Test
    void updateReloadsTheChannels() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();

            // The typed line has the form of a channel list row, not of a notification.
            standIn.type("channel schandlerid=1 cid=9 pid=0 channel_order=4 channel_name=New\\sRoom");
            api.getServerTab(1).getChannelRegistry().update();

            // The assert follows update with no await, so the new channel must be present by the
            // time update returns.
            assertEquals("New Room", api.getServerTab(1).getChannelRegistry().getChannelByID(9).getName());
        }
    }
}
