/*
 * Connection error carrying a fixed message and created without a cause.
 */
package net.draravo.ts3clientapi.api.exception.connection;

public class TS3ClientConnectException extends TS3ClientConnectionException {

    public TS3ClientConnectException() {
        super("Could not connect to client");
    }
}
