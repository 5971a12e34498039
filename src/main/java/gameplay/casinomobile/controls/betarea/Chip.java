/*
 * Image button for one chip denomination. The image is a drawable looked up by a name built from
 * the value and the table flag, and the button is drawn as a fixed square whose size depends on
 * that flag. CHIPS lists the accepted denominations, and showBackground switches an animated
 * selection background on or off.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;

public class Chip extends ImageButton {
  private static final String TAG = "Chip";

  /**
   * Ordered from largest to smallest. available compares with exact double equality, so a value
   * must equal one of these literals exactly to be accepted.
   */
  public static final double[] CHIPS =
      { 100000000, 50000000, 10000000, 5000000, 1000000, 500000,
          100000, 50000, 10000, 5000, 1000, 500, 100, 50, 25, 10, 5, 1, 0.5, 0.1 };

  private int resourceId;
  public BigDecimal value;
  private int size;
  /**
   * Size in dp for table chips, converted through Configuration.toPixels. The four-argument
   * constructor sets it before initialize runs.
   */
  private int chipSize = 60;
  private AnimationDrawable animation;

  public Chip(Context context, double value) {
    super(context);
    this.initialize(context, value, false);
  }

  public Chip(Context context, double value, boolean tableChip) {
    super(context);
    this.initialize(context, value, tableChip);
  }

  public Chip(Context context, double value, boolean tableChip, int chipSize){
    super(context);
    this.chipSize = chipSize;
    this.initialize(context, value, tableChip);
  }

  public static boolean available(double value) {
    boolean available = false;
    for (double chip : CHIPS) {
      if (chip == value) {
        available = true;

        break;
      }
    }

    return available;
  }

  private void initialize(Context context, double value, boolean tableChip) {
    this.value = new BigDecimal(value);

    String name = nameOf(value, tableChip);
    // getIdentifier returns 0 when no drawable has that name. The error is only logged, and
    // resource 0 is still set on the view.
    resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    if (resourceId == 0) Log.e(TAG, String.format("invalidate value(%s) of chip", value));

    setImageResource(resourceId);
    setBackgroundColor(Color.TRANSPARENT);
    // Table chips scale to fit a chipSize dp square (60 by default). Other chips keep their
    // natural image size, centred in a 44 dp square.
    if(tableChip){
      setScaleType(ImageView.ScaleType.FIT_CENTER);
      size = Configuration.toPixels(chipSize);
    }else{
      setScaleType(ImageView.ScaleType.CENTER);
      size = Configuration.toPixels(44);
    }
  }

  private String nameOf(double value, boolean tableChip) {
    String name;
    if(tableChip){
      name = "chiptable";
    }else{
      name = "chip";
    }

    // Whole values give names such as chip100_off or chiptable5_off. Fractional values go through
    // %s and then have dots replaced, so 0.5 gives chip0_5_off.
    if (value == ((int) value)) {
      return String.format(name + "%d_off", (int) value);
    } else {
      name = name + String.format("%s_off", value);
      return name.replace(".", "_");
    }
  }

  @Override
  public Drawable getDrawable() {
    // Loads a new drawable from resourceId on each call instead of returning the view's current
    // one.
    return getContext().getResources().getDrawable(resourceId);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // Ignores the parent's constraints; the chip always measures as a size by size square.
    setMeasuredDimension(size, size);
  }

  public void showBackground(Boolean show) {
    if (show) {
      // Starts the selection animation. Passing false removes the background and drops the
      // animation reference.
      setBackgroundResource(R.drawable.chip_selection_animation);
      animation = (AnimationDrawable) getBackground();
      animation.start();
    } else {
      setBackgroundResource(0);
      animation = null;
    }
  }
}
