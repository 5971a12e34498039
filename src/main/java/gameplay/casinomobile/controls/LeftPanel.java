/*
 * Side panel for choosing a bet chip: the constructor inflates the layout for the current theme,
 * binds the picker, menu button and selection image, and clears the image. A tap in chipsPicker
 * clears the picker's selection, stores the tapped view as selectedChip, shows its drawable in
 * chipSelection, turns on its background and plays a sound. initSelectedChip instead builds a new
 * Chip from a value.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.Chip;
import gameplay.casinomobile.controls.betarea.ChipsPicker;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.utils.Configuration;

public class LeftPanel extends LinearLayout {

    @BindView(R.id.chips_picker) public ChipsPicker chipsPicker;
    @BindView(R.id.btn_menu) public ImageButton menuButton;
    @BindView(R.id.chipSelection)
    public ImageView chipSelection;

    public Chip selectedChip;

    public LeftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, Configuration.newTheme() ? R.layout.view_left_panel_grey : R.layout.view_left_panel, this);
        ButterKnife.bind(this);
        chipSelection.setImageDrawable(null);

        chipsPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                chipsPicker.clearChipSelection();
                // The tapped item view is cast to Chip, so every picker item must be a Chip.
                selectedChip = (Chip)view;
                chipSelection.setImageDrawable(selectedChip.getDrawable());
                selectedChip.showBackground(true);
                SoundManager.play(R.raw.sfx_chip_selected);
            }
        });
    }

    public void initSelectedChip(Double defaultValue) {
        // A null defaultValue throws on unboxing; the new chip is only stored and shown, never
        // added to chipsPicker.
        selectedChip = new Chip(getContext(), defaultValue.doubleValue());
        chipSelection.setImageDrawable(selectedChip.getDrawable());
    }
}
