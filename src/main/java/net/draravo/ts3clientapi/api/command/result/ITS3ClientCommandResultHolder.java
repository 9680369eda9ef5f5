/*
 * Groups the parsed result entries of one response. They are offered as a full list, as a list
 * without the error-code entry, or merged into a single key-value map.
 */
package net.draravo.ts3clientapi.api.command.result;

import java.util.List;
import java.util.Map;

public interface ITS3ClientCommandResultHolder {

    List<ITS3ClientCommandResult> getResults();
    List<ITS3ClientCommandResult> getResultsWithoutErrorCode();

    Map<String, String> flatMap();

}
