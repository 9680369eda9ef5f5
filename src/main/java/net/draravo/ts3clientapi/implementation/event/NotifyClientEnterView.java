/*
 * Holds the parameters of one notification as fields. Each field's @EventParameter annotation ties
 * it to a key such as clid or client_nickname, and plain getters expose the values. Two methods go
 * beyond the stored values: getServerTab asks the async API for the tab that matches schandlerId,
 * and getClient looks up clientId in that tab's client registry. getClient returns null when no
 * tab is found. The class never assigns its fields itself.
 */
package net.draravo.ts3clientapi.implementation.event;

import net.draravo.ts3clientapi.api.event.EventParameter;
import net.draravo.ts3clientapi.api.event.TS3ClientNotifyEvent;
import net.draravo.ts3clientapi.api.model.IClient;
import net.draravo.ts3clientapi.api.model.IServerTab;

public class NotifyClientEnterView extends TS3ClientNotifyEvent {
    
    /**
     * Handler id that getServerTab passes to the async API; getClient depends on it through
     * getServerTab.
     */
    @EventParameter("schandlerid")
    private int schandlerId;
    
    /**
     * Taken from key cfid and held apart from channelId, which comes from ctid.
     */
    @EventParameter("cfid")
    private int fromChannelId;
    
    @EventParameter("ctid")
    private int channelId;
    
    /**
     * The id that getClient passes to the tab's client registry.
     */
    @EventParameter("clid")
    private int clientId;
    
    @EventParameter("client_unique_identifier")
    private String clientUUID;
    
    @EventParameter("client_nickname")
    private String clientName;
    
    /**
     * The mute, hardware, recording, away, talker and similar values are held as raw ints, not
     * booleans, so callers compare them as numbers.
     */
    @EventParameter("client_input_muted")
    private int clientInputMuted;
    
    @EventParameter("client_output_muted")
    private int clientOutputMuted;
    
    @EventParameter("client_outputonly_muted")
    private int clientOutputOnlyMuted;
    
    @EventParameter("client_input_hardware")
    private int clientInputHardware;
    
    @EventParameter("client_output_hardware")
    private int clientOutputHardware;
    
    /**
     * Text keys such as client_meta_data keep the raw string, and a field that is never assigned
     * stays null.
     */
    @EventParameter("client_meta_data")
    private String clientMetaData;
    
    @EventParameter("client_is_recording")
    private int clientRecording;
    
    @EventParameter("client_database_id")
    private int clientDatabaseId;
    
    @EventParameter("client_channel_group_id")
    private int channelGroupId;
    
    /**
     * Held as one String; this class does not split it into separate group ids.
     */
    @EventParameter("client_servergroups")
    private String clientServerGroups;
    
    @EventParameter("client_away")
    private int clientAway;
    
    @EventParameter("client_away_message")
    private String clientAwayMessage;
    
    @EventParameter("client_type")
    private int clientType;
    
    @EventParameter("client_flag_avatar")
    private String clientFlagAvatar;
    
    @EventParameter("client_talk_power")
    private int clientTalkPower;
    
    @EventParameter("client_talk_request")
    private int clientTalkPowerRequested;
    
    @EventParameter("client_talk_request_msg")
    private String clientTalkPowerRequestedMsg;
    
    @EventParameter("client_description")
    private String clientDescription;
    
    @EventParameter("client_is_talker")
    private int clientIsTalker;
    
    @EventParameter("client_is_priority_speaker")
    private int clientPrioritySpeaker;
    
    @EventParameter("client_nickname_phonetic")
    private String clientNickNamePhoenetic;
    
    /**
     * The icon id is text here, while the server group event stores its iconid as an int.
     */
    @EventParameter("client_icon_id")
    private String iconId;
    
    @EventParameter("client_is_channel_commander")
    private int clientChannelCommander;
    
    @EventParameter("client_country")
    private String clientCountry;
    
    /**
     * The reason id is an int here, while the moved event holds its reasonid as a String.
     */
    @EventParameter("reasonid")
    private int reasonId;
    
    @EventParameter("client_badges")
    private String clientBadges;
     
    /**
     * Key client_bxdges is separate from client_badges above, and each fills its own field and
     * getter.
     */
    @EventParameter("client_bxdges")
    private String clientLabyBadges;

    /**
     * Leaves every field at its default, 0 for ints and null for Strings, until a value is
     * assigned.
     */
    public NotifyClientEnterView() {
    }

    /**
     * Asks the async API on every call and does not cache the tab, so the result can be null.
     */
    public IServerTab getServerTab(){
        return this.getAsyncAPI().getServerTab(this.schandlerId);
    }

    /**
     * Returns null when no tab exists for schandlerId. Otherwise it fetches the tab a second time
     * and returns what the client registry gives for clientId.
     */
    public IClient getClient(){
        if(this.getServerTab() == null){
            return null;
        }

        return this.getServerTab().getClientRegistry().getClientByID(this.clientId);
    }

    
    
    public int getSchandlerId() {
        return schandlerId;
    }

    
    public int getFromChannelId() {
        return fromChannelId;
    }

    
    public int getChannelId() {
        return channelId;
    }

    
    public int getClientId() {
        return clientId;
    }

    
    public String getClientUUID() {
        return clientUUID;
    }

    
    public String getClientName() {
        return clientName;
    }

    
    public int getClientInputMuted() {
        return clientInputMuted;
    }

    
    public int getClientOutputMuted() {
        return clientOutputMuted;
    }

    
    public int getClientOutputOnlyMuted() {
        return clientOutputOnlyMuted;
    }

    
    public int getClientInputHardware() {
        return clientInputHardware;
    }

    
    public int getClientOutputHardware() {
        return clientOutputHardware;
    }

    
    public String getClientMetaData() {
        return clientMetaData;
    }

    
    public int getClientRecording() {
        return clientRecording;
    }

    
    public int getClientDatabaseId() {
        return clientDatabaseId;
    }

    
    public int getChannelGroupId() {
        return channelGroupId;
    }

    
    public String getClientServerGroups() {
        return clientServerGroups;
    }

    
    public int getClientAway() {
        return clientAway;
    }

    
    public String getClientAwayMessage() {
        return clientAwayMessage;
    }

    
    public int getClientType() {
        return clientType;
    }

    
    public String getClientFlagAvatar() {
        return clientFlagAvatar;
    }

    
    public int getClientTalkPower() {
        return clientTalkPower;
    }

    
    public int getClientTalkPowerRequested() {
        return clientTalkPowerRequested;
    }

    
    public String getClientTalkPowerRequestedMsg() {
        return clientTalkPowerRequestedMsg;
    }

    
    public String getClientDescription() {
        return clientDescription;
    }

    
    public int getClientIsTalker() {
        return clientIsTalker;
    }

    
    public int getClientPrioritySpeaker() {
        return clientPrioritySpeaker;
    }

    
    public String getClientNickNamePhoenetic() {
        return clientNickNamePhoenetic;
    }

    
    public String getIconId() {
        return iconId;
    }

    
    public int getClientChannelCommander() {
        return clientChannelCommander;
    }

    
    public String getClientCountry() {
        return clientCountry;
    }

    
    public int getReasonId() {
        return reasonId;
    }

    
    public String getClientBadges() {
        return clientBadges;
    }

    
    public String getClientLabyBadges() {
        return clientLabyBadges;
    }
}
