/*
 * Turns a raw response string into a holder of parsed result entries.
 */
package net.draravo.ts3clientapi.api.command.result;

public interface ITS3ClientCommandResultParser {

    ITS3ClientCommandResultHolder parse(String response);

}
