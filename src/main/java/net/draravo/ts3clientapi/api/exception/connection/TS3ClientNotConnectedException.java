/*
 * Connection error carrying only the fixed message "Not connected to client".
 */
package net.draravo.ts3clientapi.api.exception.connection;

public class TS3ClientNotConnectedException extends TS3ClientConnectionException {

    public TS3ClientNotConnectedException() {
        super("Not connected to client");
    }
}
