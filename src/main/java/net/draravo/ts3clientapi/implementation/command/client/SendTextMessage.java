/*
 * Builds a text message command line from a target mode, a message and a target client id,
 * escaping only the message.
 */
package net.draravo.ts3clientapi.implementation.command.client;

import net.draravo.ts3clientapi.api.command.ITS3ClientCommand;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;

public class SendTextMessage implements ITS3ClientCommand {

    private int targetMode;

    private String msg;

    private int clientId;

    public SendTextMessage(int targetMode, String msg, int clientId) {
        this.targetMode = targetMode;
        this.msg = msg;
        this.clientId = clientId;
    }

    /**
     * This constructor leaves clientId at its default of 0, so getCommandLine sends "target=0".
     */
    public SendTextMessage(int targetMode, String msg) {
        this.targetMode = targetMode;
        this.msg = msg;
    }

    @Override
    public String getCommandLine() {
        // For example, targetMode 1 and clientId 8 give "sendtextmessage targetmode=1 msg=", then
        // the escaped message, then " target=8".
        return String.format("sendtextmessage targetmode=%s msg=%s target=%s", targetMode, TS3ClientCommandResultParser.escape(msg), clientId);
    }
}
