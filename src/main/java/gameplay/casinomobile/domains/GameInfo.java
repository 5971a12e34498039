package gameplay.casinomobile.domains;

import gameplay.casinomobile.domains.messages.BetTypeLimit;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.games.BetTypes;
import gameplay.casinomobile.utils.Configuration;

import org.codehaus.jackson.JsonNode;

/**
 * The state of the table being played: its round, the bet status and the bet-type limits.
 */
public class GameInfo {
    public static final int START_BET = 1;
    public static final int STOP_BET = 2;
    public static final int FINISH = 3;

    public int tableId;
    /** The game kind (the link type of games.BetTypes), sent as "game" with bet-history searches. */
    public int gameID;
    public int status;
    public long roundId;
    public int shoeIndex;
    public int roundIndex;
    public int tick;
    public BetTypeLimit[] betTypeLimits;

    private BetTypes types;

    public GameInfo(BetTypes types, int tableId, int linkType) {
        this.types = types;
        this.tableId = tableId;
        this.gameID = linkType;
    }

    /**
     * Takes the round state from a "lastround" message: status, roundid, shoe and round.
     */
    public void initWith(Message lastround) {
        JsonNode content = lastround.content;
        status = content.path("status").asInt();
        if (content.has("roundid")) roundId = content.get("roundid").asLong();
        if (content.has("shoe")) shoeIndex = content.get("shoe").asInt();
        if (content.has("round")) roundIndex = content.get("round").asInt();
    }

    /**
     * The limit of a bet type ("1" banker, ...), or null when the table has none for it.
     */
    public BetTypeLimit getLimits(String betType) {
        if (betTypeLimits == null) return null;
        int code = types.typeToCode(betType);
        for (BetTypeLimit limit : betTypeLimits) {
            if (limit.code == code) return limit;
        }
        return null;
    }

    public int typeToName(String type) {
        return types.typeToName(type);
    }

    public Integer codeToName(int code) {
        return types.codeToName(code);
    }

    /**
     * The table's video stream in the studio picked when the table opened, given to the
     * VideoPlayer.
     */
    public String videoUri() {
        return Configuration.selectStudio + "/" + tableId;
    }
}
