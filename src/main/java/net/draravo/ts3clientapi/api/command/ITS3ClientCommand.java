package net.draravo.ts3clientapi.api.command;

/**
 * One client query command; its command line is sent as it is.
 */
public interface ITS3ClientCommand {

    /**
     * The line goes out unchanged, so values in it must already be escaped, as
     * TS3ClientCommandResultParser.escape does.
     */
    String getCommandLine();

}
