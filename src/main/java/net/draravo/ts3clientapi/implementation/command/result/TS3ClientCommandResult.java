/*
 * Holds one answer line together with its parsed key-value map. Every typed getter reads through
 * getResult, so all of them share the same lookup and error wrapping. A missing key yields 0 from
 * getInt, "" from getString, and false from both boolean getters.
 */
package net.draravo.ts3clientapi.implementation.command.result;

import java.util.Map;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.exception.command.TS3ClientMalformedCommandArgumentException;

public class TS3ClientCommandResult implements ITS3ClientCommandResult {

    private final String line;
    private final Map<String, String> results;

    public TS3ClientCommandResult(String line, Map<String, String> results) {
        this.line = line;
        this.results = results;
    }

    @Override
    public String getResult(String key) throws TS3ClientMalformedCommandArgumentException {
        // A ClassCastException raised by the lookup is rethrown as
        // TS3ClientMalformedCommandArgumentException naming the key.
        try {
            return this.results.get(key);
        } catch (ClassCastException ex) {
            throw new TS3ClientMalformedCommandArgumentException(key);
        }
    }

    @Override
    public boolean getBoolean(String key) throws TS3ClientMalformedCommandArgumentException {
        // Boolean.valueOf gives true only for "true" in any letter case, so "1" and a missing key
        // both give false.
        return Boolean.valueOf(this.getResult(key));
    }

    @Override
    public boolean getBooleanByInt(String key) throws TS3ClientMalformedCommandArgumentException {
        // Only the value "1" counts as true. A missing key reads as 0, and a value such as "2"
        // also gives false.
        return this.getInt(key) == 1;
    }

    @Override
    public int getInt(String key) throws TS3ClientMalformedCommandArgumentException {
        String attribute = this.getResult(key);

        if (attribute != null) {
            // A value that is not a decimal number, such as "abc", makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            return Integer.valueOf(attribute);
        }

        // A missing key returns 0, so it cannot be told apart from a stored "0".
        return 0;
    }

    @Override
    public String getString(String key) throws TS3ClientMalformedCommandArgumentException {
        String attribute = this.getResult(key);

        if (attribute != null) {
            return attribute;
        }

        return "";
    }

    @Override
    public String getLine() {
        return this.line;
    }

    @Override
    public Map<String, String> getResults() {
        // Returns the map this object holds, not a copy, so changes made through it alter this
        // result.
        return this.results;
    }
}
