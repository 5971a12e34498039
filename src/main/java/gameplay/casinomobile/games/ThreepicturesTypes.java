package gameplay.casinomobile.games;

import gameplay.casinomobile.R;

/**
 * Three Pictures bet types: for player p (1 to 3), "3p-2" the player beats the dealer, "3p-1"
 * pair plus, "3p" three pictures; "10" dealer pair plus. The code of type n is 60000 plus n; an
 * unknown code has no name (null).
 */
public class ThreepicturesTypes extends NumberedTypes {

    private static final int[] NAMES = {R.string.threepictures_player1,
            R.string.threepictures_pair_plus1, R.string.threepictures_three1,
            R.string.threepictures_player2, R.string.threepictures_pair_plus2,
            R.string.threepictures_three2, R.string.threepictures_player3,
            R.string.threepictures_pair_plus3, R.string.threepictures_three3,
            R.string.threepictures_dealer_pair_plus};

    public ThreepicturesTypes() {
        super(60000, NAMES, null);
    }
}
