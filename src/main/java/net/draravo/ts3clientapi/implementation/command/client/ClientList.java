package net.draravo.ts3clientapi.implementation.command.client;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

/**
 * This is a command that returns a list of all clients that are currently connected to the server.
 */
public class ClientList implements ITS3ClientCommand {

    @Override
    public String getCommandLine() {
        // Each option adds that field to every client entry in the answer.
        return "clientlist -uid -away -voice -groups -icon -country";
    }
}
