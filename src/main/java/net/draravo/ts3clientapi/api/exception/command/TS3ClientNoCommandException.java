/*
 * Command error naming an unknown command, so "foo" gives "Could not find command foo".
 */
package net.draravo.ts3clientapi.api.exception.command;

public class TS3ClientNoCommandException extends TS3ClientCommandException {

    public TS3ClientNoCommandException(String command) {
        super(String.format("Could not find command %s", command));
    }
}
