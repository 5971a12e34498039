package gameplay.casinomobile.domains;

/**
 * Super Fan Tan round: the Fan Tan flags and cards.
 */
public class SuperFantanResult extends FantanResult {

    public SuperFantanResult() {
    }

    public SuperFantanResult(String result) {
        super(result);
    }
}
