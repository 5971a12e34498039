package gameplay.casinomobile.games;

/**
 * Super Fan Tan takes the Fan Tan bets; the code of type n is 130000 plus n.
 */
public class SuperFantanTypes extends FantanTypes {

    public SuperFantanTypes() {
        super(130000);
    }
}
