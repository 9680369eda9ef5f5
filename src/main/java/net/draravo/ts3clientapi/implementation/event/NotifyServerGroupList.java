/*
 * Holds one server group's values from a notification, plus the handler id. These are the id,
 * name, type, icon id, savedb, sort id, name mode and three needed-power values, each bound to its
 * key by @EventParameter. All fields are single values, so one instance describes exactly one
 * group. getSelectedTab turns the handler id into a tab through the async API. The other methods
 * only return stored values.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyServerGroupList extends TS3ClientNotifyEvent {
    
    @EventParameter("schandlerid")
    private int schandlerId;

    /**
     * The group id comes from key sgid; as an int it reads 0 if never assigned.
     */
    @EventParameter("sgid")
    private int serverGroupId;

    @EventParameter("name")
    private String serverGroupName;

    @EventParameter("type")
    private int serverGroupType;

    /**
     * The icon id is an int here, while the client events keep client_icon_id as a String.
     */
    @EventParameter("iconid")
    private int serverGroupIconId;

    @EventParameter("savedb")
    private int serverGroupSaveDb;

    @EventParameter("sortid")
    private int serverGroupSortId;

    @EventParameter("namemode")
    private int serverGroupNameMode;

    /**
     * The three n_ keys fill the modify, member add and member remove needed-power fields, all
     * held as ints.
     */
    @EventParameter("n_modifyp")
    private int serverGroupNeededModifyPower;

    @EventParameter("n_member_addp")
    private int serverGroupNeededMemberAddPower;

    @EventParameter("n_member_removep")
    private int serverGroupNeededMemberRemovePower;

    public NotifyServerGroupList() {
    }

    /**
     * Asks the async API on every call, so repeated calls repeat the lookup.
     */
    public IServerTab getSelectedTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }
    
    public int getSchandlerId() {
        return schandlerId;
    }

    
    public int getServerGroupId() {
        return serverGroupId;
    }

    
    public String getServerGroupName() {
        return serverGroupName;
    }

    
    public int getServerGroupType() {
        return serverGroupType;
    }

    
    public int getServerGroupIconId() {
        return serverGroupIconId;
    }

    
    public int getServerGroupSaveDb() {
        return serverGroupSaveDb;
    }

    
    public int getServerGroupSortId() {
        return serverGroupSortId;
    }

    
    public int getServerGroupNameMode() {
        return serverGroupNameMode;
    }

    
    public int getServerGroupNeededModifyPower() {
        return serverGroupNeededModifyPower;
    }

    
    public int getServerGroupNeededMemberAddPower() {
        return serverGroupNeededMemberAddPower;
    }

    
    public int getServerGroupNeededMemberRemovePower() {
        return serverGroupNeededMemberRemovePower;
    }
}
