/*
 * Builds a client update command line that optionally sets a new nickname, escaping the nickname
 * before adding it.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import lombok.AllArgsConstructor;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;

@AllArgsConstructor
public class ClientUpdate implements ITS3ClientCommand {

    private final String clientNickname;

    @Override
    public String getCommandLine() {
        StringBuilder stringBuilder = new StringBuilder("clientupdate");

        // A null nickname adds no parameter, so the line stays a bare "clientupdate". An empty
        // string still adds "client_nickname=" with whatever escape returns for it.
        if(clientNickname != null) {
            stringBuilder.append(" client_nickname="+TS3ClientCommandResultParser.escape(clientNickname));
        }

        return stringBuilder.toString();
    }
}
