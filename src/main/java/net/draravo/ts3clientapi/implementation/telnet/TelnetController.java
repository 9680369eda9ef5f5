package net.draravo.ts3clientapi.implementation.telnet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.telnet.ITelnetController;

/**
 * One client query connection. The client answers requests in the order they were written, so each
 * written line queues a waiter and every status line ("error id=...") completes the oldest one with
 * the lines read since the last answer; notify and blank lines go to the message handler instead.
 */
public class TelnetController implements ITelnetController {

    /**
     * Waiters must stay in the same order as the written lines. Senders add and the reader thread
     * polls, so the queue is concurrent.
     */
    private final Queue<CompletableFuture<String>> answers = new ConcurrentLinkedQueue<>();

    private Socket socket;
    private BufferedReader reader;
    private Writer writer;
    private volatile boolean connected;
    private volatile Consumer<String> messageHandler;

    public void connect(String host, int port) throws IOException {
        this.socket = new Socket(host, port);
        this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
        this.writer = new OutputStreamWriter(this.socket.getOutputStream(), StandardCharsets.UTF_8);

        // The greeting ends with the handler the connection starts on.
        String line;
        // Lines before "selected schandlerid=" are discarded. The socket has no read timeout, so
        // if that line never comes this call blocks.
        do {
            line = this.reader.readLine();
            if (line == null) {
                throw new IOException("Connection closed during the greeting");
            }
        } while (!line.startsWith("selected schandlerid="));

        // connected turns true only after the greeting, so send rejects requests that would come
        // before the greeting. That keeps greeting lines from being taken as answers.
        this.connected = true;
        Thread readerThread = new Thread(this::readLines, "TS3ClientQuery-" + port);
        // As a daemon, this thread does not keep the JVM alive while a connection is still open.
        readerThread.setDaemon(true);
        readerThread.start();
    }

    public void disconnect() throws IOException {
        this.connected = false;
        if (this.socket != null) {
            // Closing the socket makes the reader's blocked readLine throw, which ends readLines
            // and fails every pending waiter.
            this.socket.close();
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    private void readLines() {
        // Holds the lines of the current answer across several readLine calls until its status
        // line.
        StringBuilder answer = new StringBuilder();
        try {
            String line;
            while ((line = this.reader.readLine()) != null) {
                // Notify lines can arrive between an answer's data lines and its status line;
                // routing them here keeps them out of that answer.
                if (line.isBlank() || line.startsWith("notify")) {
                    this.handleMessage(line);
                    continue;
                }
                answer.append(line).append('\n');
                if (line.startsWith("error id=")) {
                    CompletableFuture<String> waiter = this.answers.poll();
                    // A status line with no waiter is dropped, and the buffer is cleared anyway.
                    if (waiter != null) {
                        waiter.complete(answer.toString());
                    }
                    answer.setLength(0);
                }
            }
        } catch (IOException e) {
            // the socket was closed; the waiters are released below
        }
        // Shares the lock with send, so no waiter can be queued after this drain and left without
        // an answer.
        synchronized (this) {
            this.connected = false;
            this.answers.forEach(waiter -> waiter.completeExceptionally(new IOException("Connection closed")));
            this.answers.clear();
        }
    }

    private void handleMessage(String line) {
        // Read once, so a concurrent setMessageHandler cannot swap the handler between the null
        // check and the call.
        Consumer<String> handler = this.messageHandler;
        if (handler == null) {
            return;
        }
        try {
            handler.accept(line);
        } catch (RuntimeException e) {
            // A throwing handler must not end the reader thread, because that would stop all
            // further answers.
            e.printStackTrace();
        }
    }

    /**
     * Writes the line and queues its waiter as one step, so answers meet their requests in order.
     */
    private synchronized CompletableFuture<String> send(String line) {
        CompletableFuture<String> answer = new CompletableFuture<>();
        if (!this.connected) {
            answer.completeExceptionally(new IOException("Not connected"));
            return answer;
        }
        // Queued before writing, since the answer could otherwise be read before its waiter
        // exists.
        this.answers.add(answer);
        try {
            this.writer.write(line + "\n");
            this.writer.flush();
        } catch (IOException e) {
            // No line reached the client, so no status line will come for this waiter.
            this.answers.remove(answer);
            answer.completeExceptionally(e);
        }
        return answer;
    }

    @Override
    public void setMessageHandler(Consumer<String> messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void requestAsync(String line, Consumer<String> consumer) {
        // If the send fails or the connection closes, the consumer is never called; otherwise it
        // runs on the reader thread.
        this.send(line).thenAccept(consumer);
    }

    @Override
    public void requestAsync(String line) {
        // The waiter is still queued so that later answers stay matched to their requests.
        this.send(line);
    }

    @Override
    public void sendUnsafeSync(String line) {
        this.send(line);
    }

    /**
     * Blocks for the answer; a closed connection ends it with a CompletionException.
     */
    @Override
    public String requestSync(String line) {
        // There is no timeout; this waits until the status line arrives or the connection closes.
        return this.send(line).join();
    }
}
