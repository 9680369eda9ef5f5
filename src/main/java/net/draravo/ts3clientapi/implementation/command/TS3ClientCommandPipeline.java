/*
 * Wraps a raw command line string as a command and runs it through the async API, either with a
 * callback or by waiting for the answer. Both paths pass on only the first result line of the
 * returned holder. The blocking path also turns an "error" line with id 256 into a
 * TS3ClientNoCommandException, while the callback path hands any first line on unchecked.
 */
package net.draravo.ts3clientapi.implementation.command;

import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.api.command.ITS3ClientCommandPipeline;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientNoCommandException;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResult;

/**
 * Sends a raw command line on the selected tab and gives back the result of the answer's first
 * line.
 */
public class TS3ClientCommandPipeline implements ITS3ClientCommandPipeline {

    private final ITS3ClientAsyncAPI asyncAPI;

    public TS3ClientCommandPipeline(ITS3ClientAsyncAPI asyncAPI) {
        this.asyncAPI = asyncAPI;
    }

    @Override
    public void requestCommandAsync(String commandLine, Consumer<ITS3ClientCommandResult> callback) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException {
        ITS3ClientCommand command = () -> commandLine;
        // The callback gets only the first parsed line and sees error lines as they are, because
        // no id check is made here.
        this.asyncAPI.executeCommandAsync(command, holder -> callback.accept(holder.getResults().get(0)));
    }

    @Override
    public TS3ClientCommandResult requestCommandSync(String commandLine) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException {
        ITS3ClientCommand command = () -> commandLine;
        // An empty result list makes get(0) throw IndexOutOfBoundsException before the error check
        // runs.
        ITS3ClientCommandResult result = this.asyncAPI.executeCommandSync(command).getResults().get(0);
        // error id=256: the client knows no such command
        if (result.getResults().containsKey("error") && result.getInt("id") == 256) {
            throw new TS3ClientNoCommandException(commandLine);
        }
        return (TS3ClientCommandResult) result;
    }
}
