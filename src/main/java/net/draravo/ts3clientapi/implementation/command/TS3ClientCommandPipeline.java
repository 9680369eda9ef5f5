package net.draravo.ts3clientapi.implementation.command;

import java.util.function.Consumer;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommandPipeline;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientNoCommandException;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResult;

public class TS3ClientCommandPipeline implements ITS3ClientCommandPipeline {

    @Override
    public void requestCommandAsync(String commandLine, Consumer<ITS3ClientCommandResult> callback) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException {

    }

    @Override
    public TS3ClientCommandResult requestCommandSync(String commandLine) throws TS3ClientNoCommandException, TS3ClientMalformedCommandArgumentException {
        return null;
    }
}
