/*
 * Groups the parsed lines of one answer. It can show them read-only, as copies with the status
 * keys stripped, or merged into one map. None of these views change the stored list.
 */
package net.draravo.ts3clientapi.implementation.command.result;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResult;
import net.draravo.ts3clientapi.api.command.result.ITS3ClientCommandResultHolder;

public class TS3ClientCommandResultHolder implements ITS3ClientCommandResultHolder {

    /**
     * The list passed to the constructor is stored as it is, so later changes to it show through
     * in every view.
     */
    private final List<ITS3ClientCommandResult> results;

    @Override
    public List<ITS3ClientCommandResult> getResults() {
        // A read-only view that blocks writes through it but still reflects changes made to the
        // backing list.
        return Collections.unmodifiableList(this.results);
    }

    @Override
    public List<ITS3ClientCommandResult> getResultsWithoutErrorCode() {
        // Works on copies, so the stored results keep their status keys.
        List<ITS3ClientCommandResult> results = this.results.stream()
                .map(result -> new TS3ClientCommandResult(result.getLine(), new HashMap<>(result.getResults())))
                .collect(Collectors.toCollection(CopyOnWriteArrayList::new));

        // The copy-on-write list's forEach walks a snapshot, so removing entries inside the loop
        // does not disturb it.
        results.forEach(result -> {
            result.getResults().remove("error");

            // "msg" is removed only when it equals "ok", so a failure message stays in the copy.
            if (result.getResults().get("msg") != null && result.getResults().get("msg").equals("ok")) {
                result.getResults().remove("msg");
            }

            result.getResults().remove("id");

            // For example, {error, id=0, msg=ok} ends up empty and is dropped, while {clid=3,
            // error, id=0, msg=ok} is kept as {clid=3}.
            if (result.getResults().size() == 0) {
                results.remove(result);
            }
        });

        return results;
    }

    @Override
    public Map<String, String> flatMap() {
        // Later lines overwrite earlier ones for the same key, so with two lines holding "clid"
        // the last value wins. ConcurrentHashMap takes no null keys or values, so a null in any
        // map makes putAll throw.
        Map<String, String> flatMap = new ConcurrentHashMap<>();

        this.results.forEach(result -> {
            flatMap.putAll(result.getResults());
        });

        return flatMap;
    }

    public TS3ClientCommandResultHolder(List<ITS3ClientCommandResult> results) {
        this.results = results;
    }
}
