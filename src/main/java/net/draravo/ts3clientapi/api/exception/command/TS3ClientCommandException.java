/*
 * Checked exception for command failures. It extends Exception directly rather than
 * TS3ClientException, so catching TS3ClientException does not catch it. Its constructors forward
 * their arguments unchanged to Exception.
 */
package net.draravo.ts3clientapi.api.exception.command;

public class TS3ClientCommandException extends Exception {

    public TS3ClientCommandException(String message) {
        super(message);
    }

    public TS3ClientCommandException(String message, Throwable cause) {
        super(message, cause);
    }

    public TS3ClientCommandException(Throwable cause) {
        super(cause);
    }

    public TS3ClientCommandException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
