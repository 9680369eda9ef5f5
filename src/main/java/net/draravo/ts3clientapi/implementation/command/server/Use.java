/*
 * Holds a handler id and renders it as use followed by that number; for example, id 3 gives use 3.
 */
package net.draravo.ts3clientapi.implementation.command.server;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class Use implements ITS3ClientCommand {
    public String getCommandLine() {
        return String.format("use %s", this.schandlerId);
    }

    private final int schandlerId;

    public Use(int schandlerId) {
        this.schandlerId = schandlerId;
    }
}
