package gameplay.casinomobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of _secure/ajax/games/{PROVIDER}. The games are in responseData.games.
 */
public class GameResponse {
    @SerializedName("ResponseData")
    public Data responseData;

    public static class Data {
        public List<Game> games = new ArrayList<>();
    }
}
