/*
 * Runs one Super Fantan table screen: it places dealt cards on a large and an optional small card
 * holder, feeds each revealed card into the bet area's bead panel, and drives a draggable
 * "squeeze" card during the betting countdown. Server messages arrive through the Game overrides,
 * and OpenCardEvent arrives on the injected Otto bus. Card positions run from 1 to 6. Positions 5
 * and 6 are dealt face down and revealed either by the squeeze event or when the countdown reaches
 * zero. The constructor registers on the bus and exit() unregisters, so exit() must run once per
 * instance.
 */
package gameplay.casinomobile.controls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.betarea.SuperFantanBetArea;
import gameplay.casinomobile.controls.cards.CardCurlView;
import gameplay.casinomobile.controls.cards.FullCardsHolder;
import gameplay.casinomobile.controls.cards.SmallFullCardsHolder;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.RowResultsPanel;
import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.GameInfo;
import gameplay.casinomobile.domains.GameResult;
import gameplay.casinomobile.domains.SuperFantanResult;
import gameplay.casinomobile.domains.messages.ClearCardMessage;
import gameplay.casinomobile.domains.messages.DealMessage;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.OpenCardEvent;
import gameplay.casinomobile.games.SuperFantanTypes;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.codehaus.jackson.node.ObjectNode;

public class SuperFantanGame extends Game {

	@BindView(R.id.summary)
	public Summary summary;

	@BindView(R.id.cards_panel)
	public RelativeLayout cardsPanel;
	/**
	 * Looked up by id in afterInitialize rather than bound, so it stays null when the layout lacks
	 * it; every use checks for null.
	 */
	public RelativeLayout cardsPanelSmall;

	@BindView(R.id.cards_holder)
	public FullCardsHolder cardsHolder;
	public SmallFullCardsHolder cardsHolderSmall;

	@BindView(R.id.squeeze_card)
	public CardCurlView squeezeCard;

	@BindView(R.id.super98_logo)
	public ImageView logo;

	@BindView(R.id.super98_dice)
	public ImageView dice;

	/**
	 * Cleared to an empty string by startBet and read nowhere else in this class.
	 */
	protected String squeezeCardType;

	/**
	 * Factor applied to both the video width and height in setupPortraitLayout, so the video
	 * viewport overflows its slot by 10%.
	 */
	protected float videoScale = 1.1f;

	@Inject
	Bus mBus;
	/**
	 * Largest countdown tick seen in the current round; 0 means no countdown is running, so the
	 * next positive tick starts a new one.
	 */
	private int actionTimerMax = 0;
	/**
	 * Gates showSqueezeCard. It is set from isEnableSqueeze when a countdown starts and cleared on
	 * enter, startBet and at tick 0.
	 */
	private boolean enableSqueeze = false;

	private SuperFantanBetArea fantanBa;

	public SuperFantanGame(Context context, int tableId) {
		super(context, tableId);
		((BaseActivity) context).inject(this);
		mBus.register(this);
	}

	@Override
	protected void afterInitialize() {
		cardsPanelSmall = (RelativeLayout) findViewById(R.id.cards_panel_small);
		cardsHolderSmall = (SmallFullCardsHolder) findViewById(R.id.cards_holder_small);

		 // Both holders get the same position order, so a position number refers to the same slot
		 // on the large and the small display.
		 cardsHolder.setupPositionList(new ArrayList<>(Arrays.asList(5, 2, 3, 4,
		 1, 6)));
		cardsHolder.setupRotate(false);
		if (cardsHolderSmall != null) {
			 cardsHolderSmall.setupPositionList(new ArrayList<>(Arrays.asList(5,
			 2, 3, 4, 1, 6)));
			cardsHolderSmall.setupRotate(false);
		}
	}

	@Override
	public void clearCard(ClearCardMessage message) {
		// Does nothing, so a clear-card message leaves placed cards and bead entries as they are;
		// they are removed by resetCounter and squeezeRollbackSucceed.
		return;
	}

	@Override
	public void commitSucceed(GameResult result) {
		super.commitSucceed(result);
		// Reveals every position that holds a card, with even positions delayed by openCard, and
		// hides the squeeze card at once without flipping it.
		for (int i = 1; i <= 6; ++i) {
			openCard(i);
		}
		hideSqueezeCard(0, false);

	}

	@Override
	protected GameInfo createGameInfo(int tableId) {
		return new GameInfo(new SuperFantanTypes(), tableId,
				13);
	}

	@Override
	public GameResult createResult(ObjectNode node) {
		// Reads the round fields by key from the server JSON; a missing key makes get return null
		// and this method throw.
		SuperFantanResult result = new SuperFantanResult(node.get("result")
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
		long delay = 0;
		// Positions 1 to 5 are placed after 1800 ms and position 6 is placed immediately.
		if (message.pos <= 5) {
			delay = 1800;
		}

		// For a finished round, for example when the table is joined late, the card is placed
		// immediately and scored even at positions 5 and 6.
		if (gameInfo.status == GameInfo.FINISH) {
			cardsHolder.placeWithDelay(message.pos, message.card, 0);
			updateCardPoint(message.pos);

			if (cardsHolderSmall != null) {
				cardsHolderSmall.placeWithDelay(message.pos, message.card, 0);
			}
		} else {
			cardsHolder.placeWithDelay(message.pos, message.card, delay);
			// Positions 5 and 6 stay face down and are not yet added to the bead panel; revealCard
			// adds them later. The small holder covers them but never scores.
			if (message.pos >= 5) {
				cardsHolder.coverup(message.pos);
			} else {
				updateCardPoint(message.pos);
			}

			if (cardsHolderSmall != null) {
				cardsHolderSmall.placeWithDelay(message.pos, message.card,
						delay);
				if (message.pos >= 5) {
					cardsHolderSmall.coverup(message.pos);
				}
			}
		}
	}

	@Override
	public void enter() {
		super.enter();
		// Sizes views from measured heights, so it relies on the layout having been done before
		// enter; before that getHeight returns 0.
		setupPortraitLayout();
		hideSqueezeCard(0, false);
		enableSqueeze = false;
	}

	@Override
	public void exit() {
		super.exit();

		if (squeezeCard != null) {
			squeezeCard.exit();
		}

		// Drops view references so the screen can be released; any later callback must check
		// isGameExit before touching them.
		squeezeCard = null;
		summary = null;
		cardsPanel = null;
		cardsHolder = null;
		logo = null;
		dice = null;
		cardsPanelSmall = null;
		cardsHolderSmall = null;
		mBus.unregister(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_super_fantan;
	}

	@Override
	public int getOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}

	/**
	 * flip plays the card's automatic flip animation first. The view is hidden after delay
	 * milliseconds unless the game has exited in the meantime.
	 */
	protected void hideSqueezeCard(long delay, boolean flip) {
		if (flip) {
			squeezeCard.autoFlip();
		}

		postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isGameExit) {
					squeezeCard.setVisibility(View.GONE);
				}
			}
		}, delay);
	}

	@Override
	public void init() {
		super.init();
		// fantanBa is assigned in setupBetAreas, so that must have run before init.
		fantanBa.beadPanel.init();
		resetCounter();
	}

	protected boolean isEnableSqueeze() {
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Re-lays out the bet area on every layout pass and ignores the supplied bounds.
		ba.initLayout(0, 0, false);
	}

	protected void openCard(final int pos) {
		if (!cardsHolder.exist(pos)) {
			return;
		}

		long delay = 0;
		// Even positions are revealed 1500 ms after odd ones, so the cards open in two waves.
		if (pos == 2 || pos == 4 || pos == 6) {
			delay = 1500;
		}

		postDelayed(new Runnable() {
			@Override
			public void run() {
				revealCard(pos);
			}
		}, delay);
	}

	@Subscribe
	public void openCardEvent(OpenCardEvent event) {
		// The squeezed card is opened at once, and the squeeze view flips and disappears one
		// second later.
		revealCard(event.pos);
		hideSqueezeCard(1000, true);
	}

	@Override
	public void resetCounter() {
		// hide all the cards in the counter, and reset the counter string
		cardsHolder.reset();
		if (cardsHolderSmall != null) {
			cardsHolderSmall.reset();
		}

		fantanBa.beadPanel.clear();
		fantanBa.hide_marker();
		// -1 is outside 1 to 12, so the dice image is hidden.
		showPowerup(-1);
	}

	protected void revealCard(int pos) {
		// Guards both delayed callers, openCard and hideSqueezeCard, from acting after exit or on
		// an empty slot.
		if (isGameExit || !cardsHolder.exist(pos)) {
			return;
		}

		cardsHolder.open(pos);
		updateCardPoint(pos);

		// The small holder is opened only if it also holds this position; the bead panel is
		// updated from the large holder alone.
		if (cardsHolderSmall != null && cardsHolderSmall.exist(pos)) {
			cardsHolderSmall.open(pos);
		}
	}

	@Override
	protected void setupBetAreas() {
		ba = (SuperFantanBetArea) betArea;
		fantanBa = (SuperFantanBetArea) betArea;
		setupBetArea();
	}

	@Override
	protected void setupTrendsPanel() {
		trendsPanel = (RowResultsPanel) findViewById(R.id.trends_panel);
	}

	@Override
	public void showActiondown(Message message) {
		int tick = message.content.get("tick").getIntValue();
		// Only a tick above the stored maximum starts a new countdown. For ticks 15, 14 … 0 the
		// first sets the maximum to 15 and shows the squeeze card for position 5, and later ticks
		// only update the display.
		if (tick > this.actionTimerMax) {
			this.actionTimerMax = tick;
			countdown.setMaximum(this.actionTimerMax);
			countdown.reset();
			countdown.setVisibility(View.VISIBLE);

			enableSqueeze = isEnableSqueeze();
			if (enableSqueeze) {
				showSqueezeCard(5);
			}
		}

		countdown.tick(tick);

		// At 0 the maximum is reset so the next round's first tick restarts the countdown; all
		// cards are opened and the squeeze card is flipped away.
		if (tick <= 0) {
			this.actionTimerMax = 0;
			enableSqueeze = false;
			// if countdown returns 0 means should stop betting
			for (int i = 1; i <= 6; ++i) {
				openCard(i);
			}
			hideSqueezeCard(1000, true);
			countdown.setVisibility(View.GONE);
		}
	}

	@Override
	public void showPowerup(int powerup) {
		logo.setPressed(false);
		// Values 1 to 12 pick drawable colordice_dice<n>. For example, 8 loads colordice_dice8,
		// plays the sound and presses the logo; any other value hides the dice.
		if (powerup < 1 || powerup > 12) {
			dice.setVisibility(View.INVISIBLE);
		} else {
			int id = getResources().getIdentifier("colordice_dice" + powerup,
					"drawable", getContext().getPackageName());
			dice.setImageResource(id);
			dice.setVisibility(View.VISIBLE);

			if (powerup == 8 || powerup == 9) {
				SoundManager.play(R.raw.sfx_super98);
				logo.setPressed(true);
			}
		}
	}

	protected void showSqueezeCard(int pos) {
		if (!cardsHolder.exist(pos)) {
			return;
		}

		if (!enableSqueeze) {
			return;
		}

		// The lowercased code's first character is the suffix and its second the rank, with "t"
		// written out as 10. For example, "St" becomes full_card_large_10s and "H7" becomes
		// full_card_large_7h.
		String ccode = cardsHolder.getCardCode(pos).toLowerCase();
		String ccolor = String.valueOf(ccode.charAt(0));
		String cno = String.valueOf(ccode.charAt(1));

		String resname = String.format("full_card_large_%s%s",
				cno.equals("t") ? "10" : cno, ccolor);

		int id = getResources().getIdentifier(resname, "drawable",
				getContext().getPackageName());
		squeezeCard.setCurlView(id, pos);
		squeezeCard.SetCurlSpeed(20);
		squeezeCard.SetInitialEdgeOffset(0);
		squeezeCard.reset();
		squeezeCard.setVisibility(View.VISIBLE);
	}

	@Override
	public void squeezeRollbackSucceed(Message message) {
		showToast("Error in card dealing, resetting now...");
		// The bead panel and both holders lose the same positions, so they stay in step.
		int pos = message.content.get("pos").getIntValue();
		// A pos of 0 or less clears from card 1; otherwise clearing starts at the card after pos.
		if (pos <= 0) {
			pos = 1;
		} else {
			++pos;
		}

		for (int i = pos; i <= 6; ++i) {
			fantanBa.beadPanel.remove(i);
			cardsHolder.remove(i);

			if (cardsHolderSmall != null) {
				cardsHolderSmall.remove(i);
			}
		}
		hideSqueezeCard(0, false);
	}

	@Override
	public void startBet() {
		super.startBet();
		// The countdown maximum comes from the current game's tick, while actionTimerMax stays as
		// it is until showActiondown updates it.
		this.countdown.setMaximum(this.mPlayer.currentGame.tick);
		this.countdown.reset();

		this.squeezeCardType = "";
		hideSqueezeCard(0, false);
		enableSqueeze = false;
	}

	@Override
	protected void toggleVideo(boolean toggle) {
		super.toggleVideo(toggle);
		// The two panels are set to opposite states: with the video on, the large panel is hidden
		// and the small one is shown, and the reverse when it is off.
		cardsPanel.setVisibility(toggle ? View.INVISIBLE : View.VISIBLE);
		if (cardsPanelSmall != null) {
			cardsPanelSmall.setVisibility(!toggle ? View.INVISIBLE
					: View.VISIBLE);
		}
	}

	protected void updateCardPoint(int pos) {
		String ccode = cardsHolder.getCardCode(pos);
		// An empty code means the slot has no card, so nothing is added to the bead panel.
		if (ccode.equals("")) {
			return;
		}

		fantanBa.beadPanel.add(pos, ccode);
	}

	protected void setupPortraitLayout() {
		View time = findViewById(R.id.time_field);
		int videoheight = 0;
		videoheight += time.getHeight();
		videoheight += summary.getHeight();
		videoheight += trendsPanel.getHeight();
		// height left for video and bet area
		int freeheight = getHeight() - videoheight;
		videoheight = (int) (freeheight / 2.8);
		int betheight = freeheight - videoheight;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer
				.getLayoutParams();
		// The video player's own params object is changed in place and then also given to the
		// placeholder, so both share one height of time plus video.
		layoutParams.height = time.getHeight() + videoheight;
		Space videoPlaceholder = (Space) findViewById(R.id.video_placeholder);
		if (videoPlaceholder != null) {
			videoPlaceholder.setLayoutParams(layoutParams);
		}

		int original_width = videoPlayer.getWidth();

		// With a width of 720 and a video height of 250, the viewport becomes 792 by 275.
		int vw = (int) (original_width * videoScale);
		int vh = (int) (videoheight * videoScale);

		videoPlayer.setViewport(0, 0, vw, vh);
		videoPlayer.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) cardsPanel.getLayoutParams();
		layoutParams.height = time.getHeight() + videoheight;
		cardsPanel.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) betArea.getLayoutParams();
		layoutParams.height = betheight;
		betArea.setLayoutParams(layoutParams);

		// The card holder is scaled to the video height, without the time-field height.
		cardsHolder.setup(videoheight);
	}
}
