/*
 * Creates P2PFragment instances for the Dagger object graph and fills their injected fields.
 * attach asks the Linker for bindings for Router, User, Bus and the members binding of
 * BaseFragment. getDependencies reports all four as members-injection dependencies. get builds a
 * new fragment and hands it to injectMembers, which sets the three fields and then lets the
 * BaseFragment binding inject the inherited members. attach has to run before get or
 * injectMembers, because the four binding fields stay null until it does.
 */
package gameplay.casinomobile.ui.fragment;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;

import java.util.Set;

public final class P2PFragment$$InjectAdapter extends Binding<P2PFragment> {
  private Binding<Router> router;
  private Binding<User> user;
  private Binding<Bus> bus;
  private Binding<BaseFragment> supertype;

  public P2PFragment$$InjectAdapter() {
    // The first key is the provide key and the "members/" key is the members-injection key. The
    // false flag marks the binding as not a singleton, so every get call creates a new fragment.
    super("gameplay.casinomobile.ui.fragment.P2PFragment", "members/gameplay.casinomobile.ui.fragment.P2PFragment", false, gameplay.casinomobile.ui.fragment.P2PFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    router = (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", gameplay.casinomobile.ui.fragment.P2PFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", gameplay.casinomobile.ui.fragment.P2PFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", gameplay.casinomobile.ui.fragment.P2PFragment.class, getClass().getClassLoader());
    // The two extra flags ask for BaseFragment's members binding without requiring it to have
    // injectable members, and mark it as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", gameplay.casinomobile.ui.fragment.P2PFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(router);
    injectMembersBindings.add(user);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public P2PFragment get() {
    P2PFragment result = new P2PFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(P2PFragment object) {
    object.router = router.get();
    object.user = user.get();
    object.bus = bus.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
