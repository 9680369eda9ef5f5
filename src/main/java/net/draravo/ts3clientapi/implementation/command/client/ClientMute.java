/*
 * Builds the mute command line for a single client id, which the format call prints as plain
 * decimal text.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import lombok.AllArgsConstructor;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

@AllArgsConstructor
public class ClientMute implements ITS3ClientCommand {

    private final int clid;

    @Override
    public String getCommandLine() {
        return String.format("clientmute clid=%s", clid);
    }
}
