/*
 * Starts stubs/ClientQueryStandIn.java in a child JVM with a fixed key and port, and mirrors
 * everything the process prints into a list. Tests sync with the process through those lines: the
 * constructor waits for the listening line, and type waits for the added line. connect builds a
 * TS3ClientAsyncAPI with the key queued, as a library user would. close destroys the process and
 * waits for it to end, so a later StandIn can listen on the same port.
 */
package net.draravo.ts3clienttest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.draravo.ts3clientapi.implementation.TS3ClientAsyncAPI;

/**
 * Runs the ClientQuery stand-in (stubs/) as a process on a free port, and connects to it as a user
 * of the library would.
 */
final class StandIn implements AutoCloseable {

    /**
     * Passed to the process with --key and queued on each API that connect builds; the process
     * answers auth with any other key with an error.
     */
    static final String KEY = "ABCD-EFGH-IJKL-MNOP-QRST-UVWX";

    final int port;
    private final Process process;
    private final Writer input;
    /**
     * Filled by the reader thread and read by await on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> output = new CopyOnWriteArrayList<>();

    StandIn() throws Exception {
        this(freePort());
    }

    StandIn(int port) throws Exception {
        this.port = port;
        // Runs the .java file directly in single-file source mode with the same JVM as the tests;
        // the relative path requires the project root as working directory, and merged stderr lets
        // usage errors show up in output.
        this.process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ClientQueryStandIn.java", "--key", KEY, "--port", String.valueOf(port))
                .redirectErrorStream(true).start();
        this.input = new OutputStreamWriter(this.process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(this.process.getInputStream(), StandardCharsets.UTF_8))) {
                lines.lines().forEach(this.output::add);
            } catch (IOException e) {
                // the process ended
            }
        });
        // As a daemon, the reader thread does not keep the test JVM alive if the stream never
        // closes.
        reader.setDaemon(true);
        reader.start();
        // Connecting before this line appears could reach the port before the process has bound
        // it.
        await(() -> this.output.contains("listening on 127.0.0.1:" + port));
    }

    TS3ClientAsyncAPI connect() throws Exception {
        TS3ClientAsyncAPI api = new TS3ClientAsyncAPI();
        api.getTeamspeakAuth().queue(KEY);
        api.connect(this.port);
        return api;
    }

    /**
     * A line on the stand-in's standard input: a notify line to send, or a line of state to add.
     */
    void type(String line) throws Exception {
        this.input.write(line + "\n");
        this.input.flush();
        // Notify lines produce no echo, so only state lines can be awaited; a notify line may
        // still be in flight when this returns.
        if (!line.startsWith("notify")) {
            await(() -> this.output.contains("added: " + line));
        }
    }

    boolean received(String command) {
        return this.output.contains("received: " + command);
    }

    @Override
    public void close() throws InterruptedException {
        this.process.destroy();
        this.process.waitFor();
    }

    /**
     * Port 0 asks the OS for a free port, which is released when the socket closes and then handed
     * to the child process.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Polls every 20 ms for up to 500 tries, about 10 seconds, then asserts once more, so a
     * timeout fails the test instead of returning silently.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
