package net.draravo.ts3clienttest;

import static net.draravo.ts3clienttest.ConnectTest.names;
import static net.draravo.ts3clienttest.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.api.model.registry.IChannelRegistry;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.command.client.ClientUpdate;

import org.junit.jupiter.api.Test;

class ClientActionsTest {

    @Test
    void moveKickPokeAndMuteReachTheClient() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IServerTab tab = standIn.connect().getServerTab(1);
            IChannelRegistry channels = tab.getChannelRegistry();
            IClient bob = tab.getClientRegistry().getClientByID(3);

            bob.moveTo(channels.getChannelByID(4));
            // The move is awaited before the kick, so the kick starts from channel 4.
            await(() -> names(channels.getChannelByID(4)).contains("Bob"));
            bob.kickFromChannel("too loud");
            // The test expects a channel kick to leave Bob in channel 1.
            await(() -> names(channels.getChannelByID(1)).contains("Bob"));
            bob.poke("wake up");
            bob.setMuted(true);
            bob.setMuted(false);

            // Only the last command sent, the unmute, is awaited; the earlier ones are then
            // checked with plain asserts. The kick reason and poke message are expected with each
            // space written as \s.
            await(() -> standIn.received("clientunmute clid=3"));
            assertEquals(true, standIn.received("clientkick reasonid=4 reasonmsg=too\\sloud clid=3"));
            assertEquals(true, standIn.received("clientpoke msg=wake\\sup clid=3"));
            assertEquals(true, standIn.received("clientmute clid=3"));
        }
    }

    @Test
    void clientUpdateRenamesTheOwnClient() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();

            api.executeCommandSync(new ClientUpdate("Dr. Avo"));

            // The new name is polled with await instead of being checked as soon as
            // executeCommandSync returns.
            await(() -> api.getServerTab(1).getClientRegistry().getOwnClient().getName().equals("Dr. Avo"));
        }
    }

    @Test
    void talkStatusChangesSetAndClearTalking() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IClient carol = standIn.connect().getServerTab(1).getClientRegistry().getClientByID(4);

            // status=1 is expected to set talking for clid 4 on handler 1, and status=0 to clear
            // it.
            standIn.type("notifytalkstatuschange schandlerid=1 status=1 isreceivedwhisper=0 clid=4");
            await(carol::isTalking);
            standIn.type("notifytalkstatuschange schandlerid=1 status=0 isreceivedwhisper=0 clid=4");
            await(() -> !carol.isTalking());
        }
    }
}
