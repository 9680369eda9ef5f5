/*
 * Builds the fixed channel list command line with its topic, flags, voice, icon and limits
 * options, holding no state.
 */
package net.draravo.ts3clientapi.implementation.command.channel;

import lombok.Data;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

@Data
public class ChannelList implements ITS3ClientCommand {

    @Override
    public String getCommandLine() {
        return "channellist -topic -flags -voice -icon -limits";
    }
}
