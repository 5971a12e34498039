package gameplay.casinomobile.data.model;

/**
 * A slot game of a provider. imagePath is relative to the member site.
 */
public class Game {
    public String title;

    public String imagePath;
}
