/*
 * Describes CasinoModule to the Dagger runtime: the member-injection keys of the classes the
 * module may inject, its flags, and its one binding. When a graph is built with this module,
 * getBindings registers a ProvidesBinding under the @ForActivity Context key. Each lookup of that
 * key calls get, which asks the given CasinoModule instance for its activity. The INJECTS entries
 * and the module's injects list must name the same classes.
 */
package gameplay.casinomobile.core;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class CasinoModule$$ModuleAdapter extends ModuleAdapter<CasinoModule> {
  /**
   * Each key is "members/" plus a fully qualified class name, the members-injection key for that
   * class; keep it matching the injects list on CasinoModule, in the same order.
   */
  private static final String[] INJECTS = { "members/gameplay.casinomobile.SplashActivity", "members/gameplay.casinomobile.LoginActivity", "members/gameplay.casinomobile.navigation.FrameActivity", "members/gameplay.casinomobile.MainActivity", "members/gameplay.casinomobile.TestActivity", "members/gameplay.casinomobile.controls.BaccaratGame", "members/gameplay.casinomobile.controls.LimitSelector", "members/gameplay.casinomobile.controls.history.HistoriesFragment", "members/gameplay.casinomobile.controls.ReportDialog", "members/gameplay.casinomobile.controls.basic.ActionBar", "members/gameplay.casinomobile.controls.lobby.LobbyFragment", "members/gameplay.casinomobile.controls.GameFragment", "members/gameplay.casinomobile.controls.history.HistoriesListPage", "members/gameplay.casinomobile.controls.WebFragment", "members/gameplay.casinomobile.controls.lobby.LobbyCoverflow", "members/gameplay.casinomobile.controls.DragonTigerGame", "members/gameplay.casinomobile.controls.SevenUpGame", "members/gameplay.casinomobile.controls.RouletteGame", "members/gameplay.casinomobile.controls.betarea.RouletteBetArea", "members/gameplay.casinomobile.controls.SicboGame", "members/gameplay.casinomobile.controls.betarea.SicboBetArea", "members/gameplay.casinomobile.controls.lobby.LobbyLimitSelector", "members/gameplay.casinomobile.controls.BaccaratSuper98Game", "members/gameplay.casinomobile.controls.ColordiceGame", "members/gameplay.casinomobile.controls.betarea.ColordiceBetArea", "members/gameplay.casinomobile.controls.TambolaGame", "members/gameplay.casinomobile.controls.betarea.TambolaBetArea", "members/gameplay.casinomobile.controls.ThreepicturesGame", "members/gameplay.casinomobile.controls.betarea.ThreepicturesBetArea", "members/gameplay.casinomobile.controls.FantanGame", "members/gameplay.casinomobile.controls.betarea.FantanBetArea", "members/gameplay.casinomobile.controls.lobby.W88LobbyFragment", "members/gameplay.casinomobile.controls.lobby.W88SportLobbyFragment", "members/gameplay.casinomobile.controls.lobby.W88SlotLobbyFragment", "members/gameplay.casinomobile.controls.lobby.W88CasinoLobbyFragment", "members/gameplay.casinomobile.controls.HelpsFragment", "members/gameplay.casinomobile.core.SideMenuActivity", "members/gameplay.casinomobile.controls.Fabulous4Game", "members/gameplay.casinomobile.controls.betarea.Fabulous4BetArea", "members/gameplay.casinomobile.controls.SqueezeBaccaratGame", "members/gameplay.casinomobile.controls.SqueezeBaccaratSuper98Game", "members/gameplay.casinomobile.controls.TableJump", "members/gameplay.casinomobile.controls.TableQuickJump", "members/gameplay.casinomobile.webview.WebViewFragment", "members/gameplay.casinomobile.home.HomeFragment", "members/gameplay.casinomobile.ui.fragment.SportsFragment", "members/gameplay.casinomobile.ui.fragment.LotteryFragment", "members/gameplay.casinomobile.ui.fragment.P2PFragment", "members/gameplay.casinomobile.funds.PaymentsFragment", "members/gameplay.casinomobile.settings.SettingsFragment", "members/gameplay.casinomobile.controls.cards.CardCurlView", "members/gameplay.casinomobile.controls.SuperThreepicturesGame", "members/gameplay.casinomobile.controls.SuperFantanGame", "members/gameplay.casinomobile.controls.SuperHiloGame", "members/gameplay.casinomobile.ui.fragment.AnnouncementFragment", "members/gameplay.casinomobile.ui.fragment.SlotsFragment", "members/gameplay.casinomobile.ui.fragment.ClubFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty because the module names no includes; AndroidModule comes in through addsTo in the
   * annotation, not through this array.
   */
  private static final Class<?>[] INCLUDES = { };

  public CasinoModule$$ModuleAdapter() {
    // The false and the two trues are the overrides, complete and library flags, in that order;
    // library matches library = true on CasinoModule.
    super(gameplay.casinomobile.core.CasinoModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, gameplay.casinomobile.core.CasinoModule module) {
    // The key is the qualifier annotation, a slash, then the type, so only a request for a Context
    // marked @ForActivity resolves here, through the module instance passed in.
    map.contributeProvidesBinding("@gameplay.casinomobile.core.ForActivity()/android.content.Context", new ProvideActivityProvidesAdapter(module));
  }

  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<android.content.Context> {
    private final gameplay.casinomobile.core.CasinoModule module;

    public ProvideActivityProvidesAdapter(gameplay.casinomobile.core.CasinoModule module) {
      // The true marks the binding as singleton, matching @Singleton on provideActivity; the class
      // and method names record where the binding comes from.
      super("@gameplay.casinomobile.core.ForActivity()/android.content.Context", true, "gameplay.casinomobile.core.CasinoModule", "provideActivity");
      this.module = module;
      // Marks the binding as belonging to a library module, like the module it comes from.
      setLibrary(true);
    }

    @Override public android.content.Context get() {
      // provideActivity returns a final field, so every call yields the activity the module was
      // built with.
      return module.provideActivity();
    }
  }
}
