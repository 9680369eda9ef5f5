/*
 * Builds an event registration command line for a handler id and an event name. Lombok adds
 * setters, and the line is rebuilt on each call, so later changes show up.
 */
package net.draravo.ts3clientapi.implementation.command.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

@Data
@AllArgsConstructor
public class ClientNotifyRegister implements ITS3ClientCommand {

    private int schandlerid;

    private String eventName;

    @Override
    public String getCommandLine() {
        // The event name is inserted exactly as given, with no escaping.
        return String.format("clientnotifyregister schandlerid=%s event=%s", schandlerid, eventName);
    }
}
