package gameplay.casinomobile.controls.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A row of dealt cards, one slot per position, in the order of the position list (default: the
 * odd positions, then the even ones). A card code is the suit then the rank ("t" = 10); its image
 * is the drawable full_card_large_<rank><suit>, a covered card shows full_card_large_back.
 */
public class FullCardsHolder extends LinearLayout {

    private ArrayList<Integer> positions = new ArrayList<>(Arrays.asList(5, 3, 1, 2, 4, 6));
    private final HashMap<Integer, String> codes = new HashMap<>();
    private final HashMap<Integer, Boolean> covered = new HashMap<>();
    private final HashMap<Integer, ImageView> slots = new HashMap<>();
    private boolean rotate;
    protected int cardHeight;

    public FullCardsHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardHeight = Configuration.toPixels(defaultCardHeightDp());
        buildSlots();
    }

    protected int defaultCardHeightDp() {
        return 60;
    }

    private void buildSlots() {
        removeAllViews();
        for (int pos : positions) {
            ImageView slot = slots.get(pos);
            if (slot == null) {
                slot = new ImageView(getContext());
                slot.setScaleType(ImageView.ScaleType.FIT_XY);
                slots.put(pos, slot);
            }
            LayoutParams lp = new LayoutParams(cardHeight * 2 / 3, cardHeight);
            lp.setMargins(2, 2, 2, 2);
            addView(slot, lp);
            slot.setRotation(rotate && pos >= 5 ? 90 : 0);
            show(pos);
        }
    }

    /**
     * Card height from the height of the space the cards get, lowered so that every position fits
     * the width of the holder's parent (once that is laid out).
     */
    public void setup(int height) {
        int width = ((View) getParent()).getWidth();
        cardHeight = width > 0 ? Math.min(height / 2, (width / positions.size() - 4) * 3 / 2) : height / 2;
        buildSlots();
    }

    public void setupPositionList(ArrayList<Integer> positionList) {
        positions = positionList;
        buildSlots();
    }

    /**
     * Third cards (positions 5 and 6) lie sideways.
     */
    public void setupRotate(boolean rotate) {
        this.rotate = rotate;
        buildSlots();
    }

    public void place(int pos, String card, boolean animate) {
        codes.put(pos, card);
        covered.put(pos, false);
        show(pos);
        ImageView slot = slots.get(pos);
        if (animate && slot != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            slot.startAnimation(fade);
        }
    }

    /**
     * The card counts as placed at once and is shown after delayMs (unless removed meanwhile).
     */
    public void placeWithDelay(final int pos, final String card, long delayMs) {
        codes.put(pos, card);
        covered.put(pos, false);
        if (delayMs <= 0) {
            show(pos);
            return;
        }
        ImageView slot = slots.get(pos);
        if (slot != null) slot.setVisibility(INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (card.equals(codes.get(pos))) show(pos);
            }
        }, delayMs);
    }

    public void coverup(int pos) {
        if (!exist(pos)) return;
        covered.put(pos, true);
        ImageView slot = slots.get(pos);
        if (slot != null && slot.getVisibility() == VISIBLE) show(pos);
    }

    public void open(int pos) {
        if (!exist(pos)) return;
        covered.put(pos, false);
        ImageView slot = slots.get(pos);
        if (slot != null && slot.getVisibility() == VISIBLE) show(pos);
    }

    public boolean exist(int pos) {
        return codes.containsKey(pos);
    }

    /**
     * "" when no card is at pos.
     */
    public String getCardCode(int pos) {
        return exist(pos) ? codes.get(pos) : "";
    }

    public void remove(int pos) {
        codes.remove(pos);
        covered.remove(pos);
        show(pos);
    }

    public void reset() {
        codes.clear();
        covered.clear();
        for (int pos : slots.keySet()) show(pos);
    }

    private void show(int pos) {
        ImageView slot = slots.get(pos);
        if (slot == null) return;
        if (!exist(pos)) {
            slot.setImageDrawable(null);
            slot.setVisibility(INVISIBLE);
            return;
        }
        String name = Boolean.TRUE.equals(covered.get(pos)) ? "full_card_large_back" : imageName(codes.get(pos));
        slot.setImageResource(getResources().getIdentifier(name, "drawable", getContext().getPackageName()));
        slot.setVisibility(VISIBLE);
    }

    static String imageName(String code) {
        String c = code.toLowerCase();
        String rank = c.length() > 1 ? String.valueOf(c.charAt(1)) : "";
        return "full_card_large_" + (rank.equals("t") ? "10" : rank) + (c.length() > 0 ? c.charAt(0) : "");
    }
}
