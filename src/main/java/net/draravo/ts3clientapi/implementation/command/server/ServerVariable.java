/*
 * Fixed command text that names two variables, virtualserver_name and
 * virtualserver_unique_identifier; instances hold no state.
 */
package net.draravo.ts3clientapi.implementation.command.server;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class ServerVariable implements ITS3ClientCommand {
    
    @Override
    public String getCommandLine() {
        return "servervariable virtualserver_name virtualserver_unique_identifier";
    }
}
