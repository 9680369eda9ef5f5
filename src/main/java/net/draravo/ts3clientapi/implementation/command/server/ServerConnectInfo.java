/*
 * Takes no arguments and keeps no state; the command text is always the constant
 * serverconnectinfo.
 */
package net.draravo.ts3clientapi.implementation.command.server;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class ServerConnectInfo implements ITS3ClientCommand {
    
    @Override
    public String getCommandLine() {
        return "serverconnectinfo";
    }
}
