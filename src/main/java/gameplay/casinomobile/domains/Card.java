package gameplay.casinomobile.domains;

/**
 * A card code of two characters: the suit, then the rank ("1"/"a" ace, "2".."9", "t" ten,
 * "j", "q", "k").
 */
public class Card {
    private final String code;

    public Card(String code) {
        this.code = code;
    }

    /**
     * The rank, 1 to 13; 0 for a code that is not a card.
     */
    public int getValue() {
        if (code == null || code.length() < 2) return 0;
        char rank = Character.toLowerCase(code.charAt(1));
        if (rank >= '1' && rank <= '9') return rank - '0';
        switch (rank) {
            case 'a':
                return 1;
            case 't':
                return 10;
            case 'j':
                return 11;
            case 'q':
                return 12;
            case 'k':
                return 13;
        }
        return 0;
    }
}
