/*
 * A dice table whose card hooks do nothing and whose createGameInfo, createResult and getLayout
 * return null, null and 0. The video switches between the video placeholder's size during betting
 * (startBet, commitSucceed) and a larger zoomed frame after stopBet, and resizeVirtualDesk scales
 * the desk in step with it. The bet area is placed over betareaPlaceholder on each layout pass
 * until the game exits, and the countdown is repositioned on every tick. exit nulls the bound
 * views, so layout work after that depends on the isGameExit check.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.trends.ResultsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.utils.Configuration;

import org.codehaus.jackson.node.ObjectNode;

public class GameWithDice extends Game {

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.video_placeholder)
    public Space videoPlaceholder;
    @BindView(R.id.betarea_placeholder)
    public Space betareaPlaceholder;
    @BindView(R.id.virtual_panel)
    public RelativeLayout desk;

    public GameWithDice(Context context, int tableId) {
        super(context, tableId);
    }

    @Override
    public void clearCard(ClearCardMessage message) {

    }

    @Override
    public void commitSucceed(GameResult result) {
        // After the base handling the video shrinks back to the placeholder.
        super.commitSucceed(result);
        resizeVideo(false);
    }

    @Override
    protected GameInfo createGameInfo(int tableId) {
        return null;
    }

    @Override
    public GameResult createResult(ObjectNode object) {
        return null;
    }

    @Override
    public void deal(DealMessage message) {

    }

    @Override
    public void enter() {
        // setupBetArea and setupLayout run after super.enter and read view sizes, which are 0
        // until the views are laid out.
        super.enter();
        setupBetArea();
        setupLayout();
    }

    @Override
    public void exit() {
        // The four bound views are dropped after the base exit; onLayout checks isGameExit before
        // using them.
        super.exit();
        container = null;
        videoPlaceholder = null;
        betareaPlaceholder = null;
        desk = null;
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!isGameExit){
            setBetAreaLayout();
        }
    }

    @Override
    public void resetCounter() {

    }

    /**
     * Zoomed, the video spans the container width and its height minus half the bet placeholder
     * height minus 5; container 800 high with a 301-high placeholder gives 800 - 150 - 5 = 645,
     * using integer division. Unzoomed, it takes the placeholder's size and sits at container left
     * plus placeholder left.
     */
    protected void resizeVideo(Boolean zoom) {
        android.widget.RelativeLayout.LayoutParams videoLayout;

        if (zoom) {
            videoLayout = new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() - betareaPlaceholder.getHeight() / 2 - 5);
            videoLayout.leftMargin = container.getLeft();
        } else {
            videoLayout = new RelativeLayout.LayoutParams(videoPlaceholder.getWidth(), videoPlaceholder.getHeight());
            videoLayout.leftMargin = container.getLeft() + videoPlaceholder.getLeft();
        }
        videoPlayer.setLayoutParams(videoLayout);
        ba.resizeBetArea(zoom);
        resizeVirtualDesk(zoom);
    }

    protected void resizeVirtualDesk(Boolean zoom) {
        // A top-left pivot makes scaling grow from the desk's corner, so the translation alone
        // decides where that corner lands.
        desk.setPivotX(0);
        desk.setPivotY(0);

        if (zoom) {
            desk.setScaleX(1);
            desk.setScaleY(1);
            desk.setLeft(container.getLeft());
            desk.setTop(0);
            desk.setTranslationX(0);
            desk.setTranslationY(0);
        } else {
            // The scale maps the zoomed desk onto the placeholder: a placeholder 400 wide in a
            // 1000-wide container gives 0.4. The height uses the same zoomed-height expression
            // as resizeVideo.
            float scaleX = ((float) videoPlaceholder.getWidth()) / container.getWidth();
            float scaleY = ((float) videoPlaceholder.getHeight()) / (container.getHeight() - betareaPlaceholder.getHeight() / 2 - 5);

            desk.setScaleX(scaleX);
            desk.setScaleY(scaleY);
            desk.setLeft(container.getLeft());
            desk.setTop(0);
            // Shifts the scaled desk by the placeholder's left so it lines up with the unzoomed
            // video.
            desk.setTranslationX(videoPlaceholder.getLeft());
            desk.setTranslationY(0);
        }
    }

    protected void setBetAreaLayout() {
        // The bet area takes the placeholder's top, width and height, offset by container left;
        // container left 20, placeholder top 500, width 600, height 300 gives left 20, top 500,
        // right 620, bottom 800.
        betArea.layout(container.getLeft(), betareaPlaceholder.getTop(), betareaPlaceholder.getWidth() + container.getLeft(), betareaPlaceholder.getHeight() + betareaPlaceholder.getTop());
    }

    @Override
    public void setGameInfo(GameInfo info) {
        // Stores the info and passes it to trendsPanel only.
        gameInfo = info;
        trendsPanel.setGameInfo(info);
    }

    protected void set_tick_position() {
        // The countdown's bottom lines up with the placeholder's bottom: placeholder height 400
        // and countdown height 60 give 340.
        countdown.setTranslationY(videoPlaceholder.getHeight() - countdown.getHeight());
        if (desk.getVisibility() == View.VISIBLE && gameInfo.tableId != 8) {
            countdown.setTranslationX(videoPlayer.getLeft() - countdown.getWidth());
        } else {
            // With video left 300, width 400 and countdown width 60, X becomes 300 - 200 - 30 =
            // 70.
            countdown.setTranslationX(videoPlayer.getLeft() - videoPlayer.getWidth() / 2 - countdown.getWidth() / 2);
        }
    }

    @Override
    protected void setupBetAreas() {

    }

    protected void setupLayout() {
        // Only the new theme replaces the bet area background.
        if (Configuration.newTheme()) {
            this.betArea.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_bg_green));
        }
        android.widget.RelativeLayout.LayoutParams videoLayout = new RelativeLayout.LayoutParams(videoPlaceholder.getWidth(), videoPlaceholder.getHeight());
        videoLayout.leftMargin = container.getLeft() + videoPlaceholder.getLeft();
        videoPlayer.setLayoutParams(videoLayout);
        // The desk is laid out at the zoomed video size, then resizeVirtualDesk(false) scales it
        // down onto the placeholder.
        android.widget.RelativeLayout.LayoutParams desktopLayout = new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() - betareaPlaceholder.getHeight() / 2 - 5);
        desktopLayout.leftMargin = container.getLeft();
        desk.setLayoutParams(desktopLayout);
        resizeVirtualDesk(false);

        countdown.setTranslationY(videoPlaceholder.getHeight() - countdown.getHeight());
    }

    @Override
    protected void setupSummary() {
        summary = (SummaryNoHeader) findViewById(R.id.summary);
    }

    @Override
    protected void setupTrendsPanel() {
        trendsPanel = (ResultsPanel) findViewById(R.id.trends_panel);
    }

    @Override
    public void startBet() {
        super.startBet();
        // Betting shows the placeholder-sized video; stopBet below zooms it.
        resizeVideo(false);
    }

    @Override
    public void stopBet() {
        super.stopBet();
        resizeVideo(true);
    }

    @Override
    public void tick(int seconds) {
        super.tick(seconds);
        set_tick_position();
    }

    @Override
    protected void toggleVideo(boolean visibility) {
        super.toggleVideo(visibility);
        // The desk is hidden with INVISIBLE while video is shown, which also sends the countdown
        // down its centred branch.
        desk.setVisibility(visibility ? INVISIBLE : VISIBLE);
    }


}
