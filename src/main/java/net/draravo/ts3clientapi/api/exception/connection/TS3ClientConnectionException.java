/*
 * Checked base for connection errors, placed under TS3ClientException, with constructors
 * forwarding to it. It has no no-argument constructor, so each subclass must pass a message, as
 * the connect, disconnect and not-connected errors do.
 */
package net.draravo.ts3clientapi.api.exception.connection;

import net.draravo.ts3clientapi.api.exception.TS3ClientException;

public class TS3ClientConnectionException extends TS3ClientException {

    public TS3ClientConnectionException(String message) {
        super(message);
    }

    public TS3ClientConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public TS3ClientConnectionException(Throwable cause) {
        super(cause);
    }

    public TS3ClientConnectionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
