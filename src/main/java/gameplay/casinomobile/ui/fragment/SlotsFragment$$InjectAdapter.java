/*
 * Creates SlotsFragment instances for the Dagger graph and injects their User and Router fields.
 * attach resolves those two bindings plus BaseFragment's members binding. getDependencies lists
 * all three as members-injection dependencies. get creates a new fragment and runs injectMembers
 * on it, which sets the two fields and then injects the superclass members. The bindings are null
 * until attach has run.
 */
package gameplay.casinomobile.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;

import java.util.Set;

public final class SlotsFragment$$InjectAdapter extends Binding<SlotsFragment> {
  private Binding<User> user;
  private Binding<Router> router;
  private Binding<BaseFragment> supertype;

  public SlotsFragment$$InjectAdapter() {
    // The false argument means the binding is not a singleton, so each get returns a new fragment.
    super("gameplay.casinomobile.ui.fragment.SlotsFragment", "members/gameplay.casinomobile.ui.fragment.SlotsFragment", false, gameplay.casinomobile.ui.fragment.SlotsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", gameplay.casinomobile.ui.fragment.SlotsFragment.class, getClass().getClassLoader());
    router = (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", gameplay.casinomobile.ui.fragment.SlotsFragment.class, getClass().getClassLoader());
    // The flags let BaseFragment have no injectable members and mark the request as a library
    // binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", gameplay.casinomobile.ui.fragment.SlotsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(router);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SlotsFragment get() {
    SlotsFragment result = new SlotsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SlotsFragment object) {
    object.user = user.get();
    object.router = router.get();
    // Superclass injection runs last, after user and router are set.
    supertype.injectMembers(object);
  }

}
