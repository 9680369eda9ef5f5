/*
 * Connection error for a failed disconnect, with a fixed message and no cause.
 */
package net.draravo.ts3clientapi.api.exception.connection;

public class TS3ClientDisconnectException extends TS3ClientConnectionException {

    public TS3ClientDisconnectException() {
        super("Could not disconnect client");
    }
}
