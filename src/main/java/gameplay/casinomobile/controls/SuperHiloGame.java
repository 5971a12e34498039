/*
 * Runs a Super HiLo table screen whose layout changes with orientation. Several parent layout
 * steps run only in landscape, and portrait sizes the video, desk, card panel and bet area itself.
 * Dealt cards go to the bet area's card panel, and committed results go to the desk view cast to
 * SuperhiloCard. Bets of type "X" are refused, both on tap and on rebet, while the card panel
 * reports 7 as unavailable.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.basic.SuperhiloCard;
import gameplay.casinomobile.controls.betarea.ActionsManager;
import gameplay.casinomobile.controls.betarea.ChipsPileSimple;
import gameplay.casinomobile.controls.betarea.SuperHiloBetArea;
import gameplay.casinomobile.controls.trends.ResultsPanel;
import gameplay.casinomobile.controls.trends.TrendsPanel;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.RoundResults;
import gameplay.casinomobile.domains.SuperHiloResult;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.games.SuperHiloTypes;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SuperHiloGame extends GameWithDice {
	private SuperHiloBetArea hiloBa;

	public RelativeLayout cardsPanel;
	private SuperhiloCard holder;

	public SuperHiloGame(Context context, int tableId) {
		super(context, tableId);

		// The parent constructor must already have created betArea and desk, since both are cast
		// here.
		this.ba = (SuperHiloBetArea) this.betArea;
		hiloBa = (SuperHiloBetArea) this.betArea;
		holder = (SuperhiloCard) this.desk;
	}

	private void setupPortraitLayout() {
		View time = findViewById(R.id.time_field);
		int videoheight = 0;
		videoheight += time.getHeight();
		videoheight += summary.getHeight();
		videoheight += trendsPanel.getHeight();
		// height left for video and bet area
		int freeheight = getHeight() - videoheight;
		videoheight = (int) (freeheight / 2.5);

		// One params object is shared by the video player, the placeholder and the desk, so all
		// three take the same top margin and height.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer
				.getLayoutParams();
		layoutParams.topMargin = time.getHeight();
		layoutParams.height = videoheight;
		videoPlayer.setLayoutParams(layoutParams);
		videoPlaceholder.setLayoutParams(layoutParams);

		desk.setLayoutParams(layoutParams);

		// The cards panel is looked up here rather than bound, so cardsPanel stays null until the
		// portrait layout has run once.
		cardsPanel = (RelativeLayout) findViewById(R.id.cards_panel);
		layoutParams = (RelativeLayout.LayoutParams) cardsPanel
				.getLayoutParams();
		layoutParams.height = videoheight;
		cardsPanel.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) betArea.getLayoutParams();
		layoutParams.height = freeheight - videoheight;
		betArea.setLayoutParams(layoutParams);
	}

	@Override
	protected boolean additionRebetActionValidation(ActionsManager.SingleAction bet) {
		String code = bet.type;

		// Only a positive "X" amount is refused; a zero amount passes even when 7 is unavailable.
		if (!hiloBa.card_panel.is7available() && code.equals("X")
				&& bet.amount.compareTo(BigDecimal.ZERO) > 0) {
			String msg = getContext().getString(
					R.string.super_hilo_7_bet_not_available);
			showToast(msg);
			return false;
		}

		return true;
	}

	@Override
	public void commitSucceed(GameResult result) {
		super.commitSucceed(result);
		holder.show(result);
	}

	@Override
	protected GameInfo createGameInfo(int tableId) {
		return new GameInfo(new SuperHiloTypes(), tableId,
				14);
	}

	@Override
	public GameResult createResult(ObjectNode node) {
		SuperHiloResult result = new SuperHiloResult(node.get("result")
				.asText());
		result.table = gameInfo.tableId;
		result.roundId = node.get("roundid").asInt();
		result.shoe = node.get("shoe").asInt();
		result.round = node.get("round").asInt();
		result.cards = node.get("cards").asText();
		return result;
	}

	@Override
	public void deal(DealMessage message) {
		// Each card is placed directly on the card panel with true for the third argument; there
		// is no delay or cover-up step.
		hiloBa.card_panel.place(message.pos, message.card, true);
	}

	@Override
	public void enter() {
		super.enter();

		if (Configuration.landscapeOrientation()) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) betArea
					.getLayoutParams();
			// In landscape the bet area takes the placeholder's measured height, which is 0 if
			// layout has not yet happened.
			layoutParams.height = betareaPlaceholder.getHeight();
			betArea.setLayoutParams(layoutParams);
		} else {
			setupPortraitLayout();
		}
	}

	@Override
	public void exit() {
		super.exit();
		ba = null;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_superhilo;
	}

	@Override
	public void newShoe() {
		// A new shoe drops pending bet actions, disables betting and clears the cards, payouts and
		// desk.
		mActionsManager.clear();
		betArea.disable();

		hiloBa.card_panel.reset();
		hiloBa.clearPayouts();
		holder.reset();
	}

	@Override
	public void resetCounter() {
		holder.clear();
	}

	@Override
	protected void resizeVideo(Boolean zoom) {
		// In portrait the video is sized by setupPortraitLayout, so the parent's zoom resize is
		// skipped.
		if (Configuration.landscapeOrientation()) {
			super.resizeVideo(zoom);
		}
	}

	@Override
	protected void resizeVirtualDesk(Boolean zoom) {
		if (Configuration.landscapeOrientation()) {
			super.resizeVirtualDesk(zoom);
		}
	}

	@Override
	protected void setBetAreaLayout() {
		if (Configuration.landscapeOrientation()) {
			betArea.layout(0, betareaPlaceholder.getTop(),
					betareaPlaceholder.getWidth() + container.getLeft(),
					betareaPlaceholder.getHeight() + betareaPlaceholder.getTop());
		} else {
			// In portrait the bet area lays itself out, ignoring the placeholder bounds.
			ba.initLayout(0, 0, false);
		}
	}

	@Override
	protected void set_tick_position() {
		if (Configuration.landscapeOrientation()) {
			super.set_tick_position();
		}
	}

	@Override
	protected void setupBetListener(final String type, ImageView view) {
		final ChipsPileSimple chips = new ChipsPileSimple(view,
				ba);

		mActionsManager.registerSimple(type, chips);
		// Returns true for every event, so the view receives the full gesture. DOWN highlights the
		// bet type and UP either bets or shows the toast, then clears the highlight.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The same rule is applied in additionRebetActionValidation, so tapping and
					// rebetting refuse "X" alike.
					if (!hiloBa.card_panel.is7available() && type.equals("X")) {
						String msg = getContext().getString(
								R.string.super_hilo_7_bet_not_available);
						showToast(msg);
					} else {
						betOn(type, chips);
					}

					ba.highlight_ball("");
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ba.highlight_ball(type);
				}
				return true;
			}
		});
	}

	@Override
	protected void setupLayout() {
		if (Configuration.landscapeOrientation()) {
			super.setupLayout();
		}
	}

	@Override
	protected void setupSummary() {
		if (Configuration.landscapeOrientation()) {
			summary = (SummaryNoHeader) findViewById(R.id.summary);
		} else {
			summary = (Summary) findViewById(R.id.summary);
		}
	}

	@Override
	protected void setupTrendsPanel() {
		if (Configuration.landscapeOrientation()) {
			trendsPanel = (ResultsPanel) findViewById(R.id.trends_panel);
		} else {
			trendsPanel = (TrendsPanel) findViewById(R.id.trends_panel);
		}
	}

	@Override
	public void showPayouts(Message message) {
		ArrayNode payouts = (ArrayNode) message.content.get("value");
		hiloBa.showPayouts(payouts);
	}

	@Override
	public void showTrends(RoundResults<GameResult> results) {
		RoundResults<GameResult> trends = new RoundResults();
		trends.table = results.table;
		trends.value = new ArrayList<GameResult>();

		if (Configuration.landscapeOrientation()) {
			// Landscape keeps at most the first 15 results and appends each with add; portrait
			// keeps up to 70 and passes each through head.
			int len = results.value.size() > 15 ? 15 : results.value.size();

			for (int i = 0; i < len; ++i) {
				trends.add(results.value.get(i));
			}
		} else {
			int len = results.value.size() > 70 ? 70 : results.value.size();

			for (int i = 0; i < len; ++i) {
				trends.head(results.value.get(i));
			}
		}

		trendsPanel.show(trends);
	}

	@Override
	public void startBet() {
		super.startBet();
	}

	@Override
	public void stopBet() {
		super.stopBet();
		// resizeVideo(false) only has an effect in landscape, because the override above skips it
		// in portrait.
		resizeVideo(false);
	}
}
