/*
 * Carries one row of a channel group list notification. NotifyChannelGroupListListener reads only
 * the handler id, group id and name from it, and uses them to add a ChannelGroup to the tab whose
 * ID matches.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;

/**
 * Each instance holds one set of channel group values, bound by the keys named in the annotations.
 */
public class NotifyChannelGroupList extends TS3ClientNotifyEvent {

    /**
     * The listener compares this with each tab's ID, so a group is added only to the tab of this
     * handler.
     */
    @EventParameter("schandlerid")
    private int schandlerId;

    /**
     * The listener adds nothing when the tab already holds a group with this id, so repeated rows
     * leave one entry.
     */
    @EventParameter("cgid")
    private int channelGroupId;

    @EventParameter("name")
    private String channelGroupName;

    @EventParameter("type")
    private int channelGroupType;

    @EventParameter("iconid")
    private int channelGroupIconId;

    @EventParameter("savedb")
    private int channelGroupSaveDb;

    public NotifyChannelGroupList() {
    }

    public int getSchandlerId() {
        return schandlerId;
    }

    public int getChannelGroupId() {
        return channelGroupId;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }

    public int getChannelGroupType() {
        return channelGroupType;
    }

    public int getChannelGroupIconId() {
        return channelGroupIconId;
    }

    public int getChannelGroupSaveDb() {
        return channelGroupSaveDb;
    }
}
