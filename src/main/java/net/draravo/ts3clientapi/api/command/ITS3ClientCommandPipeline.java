/*
 * Works on plain command strings rather than ITS3ClientCommand objects, so any line can be sent
 * without a command class.
 */
package net.draravo.ts3clientapi.api.command;

import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientNoCommandException;

/**
 * Sends raw command lines and gives back the result of the answer's first line.
 */
public interface ITS3ClientCommandPipeline {

    /**
     * The callback gets the same single result that the sync form returns; GroupsAndPipelineTest
     * completes a future with it.
     */
    void requestCommandAsync(String commandLine, Consumer<ITS3ClientCommandResult> callback) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException;

    /**
     * For an unknown command such as "bogus", GroupsAndPipelineTest expects
     * TS3ClientNoCommandException to be thrown.
     */
    ITS3ClientCommandResult requestCommandSync(String commandLine) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException;

}
