/*
 * Registers AndroidModule's provider methods with Dagger's object graph under string keys.
 * getBindings adds one binding per provided type: OkHttpClient, Bus, User, Client and Router. Each
 * binding wraps the module instance and calls its provide method when get is asked. Only the
 * Client binding depends on another one: it requests the Bus binding from the linker in attach and
 * passes its value to provideClient. The keys are fully qualified class names and must match the
 * types that injection points ask for.
 */
package gameplay.casinomobile.core;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.net.Client;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * The module declares no entry-point types, no static injections and no included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // Flags in order: not overriding, no includes, complete, library.
    super(gameplay.casinomobile.core.AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Every adapter keeps the module instance passed in here, so all five provide calls go to the
   * same object.
   */
  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("gameplay.casinomobile.domains.User", new ProvideUserProvidesAdapter(module));
    map.contributeProvidesBinding("gameplay.casinomobile.net.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("gameplay.casinomobile.navigation.Router", new ProvideRouterProvidesAdapter(module));
  }

  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final AndroidModule module;

    public ProvideOkHttpClientProvidesAdapter(AndroidModule module) {
      // The true flag makes Dagger keep one instance after the first get, and the last two strings
      // name the provider method in error messages.
      super("okhttp3.OkHttpClient", true, "gameplay.casinomobile.core.AndroidModule", "provideOkHttpClient");
      this.module = module;
      // A library binding is not reported as unused when nothing injects it.
      setLibrary(true);
    }

    @Override public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> {
    private final AndroidModule module;

    public ProvideBusProvidesAdapter(AndroidModule module) {
      super("com.squareup.otto.Bus", true, "gameplay.casinomobile.core.AndroidModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideUserProvidesAdapter extends ProvidesBinding<User> {
    private final AndroidModule module;

    public ProvideUserProvidesAdapter(AndroidModule module) {
      super("gameplay.casinomobile.domains.User", true, "gameplay.casinomobile.core.AndroidModule", "provideUser");
      this.module = module;
      setLibrary(true);
    }

    @Override public User get() {
      return module.provideUser();
    }
  }

  /**
   * The client needs the bus it posts connection events on, so it links that binding first.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> {
    private final AndroidModule module;
    /**
     * Null until attach runs; get relies on the linker having called attach first.
     */
    private Binding<Bus> bus;

    public ProvideClientProvidesAdapter(AndroidModule module) {
      super("gameplay.casinomobile.net.Client", true, "gameplay.casinomobile.core.AndroidModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // AndroidModule is passed as the requiring class, so a missing Bus binding is reported
      // against this module.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing bus here lets the graph check and link the Bus binding as a dependency of Client.
      getBindings.add(bus);
    }

    @Override public Client get() {
      // The Bus binding is also marked singleton, so Client receives the same bus instance as
      // everything else the graph injects.
      return module.provideClient(bus.get());
    }
  }

  public static final class ProvideRouterProvidesAdapter extends ProvidesBinding<Router> {
    private final AndroidModule module;

    public ProvideRouterProvidesAdapter(AndroidModule module) {
      super("gameplay.casinomobile.navigation.Router", true, "gameplay.casinomobile.core.AndroidModule", "provideRouter");
      this.module = module;
      setLibrary(true);
    }

    @Override public Router get() {
      return module.provideRouter();
    }
  }
}
