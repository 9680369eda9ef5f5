package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IServerTab;

/**
 * The annotations give no key name but for invokreruid; the other lower-case field names are the
 * keys.
 */
public class NotifyTextMessage extends TS3ClientNotifyEvent{

    @EventParameter
    private int schandlerid;

    @EventParameter
    private int targetmode;

    @EventParameter
    private String msg;

    @EventParameter
    private int invokerid;

    @EventParameter
    private String invokername;

    /**
     * The field and its getter both keep the spelling invokreruid; the key is invokeruid.
     */
    @EventParameter("invokeruid")
    private String invokreruid;

    @EventParameter
    private int target;

    /**
     * Returns the tab for schandlerid, fetched anew on each call; this event offers no client
     * lookup.
     */
    public IServerTab getTab() {
        return this.getAsyncAPI().getServerTab(schandlerid);
    }

    public int getSchandlerid() {
        return schandlerid;
    }

    public int getTargetmode() {
        return targetmode;
    }

    public String getMsg() {
        return msg;
    }

    public int getInvokerid() {
        return invokerid;
    }

    public String getInvokername() {
        return invokername;
    }

    public String getInvokreruid() {
        return invokreruid;
    }

    public int getTarget() {
        return target;
    }
}
