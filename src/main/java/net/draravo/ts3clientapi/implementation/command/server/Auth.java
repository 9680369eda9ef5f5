/*
 * Holds an API key and builds the auth command text from it; for example, key abc gives auth
 * apikey=abc.
 */
package net.draravo.ts3clientapi.implementation.command.server;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;

public class Auth implements ITS3ClientCommand {
    public String getCommandLine() {
        // String.format turns a null key into the text null.
        return String.format("auth apikey=%s", this.apiKey);
    }

    private final String apiKey;

    public Auth(String apiKey) {
        this.apiKey = apiKey;
    }
}
