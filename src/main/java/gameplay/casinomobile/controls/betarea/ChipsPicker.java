/*
 * Vertical list of chips built from a caller's array of values. list keeps only the values Chip
 * accepts and installs a new adapter, which creates and caches one Chip per position. list must
 * run before clearChipSelection or getSmallestChip, because both read the adapter it creates.
 */
package gameplay.casinomobile.controls.betarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ChipsPicker extends ListView {
  private ChipsAdapter chipsAdapter;

  public ChipsPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Keeps the input order and drops values not in Chip.CHIPS; for example, {1, 3, 5} keeps 1 and
   * 5.
   */
  private ArrayList<Double> ensure(double[] chips) {
    ArrayList<Double> accepted = new ArrayList<Double>(chips.length);
    for (double chip : chips) {
      if (Chip.available(chip)) accepted.add(chip);
    }

    return accepted;
  }

  public void clearChipSelection() {
    for (Chip chip : chipsAdapter.getViewList()) chip.showBackground(false);
  }

  public Double getSmallestChip() {
    // Returns the first accepted value, which is the smallest only if the caller's array is
    // ascending. Throws if no value was accepted.
    return (Double)chipsAdapter.getItem(0);
  }

  public void list(double[] chips) {
    chipsAdapter = new ChipsAdapter(ensure(chips));
    setAdapter(chipsAdapter);
  }

  private class ChipsAdapter extends BaseAdapter {
    private ArrayList<Double> chips;
    private ArrayList<Chip> views;

    public ChipsAdapter(ArrayList<Double> chips) {
      this.chips = chips;
      this.views = new ArrayList<Chip>();
    }

    @Override
    public int getCount() {
      return chips.size();
    }

    @Override
    public Object getItem(int position) {
      return chips.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Chip chip;
      // Adding at index position works only when position equals the cache size, so positions must
      // first be requested in order. convertView is ignored, and cached chips are returned as they
      // are.
      if (position >= views.size()) {
        chip = new Chip(getContext(), chips.get(position));
        chip.setClickable(false);
        chip.setFocusable(false);
        views.add(position, chip);
        // The first chip is shown as selected when it is created.
        if (position == 0) chip.showBackground(true);
      } else {
        chip = views.get(position);
      }

      return chip;
    }

    public ArrayList<Chip> getViewList() {return views;}
  }
}
