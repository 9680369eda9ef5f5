package net.draravo.ts3clientapi.implementation.listener;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.api.event.ITS3ClientNotifyListener;
import net.draravo.ts3clientapi.api.model.IChannel;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.implementation.event.NotifyTextMessage;

public class NotifyTextMessageListener implements ITS3ClientNotifyListener<NotifyTextMessage> {

    @Override
    public void handle(ITS3ClientAsyncAPI clientAPI, NotifyTextMessage event) {

        // Target mode: 1 = private, 2 = channel, 3 = server
        switch (event.getTargetmode()){
            case 1:
                // The partner is the other side: the invoker when the own client is the target, the
                // target otherwise. If it is not in the registry, partner is null and reading its
                // fields throws.
                IClient ownClient = event.getTab().getClientRegistry().getOwnClient();
                IClient partner = event.getTab().getClientRegistry().getClientByID(
                        event.getTarget() == ownClient.getClientID() ? event.getInvokerid() : event.getTarget());
                event.getTab().getLogRegistry().logPrivateChat(event.getInvokerid(), event.getInvokername(), partner.getDatabaseId(), partner.getName(), event.getMsg());
                break;
            case 2:
                // Channel messages are logged under the own client's current channel, not a
                // channel carried by the event.
                IChannel channel = event.getTab().getClientRegistry().getOwnClient().getChannel();
                event.getTab().getLogRegistry().logChannelChat(event.getInvokerid(), event.getInvokername(), channel.getChannelID(), channel.getName(), event.getMsg());
                break;
            // Server messages carry no target, so only invoker and text are logged; other target
            // modes are ignored.
            case 3:
                event.getTab().getLogRegistry().logServerChat(event.getInvokerid(), event.getInvokername(), event.getMsg());
                break;
        }
    }
}
