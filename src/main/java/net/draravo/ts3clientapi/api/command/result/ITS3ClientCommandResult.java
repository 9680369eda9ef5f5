/*
 * Read access to one parsed result entry. Values are looked up by key and returned raw, as the
 * whole map, or converted to boolean, int or string. The converting lookups declare a
 * malformed-argument exception, while getResults and getLine declare none.
 */
package net.draravo.ts3clientapi.api.command.result;

import java.util.Map;

import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;

public interface ITS3ClientCommandResult {

    String getResult(String key) throws TS3ClientMalformedCommandArgumentException;
    Map<String, String> getResults();

    boolean getBoolean(String key) throws TS3ClientMalformedCommandArgumentException;
    boolean getBooleanByInt(String key) throws TS3ClientMalformedCommandArgumentException;

    int getInt(String key) throws TS3ClientMalformedCommandArgumentException;

    String getString(String key) throws TS3ClientMalformedCommandArgumentException;

    String getLine();

}
