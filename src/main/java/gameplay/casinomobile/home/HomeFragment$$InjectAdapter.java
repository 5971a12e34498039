/*
 * Supplies HomeFragment instances and fills their injected fields for the dependency injection
 * graph. attach must run first: it asks the linker for the User, Router and Bus bindings and for
 * the members binding of BaseFragment. getDependencies reports those four as members-injection
 * dependencies. injectMembers then copies a value from each field binding into the fragment and
 * lets the BaseFragment binding inject the inherited members. get builds a fragment with the
 * no-argument constructor and runs the same injection.
 */
package gameplay.casinomobile.home;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;

import java.util.Set;

/**
 * Injection adapter that injects the members of the {@link gameplay.casinomobile.home.HomeFragment}
 * class.
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment> {

    private Binding<User> user;
    private Binding<Router> router;
    private Binding<Bus> bus;
    private Binding<BaseFragment> supertype;

    public HomeFragment$$InjectAdapter() {
        // Passes the provider key, the members key, false for the singleton flag, and the injected
        // class.
        super("gameplay.casinomobile.home.HomeFragment", "members/gameplay.casinomobile.home.HomeFragment", false, HomeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", HomeFragment.class, getClass().getClassLoader());
        router= (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", HomeFragment.class, getClass().getClassLoader());
        bus= (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HomeFragment.class, getClass().getClassLoader());
        // The members/ key asks for injection of BaseFragment's own fields rather than for a
        // provided instance.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", HomeFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(user);
        injectMembersBindings.add(router);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HomeFragment get() {
        HomeFragment result = new HomeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HomeFragment object) {
        // These writes reach the package-private @Inject fields, which is why this class sits in
        // HomeFragment's package.
        object.user = user.get();
        object.router = router.get();
        object.bus = bus.get();
        // The superclass's members are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
