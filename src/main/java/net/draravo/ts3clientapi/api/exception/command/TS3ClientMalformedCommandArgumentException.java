/*
 * Thrown for a bad command argument. The message embeds the key, so key "cid" gives "Malformed
 * Argument cid".
 */
package net.draravo.ts3clientapi.api.exception.command;

public class TS3ClientMalformedCommandArgumentException extends TS3ClientCommandException {

    public TS3ClientMalformedCommandArgumentException(String key) {
        super(String.format("Malformed Argument %s", key));
    }
}
