package gameplay.casinomobile.domains;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A table limit: its id, the bet range and the chip values offered with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Limit {
    public long id;
    public double min;
    public double max;
    public double[] chips;
}
