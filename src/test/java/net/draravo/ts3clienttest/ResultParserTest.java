/*
 * Checks TS3ClientCommandResultParser on raw ClientQuery text: pipes split items, lines end in
 * \n\r, values are unescaped, and a word without = maps to the empty string.
 */
package net.draravo.ts3clienttest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;
import net.draravo.ts3clientapi.implementation.command.result.TS3ClientCommandResultParser;

import org.junit.jupiter.api.Test;

class ResultParserTest {

    private final TS3ClientCommandResultParser parser = new TS3ClientCommandResultParser();

    @Test
    void pipedItemsBecomeResultsWithUnescapedValuesAndTheStatusLineIsDropped() {
        // Two pipe-separated items plus the status line give three results; the nickname holds \s,
        // \p, \/ and \\, which become a space, a pipe, a slash and a backslash.
        ITS3ClientCommandResultHolder holder = this.parser.parse(
                "clid=1 client_nickname=Ann\\sLee\\p\\/\\\\x|clid=2 client_away_message=a\\nb\n\rerror id=0 msg=ok\n\r");

        List<ITS3ClientCommandResult> results = holder.getResults();
        assertEquals(3, results.size());
        assertEquals("Ann Lee|/\\x", results.get(0).getResults().get("client_nickname"));
        // getLine keeps the item's raw, still-escaped text, while getResults holds unescaped
        // values.
        assertEquals("clid=2 client_away_message=a\\nb", results.get(1).getLine());
        // The status line counts as a result too; its bare word error maps to the empty string.
        assertEquals(Map.of("error", "", "id", "0", "msg", "ok"), results.get(2).getResults());

        List<ITS3ClientCommandResult> data = holder.getResultsWithoutErrorCode();
        assertEquals(2, data.size());
        assertEquals("a\nb", data.get(1).getResults().get("client_away_message"));
        // flatMap merges every result including the status line, so its id is reachable.
        assertEquals("0", holder.flatMap().get("id"));
    }

    @Test
    void aNotifyLineMapsItsNameToTheEmptyString() {
        Map<String, String> values = this.parser.parse("notifyclientpoke schandlerid=1 msg=hi\\sthere").flatMap();

        assertEquals(Map.of("notifyclientpoke", "", "schandlerid", "1", "msg", "hi there"), values);
    }

    @Test
    void escapeIsTheReverseOfUnescape() {
        // The sample holds a space, a pipe, a slash, a backslash, a newline and a tab, so escape
        // and unescape are each tested on all of them at once.
        String plain = "a b|c/d\\e\nf\tg";

        assertEquals("a\\sb\\pc\\/d\\\\e\\nf\\tg", TS3ClientCommandResultParser.escape(plain));
        assertEquals(plain, TS3ClientCommandResultParser.unescape(TS3ClientCommandResultParser.escape(plain)));
    }
}
