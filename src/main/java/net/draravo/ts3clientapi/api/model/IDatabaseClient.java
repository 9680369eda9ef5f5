/*
 * Empty marker type with no members; server groups return sets of it.
 */
package net.draravo.ts3clientapi.api.model;

public interface IDatabaseClient {


}
