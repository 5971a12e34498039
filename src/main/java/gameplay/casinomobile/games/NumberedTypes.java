package gameplay.casinomobile.games;

/**
 * Bet types "1" to "n", named in that order: the code of type t is the base plus t, and a code
 * out of range has the name the game gives unknown codes (null or -1).
 */
public abstract class NumberedTypes extends BetTypes {

    private final int base;
    private final int[] names;
    private final Integer unknown;

    protected NumberedTypes(int base, int[] names, Integer unknown) {
        this.base = base;
        this.names = names;
        this.unknown = unknown;
    }

    @Override
    public int typeToName(String type) {
        return names[Integer.parseInt(type) - 1];
    }

    @Override
    public int typeToCode(String type) {
        return base + Integer.parseInt(type);
    }

    @Override
    public Integer codeToName(int code) {
        int index = code - base - 1;
        return index >= 0 && index < names.length ? names[index] : unknown;
    }
}
