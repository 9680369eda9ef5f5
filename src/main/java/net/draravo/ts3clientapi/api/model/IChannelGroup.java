/*
 * Group type for channels that adds nothing to the shared group contract.
 */
package net.draravo.ts3clientapi.api.model;

public interface IChannelGroup extends IGroup {

}
