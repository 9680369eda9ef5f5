/*
 * Checked base exception for client errors. Each constructor passes its arguments straight to the
 * matching Exception constructor, so message, cause and suppression settings behave exactly as in
 * Exception.
 */
package net.draravo.ts3clientapi.api.exception;

public class TS3ClientException extends Exception {

    public TS3ClientException() {
    }

    public TS3ClientException(String message) {
        super(message);
    }

    public TS3ClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public TS3ClientException(Throwable cause) {
        super(cause);
    }

    public TS3ClientException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
