package gameplay.casinomobile.controls.lobby;

import android.util.SparseArray;

import gameplay.casinomobile.domains.messages.Message;

import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;

/**
 * Results of each lobby table, oldest first, as sent by the server: the history message's
 * "value" array, then one commitsucceed content per round.
 */
public class LobbyHistory {
    private SparseArray<ArrayList<JsonNode>> histories = new SparseArray<>();

    public ArrayList<JsonNode> getTableHistory(int tableId) {
        ArrayList<JsonNode> results = histories.get(tableId);
        if (results == null) {
            results = new ArrayList<>();
            histories.put(tableId, results);
        }
        return results;
    }

    public void addTableHistory(Message message) {
        getTableHistory(message.tableId()).add(message.content);
    }

    public void setTableHistory(Message message) {
        ArrayList<JsonNode> results = getTableHistory(message.tableId());
        results.clear();
        for (JsonNode result : message.content.path("value")) {
            results.add(result);
        }
    }

    public void newshoe(int tableId) {
        getTableHistory(tableId).clear();
    }

    /**
     * Replaces the round with the same roundid and returns its index, or -1 when it is not held.
     */
    public int findAndReplace(Message message) {
        ArrayList<JsonNode> results = getTableHistory(message.tableId());
        long roundId = message.content.path("roundid").asLong();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).path("roundid").asLong() == roundId) {
                results.set(i, message.content);
                return i;
            }
        }
        return -1;
    }
}
