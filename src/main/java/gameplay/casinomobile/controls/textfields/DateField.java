package gameplay.casinomobile.controls.textfields;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A day picked for a report search; a tap asks for a date picker (see ReportDialog).
 */
public class DateField extends TextView {
    public Time time = new Time();

    public DateField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Sets the day to today plus dayOffset days (-1 is yesterday).
     */
    public void prepare(int dayOffset) {
        Time day = new Time();
        day.setToNow();
        day.monthDay += dayOffset;
        day.normalize(true);
        setDate(day.year, day.month, day.monthDay);
    }

    /**
     * month is 0-based, as the date picker gives it.
     */
    public void setDate(int year, int month, int day) {
        time.set(0, 0, 0, day, month, year);
        time.normalize(true);
        setText(time.format("%Y-%m-%d"));
    }

    public long toStartOfDayMillis() {
        Time start = new Time(time);
        start.set(0, 0, 0, time.monthDay, time.month, time.year);
        return start.toMillis(true);
    }

    public long toEndOfDayMillis() {
        Time end = new Time(time);
        end.set(59, 59, 23, time.monthDay, time.month, time.year);
        return end.toMillis(true) + 999;
    }
}
