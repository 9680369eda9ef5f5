/*
 * Drives TelnetController against a ServerSocket that the test answers itself, to check how
 * replies are matched to requests. The socket side sends a greeting, reads three request lines,
 * and then writes all three answers in one burst, with a notify line in the middle of the first.
 * The controller side queues two async requests and one sync request. It checks that each request
 * gets its own answer up to its status line, that the notify line goes to the message handler, and
 * that the controller sees the connection closed once the socket side stops.
 */
package net.draravo.ts3clienttest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.draravo.ts3clientapi.implementation.telnet.TelnetController;

import org.junit.jupiter.api.Test;

/**
 * Against a socket this test opens on 127.0.0.1 and answers by hand.
 */
class TelnetControllerTest {

    @Test
    void answersMeetTheirRequestsAndNotifyLinesGoToTheHandler() throws Exception {
        // Port 0 picks a free port; the loopback address and a backlog of 1 serve the single
        // connection the controller makes.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<List<String>> requests = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Three greeting lines in \n\r form, the last naming the selected handler;
                    // none of them may be taken as the answer to a request.
                    write(out, "TS3 Client\n\rWelcome\n\rselected schandlerid=1\n\r");
                    // Blocking on all three requests before answering means the answers arrive
                    // only after every request is queued, so only their order can match them up.
                    List<String> lines = List.of(in.readLine(), in.readLine(), in.readLine());
                    // the first answer has a notify line in its middle, the next two follow at once
                    write(out, "clid=1\n\rnotifytalkstatuschange schandlerid=1 status=1 clid=2\n\rerror id=0 msg=ok\n\r"
                            + "error id=256 msg=command\\snot\\sfound\n\rcid=4\n\rerror id=0 msg=ok\n\r");
                    // Waits for the quit line before closing the socket, so the controller sees
                    // the close only after sendUnsafeSync.
                    in.readLine();
                    return lines;
                } catch (Exception e) {
                    // Wrapping the failure in an unchecked exception lets supplyAsync carry it to
                    // requests.get.
                    throw new IllegalStateException(e);
                }
            });

            TelnetController controller = new TelnetController();
            List<String> messages = new CopyOnWriteArrayList<>();
            controller.setMessageHandler(messages::add);
            controller.connect("127.0.0.1", server.getLocalPort());
            CompletableFuture<String> second = new CompletableFuture<>();
            // This answer is never checked, but it must still be consumed in order for the next
            // two answers to line up.
            controller.requestAsync("whoami");
            controller.requestAsync("bogus", second::complete);

            // The expected text shows the answer returned with \n line ends and its status line
            // kept.
            assertEquals("cid=4\nerror id=0 msg=ok\n", controller.requestSync("channelconnectinfo"));
            // A nonzero error id still completes the callback, with the raw status line and its
            // message left escaped.
            assertEquals("error id=256 msg=command\\snot\\sfound\n", second.get(5, TimeUnit.SECONDS));
            assertTrue(messages.contains("notifytalkstatuschange schandlerid=1 status=1 clid=2"));
            assertTrue(controller.isConnected());

            // the other side closes the connection after one more line
            controller.sendUnsafeSync("quit");
            assertEquals(List.of("whoami", "bogus", "channelconnectinfo"), requests.get(5, TimeUnit.SECONDS));
            // Polls up to 100 times at 20 ms, about 2 seconds, for the controller to notice the
            // closed socket.
            for (int i = 0; i < 100 && controller.isConnected(); i++) {
                Thread.sleep(20);
            }
            assertFalse(controller.isConnected());
        }
    }

    private static void write(OutputStream out, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
