/*
 * Builds a kick command line from a reason id, a reason message and a client id, escaping only the
 * message.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import lombok.AllArgsConstructor;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;

@AllArgsConstructor
public class ClientKick implements ITS3ClientCommand {

    private final int reasonId;

    private final String msg;

    private final int clientId;

    @Override
    public String getCommandLine() {
        // For example, reasonId 5 and clientId 12 give "clientkick reasonid=5 reasonmsg=" plus the
        // escaped message plus " clid=12".
        return String.format("clientkick reasonid=%s reasonmsg=%s clid=%s", reasonId, TS3ClientCommandResultParser.escape(msg), clientId);
    }
}
