/*
 * Creates LotteryFragment for the Dagger object graph and fills its two injected fields. attach
 * resolves bindings for Router, User and the BaseFragment members key. getDependencies reports
 * them as member dependencies. injectMembers assigns router and user and then hands the object to
 * the superclass binding. get and injectMembers rely on attach having run first.
 */
package gameplay.casinomobile.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;
import gameplay.casinomobile.navigation.Router;

import java.util.Set;

public final class LotteryFragment$$InjectAdapter extends Binding<LotteryFragment> {
    private Binding<Router> router;
    private Binding<User> user;
    private Binding<BaseFragment> supertype;

    public LotteryFragment$$InjectAdapter() {
        // The false flag makes this a non-singleton binding, so each get constructs a new
        // fragment.
        super("gameplay.casinomobile.ui.fragment.LotteryFragment", "members/gameplay.casinomobile.ui.fragment.LotteryFragment", false, LotteryFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        router = (Binding<Router>) linker.requestBinding("gameplay.casinomobile.navigation.Router", LotteryFragment.class, getClass().getClassLoader());
        user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", LotteryFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", LotteryFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go to the members set; construction itself needs nothing from the graph.
        injectMembersBindings.add(router);
        injectMembersBindings.add(user);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LotteryFragment get() {
        LotteryFragment result = new LotteryFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LotteryFragment object) {
        // The router set here can later be replaced by the host activity's router in
        // LotteryFragment.onActivityCreated.
        object.router = router.get();
        object.user = user.get();
        // The superclass binding runs after the fields are set, filling BaseFragment's own
        // injected members.
        supertype.injectMembers(object);
    }

}
