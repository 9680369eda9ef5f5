package net.draravo.ts3clienttest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.exception.connection.TS3ClientConnectException;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;
import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectTest {

    @Test
    void connectBuildsOneTabForEachHandlerWithItsRegistries() throws Exception {
        try (StandIn standIn = new StandIn()) {
            TS3ClientAsyncAPI api = standIn.connect();

            assertEquals(2, api.getServerTabs().size());
            IServerTab tab = api.getServerTab(1);
            assertEquals(tab, api.getSelectedTab());
            assertEquals("Draravo Community", tab.getServerName());
            assertEquals("127.0.0.1:9987", tab.getIp() + ":" + tab.getPort());
            assertEquals("Zt5Lw0Qa8Pn2Kx7Mb4Rc1Vs9Jd=", api.getServerTab(2).getServerUID());

            // The name holds a "|". The parser splits lines on a raw "|", so the name comes back
            // whole only if it arrives escaped.
            assertEquals("Music | Radio", tab.getChannelRegistry().getChannelByID(3).getName());
            assertEquals(4, tab.getChannelRegistry().getChannels().size());
            assertEquals(5, tab.getClientRegistry().getClients().size());
            IClient own = tab.getClientRegistry().getOwnClient();
            assertEquals("Draravo", own.getName());
            assertEquals("Lobby", own.getChannel().getName());
            assertEquals("Eve", api.getServerTab(2).getClientRegistry().getClientByID(8).getName());
            // Any thread named Timer-… must be a daemon, so that such timers do not keep the JVM
            // from exiting.
            assertTrue(Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).allMatch(Thread::isDaemon));

            api.disconnect();
            assertFalse(api.isConnected());
        }
    }

    @Test
    void channelsComeInChannelOrderAndTheirClientsByTalkPowerThenName() throws Exception {
        try (StandIn standIn = new StandIn()) {
            IServerTab tab = standIn.connect().getServerTab(1);

            // Channels are expected in channel order, and within each channel the clients are
            // ordered by talk power and then by name.
            assertEquals(List.of("Lobby", "Talk", "Music | Radio", "AFK"),
                    tab.getChannelRegistry().getChannels().stream().map(IChannel::getName).collect(Collectors.toList()));
            assertEquals(List.of("alice", "Draravo", "Dave"), names(tab.getChannelRegistry().getChannelByID(1)));
            assertEquals(List.of("Carol", "Bob"), names(tab.getChannelRegistry().getChannelByID(2)));
        }
    }

    @Test
    void aRefusedKeyOrOneOfTheWrongLengthGivesNoTab() throws Exception {
        try (StandIn standIn = new StandIn()) {
            // The first key is sent and refused. The second, "ABCD", has the wrong length and must
            // never be sent, which the two received checks below confirm.
            for (String key : List.of("ABCD-EFGH-IJKL-MNOP-QRST-UVWY", "ABCD")) {
                TS3ClientAsyncAPI api = new TS3ClientAsyncAPI();
                api.getTeamspeakAuth().queue(key);
                api.connect(standIn.port);

                assertTrue(api.getServerTabs().isEmpty());
            }
            assertTrue(standIn.received("auth apikey=ABCD-EFGH-IJKL-MNOP-QRST-UVWY"));
            assertFalse(standIn.received("auth apikey=ABCD"));
        }
        // With nothing listening on a free port, connect throws rather than returning with no
        // tabs.
        assertThrows(TS3ClientConnectException.class, () -> new TS3ClientAsyncAPI().connect(StandIn.freePort()));
    }

    @Test
    void aKeyInClientqueryIniAuthenticates(@TempDir Path home) throws Exception {
        // A valid key sits in the config folder's clientquery.ini, and a file one directory up
        // holds an empty key. Two tabs after connect show that the key in the config folder was
        // used.
        Path config = Files.createDirectories(home.resolve("Library/Application Support/TS3Client/config"));
        Files.writeString(config.resolve("clientquery.ini"), "[General]\r\napi_key=" + StandIn.KEY + "\r\n");
        Files.writeString(config.resolveSibling("clientquery.ini"), "[General]\r\napi_key=\r\n");
        String userHome = System.getProperty("user.home");
        TS3ClientAsyncAPI api;
        // user.home is changed only around the constructor and restored in finally, so the key
        // must be read when the API is constructed.
        try {
            System.setProperty("user.home", home.toString());
            api = new TS3ClientAsyncAPI();
        } finally {
            System.setProperty("user.home", userHome);
        }

        try (StandIn standIn = new StandIn()) {
            api.connect(standIn.port);

            assertEquals(2, api.getServerTabs().size());
        }
    }

    /**
     * Keeps the order that getClients gives, so tests can assert on ordered names.
     */
    static List<String> names(IChannel channel) {
        return channel.getClients().stream().map(IClient::getName).collect(Collectors.toList());
    }
}
