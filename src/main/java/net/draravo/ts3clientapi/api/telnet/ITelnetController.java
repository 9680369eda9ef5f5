/*
 * Sends text lines over a connection, returning replies synchronously or to consumers, and hands
 * incoming lines to a handler.
 */
package net.draravo.ts3clientapi.api.telnet;

import java.util.function.Consumer;

public interface ITelnetController {

    void setMessageHandler(Consumer<String> messageHandler);

    void requestAsync(String line, Consumer<String> consumer);

    void requestAsync(String line);

    void sendUnsafeSync(String line);

    String requestSync(String line);

}
