/*
 * Returns the fixed server group list command line and holds no state.
 */
package net.draravo.ts3clientapi.implementation.command.group;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class ServerGroupList implements ITS3ClientCommand {

    @Override
    public String getCommandLine() {
        return "servergrouplist";
    }
}
