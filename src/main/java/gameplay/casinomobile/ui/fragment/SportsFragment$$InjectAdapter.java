/*
 * Creates SportsFragment instances for the Dagger graph and fills their Router and User fields.
 * attach requests those two bindings and BaseFragment's members binding from the Linker.
 * getDependencies reports the three bindings as members-injection dependencies. get constructs a
 * fresh fragment and calls injectMembers, which sets router and user and then injects the
 * superclass members. attach must come first, or the binding fields are null.
 */
package gameplay.casinomobile.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;

import java.util.Set;

public final class SportsFragment$$InjectAdapter extends Binding<SportsFragment> {
  private Binding<Router> router;
  private Binding<User> user;
  private Binding<BaseFragment> supertype;

  public SportsFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so a new fragment is created on each
    // get.
    super("gameplay.casinomobile.ui.fragment.SportsFragment", "members/gameplay.casinomobile.ui.fragment.SportsFragment", false, gameplay.casinomobile.ui.fragment.SportsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    router = (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", gameplay.casinomobile.ui.fragment.SportsFragment.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", gameplay.casinomobile.ui.fragment.SportsFragment.class, getClass().getClassLoader());
    // The flags allow BaseFragment to have no injectable members and mark it as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", gameplay.casinomobile.ui.fragment.SportsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(router);
    injectMembersBindings.add(user);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SportsFragment get() {
    SportsFragment result = new SportsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SportsFragment object) {
    object.router = router.get();
    object.user = user.get();
    // Inherited members are injected after this class's own two fields.
    supertype.injectMembers(object);
  }

}
