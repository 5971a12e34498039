/*
 * Injects FrameActivity's fields through Dagger's linker. attach resolves one binding per @Inject
 * field by its type key, plus a members-only binding for BaseActivity. getDependencies reports all
 * six bindings as member-injection dependencies. injectMembers then copies each provided value
 * into the activity and lets the BaseActivity binding fill the inherited fields. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package gameplay.casinomobile.navigation;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.core.BaseActivity;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.net.Client;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * A {@link Binding} representing a method to inject dependencies into the user's {@code FrameActivity}. Custom
 * behavior should be implemented in the target instance's {@link FrameActivity#onCreate onCreate()} method, or
 * some other lifecycle aware, context aware location.
 */
public final class FrameActivity$$InjectAdapter extends Binding<FrameActivity> {

  private Binding<Router> router;
  private Binding<User> user;
  private Binding<Bus> bus;
  private Binding<OkHttpClient> okHttpClient;
  private Binding<Client> client;
  private Binding<BaseActivity> supertype;

  public FrameActivity$$InjectAdapter() {
    // The two keys are the provider key and the members key for FrameActivity; false marks the
    // binding as not a singleton.
    super("gameplay.casinomobile.navigation.FrameActivity", "members/gameplay.casinomobile.navigation.FrameActivity", false, FrameActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    router = (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", FrameActivity.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", FrameActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FrameActivity.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", FrameActivity.class, getClass().getClassLoader());
    client = (Binding<Client>) linker.requestBinding("gameplay.casinomobile.net.Client", FrameActivity.class, getClass().getClassLoader());
    // The members/ prefix requests BaseActivity's field injector rather than a provider of
    // BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/gameplay.casinomobile.core.BaseActivity", FrameActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(router);
    injectMembersBindings.add(user);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(client);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FrameActivity get() {
    // Builds the instance through the no-argument constructor, then fills it exactly as
    // injectMembers does for an existing instance.
    FrameActivity result = new FrameActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FrameActivity object) {
    object.router = router.get();
    object.user = user.get();
    object.bus = bus.get();
    object.okHttpClient = okHttpClient.get();
    object.client = client.get();
    // Runs after this class's own fields are assigned, so inherited fields are injected last.
    supertype.injectMembers(object);
  }

}
