package net.draravo.ts3clientapi.implementation.command.client;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

/**
 * This is a command that returns information about who you are, that you are connected too
 * and several stuff you would like to know about you
 */
public class WhoAmI implements ITS3ClientCommand {

    @Override
    public String getCommandLine() {
        // Takes no arguments and is sent exactly as written.
        return "whoami";
    }
}
