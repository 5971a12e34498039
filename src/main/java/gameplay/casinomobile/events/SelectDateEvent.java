package gameplay.casinomobile.events;

import gameplay.casinomobile.controls.textfields.DateField;

/**
 * Asks for a date picker for a date field.
 */
public class SelectDateEvent {
    public DateField dateField;

    public SelectDateEvent(DateField dateField) {
        this.dateField = dateField;
    }
}
