/*
 * Lets the Dagger object graph create ClubFragment and fill its injected user field. attach
 * resolves the User binding and BaseFragment's members binding; injectMembers sets user and then
 * delegates to the superclass binding. attach has to run first, since get and injectMembers read
 * the bindings it stores.
 */
package gameplay.casinomobile.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;

import java.util.Set;

public final class ClubFragment$$InjectAdapter extends Binding<ClubFragment> {
    private Binding<User> user;
    private Binding<BaseFragment> supertype;

    public ClubFragment$$InjectAdapter() {
        // Not singleton (false), so every get returns a freshly constructed fragment.
        super("gameplay.casinomobile.ui.fragment.ClubFragment", "members/gameplay.casinomobile.ui.fragment.ClubFragment", false, ClubFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", ClubFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", ClubFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member bindings are listed because construction takes no arguments.
        injectMembersBindings.add(user);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ClubFragment get() {
        ClubFragment result = new ClubFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClubFragment object) {
        object.user = user.get();
        // Delegating last lets BaseFragment's own injected fields be filled on the same instance.
        supertype.injectMembers(object);
    }

}
