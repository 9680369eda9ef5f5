/*
 * Builds a command line that moves one or more clients, given as an id array, into a single
 * channel.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import lombok.AllArgsConstructor;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

@AllArgsConstructor
public class ClientMove implements ITS3ClientCommand {

    private final int channelId;

    private final int[] clientId;

    @Override
    public String getCommandLine() {
        StringBuilder stringBuilder = new StringBuilder();

        // The first id is written as "clid=" and each later one as "|clid=". For example,
        // channelId 4 with ids {7, 9} gives "clientmove cid=4 clid=7|clid=9", while an empty array
        // leaves "clientmove cid=4 " with a trailing space.
        for (int i = 0; i < clientId.length; i++) {
            if(stringBuilder.toString().isEmpty()) {
                stringBuilder.append("clid=").append(clientId[i]);
            } else {
                stringBuilder.append("|").append("clid=").append(clientId[i]);
            }
        }

        return String.format("clientmove cid=%s %s", channelId, stringBuilder.toString());
    }
}
