package net.draravo.ts3clientapi.implementation.command.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultParser;

/**
 * Splits a response into one result per "|"-separated item of each line and unescapes the values
 * by the client query rules; escape applies the same rules the other way for command values.
 */
public class TS3ClientCommandResultParser implements ITS3ClientCommandResultParser {

    // The character at an index of PLAIN is written as a backslash and the character at the same
    // index of ESCAPED.
    private static final String PLAIN = "\\/ |\n\r\t\013\f\007\b";
    /**
     * Both strings must stay the same length and aligned. A space sits at index 2 of PLAIN, so
     * "too loud" goes out as "too\sloud".
     */
    private static final String ESCAPED = "\\/spnrtvfab";

    @Override
    public ITS3ClientCommandResultHolder parse(String response) {
        List<ITS3ClientCommandResult> results = new ArrayList<>();

        // Splits on runs of CR and LF, so CRLF endings and empty lines yield no items.
        for (String line : response.split("[\r\n]+")) {
            if (line.isBlank()) {
                continue;
            }
            // A literal "|" inside a value travels as "\p", so only item separators are cut here.
            // trim keeps a leading space from making an empty key.
            for (String item : line.trim().split("\\|")) {
                // A word without "=" maps to the empty string, as the holder's flatMap refuses null.
                Map<String, String> values = new HashMap<>();
                // Escaped spaces are "\s", so a value stays in one word; a double space gives an
                // empty key.
                for (String word : item.split(" ")) {
                    // Only the first "=" splits, so "uid=abc=" gives key "uid" and value "abc=".
                    int separator = word.indexOf('=');
                    if (separator < 0) {
                        values.put(word, "");
                    } else {
                        // A repeated key keeps the last value.
                        values.put(word.substring(0, separator), unescape(word.substring(separator + 1)));
                    }
                }
                results.add(new TS3ClientCommandResult(item, values));
            }
        }

        // An empty or all-blank response gives a holder with no results.
        return new TS3ClientCommandResultHolder(results);
    }

    /**
     * A backslash becomes "\\" and a newline "\n"; a null value throws NullPointerException.
     */
    public static String escape(String value) {
        StringBuilder escaped = new StringBuilder();
        for (char character : value.toCharArray()) {
            int index = PLAIN.indexOf(character);
            if (index < 0) {
                escaped.append(character);
            } else {
                escaped.append('\\').append(ESCAPED.charAt(index));
            }
        }
        return escaped.toString();
    }

    public static String unescape(String value) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            // A trailing lone backslash is kept as it is, and an unknown escape such as "\x"
            // yields just "x".
            if (character == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                int index = ESCAPED.indexOf(next);
                plain.append(index < 0 ? next : PLAIN.charAt(index));
            } else {
                plain.append(character);
            }
        }
        return plain.toString();
    }
}
