/*
 * Declares the activity-level Dagger module: the classes that may receive member injection from
 * its graph, and a single provider that exposes the constructor's activity as a Context qualified
 * with @ForActivity. The module extends a graph built from AndroidModule, so bindings from that
 * graph stay reachable alongside this one. A CasinoModule is built around one BaseActivity, and
 * the provided Context stays that activity for the graph's lifetime.
 */
package gameplay.casinomobile.core;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import gameplay.casinomobile.LoginActivity;
import gameplay.casinomobile.MainActivity;
import gameplay.casinomobile.SplashActivity;
import gameplay.casinomobile.TestActivity;
import gameplay.casinomobile.controls.BaccaratGame;
import gameplay.casinomobile.controls.BaccaratSuper98Game;
import gameplay.casinomobile.controls.ColordiceGame;
import gameplay.casinomobile.controls.DragonTigerGame;
import gameplay.casinomobile.controls.Fabulous4Game;
import gameplay.casinomobile.controls.FantanGame;
import gameplay.casinomobile.controls.GameFragment;
import gameplay.casinomobile.controls.HelpsFragment;
import gameplay.casinomobile.controls.LimitSelector;
import gameplay.casinomobile.controls.ReportDialog;
import gameplay.casinomobile.controls.RouletteGame;
import gameplay.casinomobile.controls.SevenUpGame;
import gameplay.casinomobile.controls.SicboGame;
import gameplay.casinomobile.controls.SqueezeBaccaratGame;
import gameplay.casinomobile.controls.SqueezeBaccaratSuper98Game;
import gameplay.casinomobile.controls.SuperFantanGame;
import gameplay.casinomobile.controls.SuperHiloGame;
import gameplay.casinomobile.controls.SuperThreepicturesGame;
import gameplay.casinomobile.controls.TableJump;
import gameplay.casinomobile.controls.TableQuickJump;
import gameplay.casinomobile.controls.TambolaGame;
import gameplay.casinomobile.controls.ThreepicturesGame;
import gameplay.casinomobile.controls.WebFragment;
import gameplay.casinomobile.controls.basic.ActionBar;
import gameplay.casinomobile.controls.betarea.ColordiceBetArea;
import gameplay.casinomobile.controls.betarea.Fabulous4BetArea;
import gameplay.casinomobile.controls.betarea.FantanBetArea;
import gameplay.casinomobile.controls.betarea.RouletteBetArea;
import gameplay.casinomobile.controls.betarea.SicboBetArea;
import gameplay.casinomobile.controls.betarea.TambolaBetArea;
import gameplay.casinomobile.controls.betarea.ThreepicturesBetArea;
import gameplay.casinomobile.controls.cards.CardCurlView;
import gameplay.casinomobile.controls.history.HistoriesFragment;
import gameplay.casinomobile.controls.history.HistoriesListPage;
import gameplay.casinomobile.controls.lobby.LobbyCoverflow;
import gameplay.casinomobile.controls.lobby.LobbyFragment;
import gameplay.casinomobile.controls.lobby.LobbyLimitSelector;
import gameplay.casinomobile.controls.lobby.W88CasinoLobbyFragment;
import gameplay.casinomobile.controls.lobby.W88LobbyFragment;
import gameplay.casinomobile.controls.lobby.W88SlotLobbyFragment;
import gameplay.casinomobile.controls.lobby.W88SportLobbyFragment;
import gameplay.casinomobile.funds.PaymentsFragment;
import gameplay.casinomobile.home.HomeFragment;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.settings.SettingsFragment;
import gameplay.casinomobile.ui.fragment.AnnouncementFragment;
import gameplay.casinomobile.ui.fragment.ClubFragment;
import gameplay.casinomobile.ui.fragment.LotteryFragment;
import gameplay.casinomobile.ui.fragment.P2PFragment;
import gameplay.casinomobile.ui.fragment.SlotsFragment;
import gameplay.casinomobile.ui.fragment.SportsFragment;
import gameplay.casinomobile.webview.WebViewFragment;

import javax.inject.Singleton;

/**
 * A class must appear in injects before this graph can inject its fields; adding one here also
 * means adding its members key to the INJECTS array in CasinoModule$$ModuleAdapter. addsTo names
 * the parent module whose graph this one is added to, and library = true keeps provider methods
 * that no listed class uses from being reported.
 */
@Module(
        injects = { SplashActivity.class, LoginActivity.class, FrameActivity.class, MainActivity.class, TestActivity.class, BaccaratGame.class, LimitSelector.class, HistoriesFragment.class,
                ReportDialog.class, ActionBar.class, LobbyFragment.class, GameFragment.class, HistoriesListPage.class, WebFragment.class, LobbyCoverflow.class, DragonTigerGame.class, SevenUpGame.class,
                RouletteGame.class, RouletteBetArea.class, SicboGame.class, SicboBetArea.class, LobbyLimitSelector.class, BaccaratSuper98Game.class,ColordiceGame.class, ColordiceBetArea.class,
                TambolaGame.class, TambolaBetArea.class, ThreepicturesGame.class, ThreepicturesBetArea.class, FantanGame.class, FantanBetArea.class, W88LobbyFragment.class, W88SportLobbyFragment.class, W88SlotLobbyFragment.class, W88CasinoLobbyFragment.class,
                HelpsFragment.class, SideMenuActivity.class, Fabulous4Game.class, Fabulous4BetArea.class, SqueezeBaccaratGame.class, SqueezeBaccaratSuper98Game.class, TableJump.class, TableQuickJump.class,
                WebViewFragment.class, HomeFragment.class, SportsFragment.class, LotteryFragment.class, P2PFragment.class, PaymentsFragment.class, SettingsFragment.class, CardCurlView.class,
                SuperThreepicturesGame.class, SuperFantanGame.class, SuperHiloGame.class, AnnouncementFragment.class, SlotsFragment.class, ClubFragment.class},
        addsTo = AndroidModule.class,
        library = true
)
public class CasinoModule {
    // Held for as long as the module is reachable, so a graph that keeps this module also keeps
    // the activity from being garbage collected.
    private final BaseActivity activity;

    // The activity becomes the @ForActivity Context.
    public CasinoModule(BaseActivity activity) {
        // The argument is stored without a null check, and provideActivity later returns whatever
        // was stored here.
        this.activity = activity;
    }

    // @Singleton caches the result once per graph, and @ForActivity is the qualifier that selects
    // this binding; an injection point must declare @ForActivity Context to receive the activity
    // rather than some other Context binding.
    @Provides @Singleton @ForActivity
    Context provideActivity() {
        // Returns the BaseActivity typed as Context, which compiles only because BaseActivity is a
        // Context subtype.
        return activity;
    }
}
