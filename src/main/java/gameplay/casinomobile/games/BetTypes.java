/*
 * Holds one bet type mapper per game link type, registered once in a static initializer and
 * fetched with findTypes. Each subclass supplies the three conversions declared here: type string
 * to label, type string to code, and code to label.
 */
package gameplay.casinomobile.games;

import android.util.SparseArray;

public abstract class BetTypes {

    private static final SparseArray<BetTypes> types = new SparseArray<BetTypes>();

    static{
        // Link types 1, 101, 21, 201, 301 and 401 each get their own BaccaratTypes instance, so
        // all of them resolve bets the same way.
        types.put(1,new BaccaratTypes());
        types.put(2,new DragonTigerTypes());
        types.put(5,new SevenUpTypes());
        types.put(4,new RouletteTypes());
        types.put(3,new SicboTypes());
        types.put(101, new BaccaratTypes());
        types.put(7,new ColordiceTypes());
        types.put(9,new TambolaTypes());
        types.put(6,new ThreepicturesTypes());
        types.put(10,new FantanTypes());
        types.put(12,new Fabulous4Types());
        types.put(21, new BaccaratTypes());
        types.put(201, new BaccaratTypes());
        types.put(11,new SuperThreepicturesTypes());
        types.put(13,new SuperFantanTypes());
        types.put(301, new BaccaratTypes());
        types.put(401, new BaccaratTypes());
        types.put(14,new SuperHiloTypes());
    }

    public static BetTypes findTypes(int linkType) {
         // Returns null for a link type with no registration, for example 8.
         return types.get(linkType);
    }

    public abstract int typeToName(String type);

    public abstract int typeToCode(String type);

    public abstract Integer codeToName(int code);

}
