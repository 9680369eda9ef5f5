/*
 * Builds a poke command line carrying a message to one client, escaping the message text before it
 * goes into the line.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import lombok.AllArgsConstructor;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;

@AllArgsConstructor
public class ClientPoke implements ITS3ClientCommand {

    private final int clientId;

    private final String msg;

    @Override
    public String getCommandLine() {
        // For example, clientId 3 gives "clientpoke msg=", then the escaped message, then "
        // clid=3".
        return String.format("clientpoke msg=%s clid=%s", TS3ClientCommandResultParser.escape(msg), clientId);
    }
}
