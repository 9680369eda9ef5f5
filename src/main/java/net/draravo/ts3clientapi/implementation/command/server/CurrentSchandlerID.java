/*
 * Takes no arguments; getCommandLine always returns the fixed text currentschandlerid.
 */
package net.draravo.ts3clientapi.implementation.command.server;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class CurrentSchandlerID implements ITS3ClientCommand {
    
    @Override
    public String getCommandLine() {
        return "currentschandlerid";
    }
}
