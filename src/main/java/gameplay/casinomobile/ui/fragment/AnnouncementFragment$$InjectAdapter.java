/*
 * Supplies AnnouncementFragment instances to the Dagger object graph. attach looks up a User
 * binding and the members binding of BaseFragment. get and injectMembers then use them to set the
 * fragment's user field and let the superclass binding inject its own fields. attach must run
 * before get or injectMembers, because both read the bindings it stores.
 */
package gameplay.casinomobile.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.BaseFragment;

import java.util.Set;

public final class AnnouncementFragment$$InjectAdapter extends Binding<AnnouncementFragment> {
    private Binding<User> user;
    private Binding<BaseFragment> supertype;

    public AnnouncementFragment$$InjectAdapter() {
        // The provide key is the bare class name and the members key carries the members/ prefix;
        // false marks the binding as not singleton, so each get builds a new fragment.
        super("gameplay.casinomobile.ui.fragment.AnnouncementFragment", "members/gameplay.casinomobile.ui.fragment.AnnouncementFragment", false, AnnouncementFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        user = (Binding<User>) linker.requestBinding("gameplay.casinomobile.domains.User", AnnouncementFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/gameplay.casinomobile.navigation.BaseFragment", AnnouncementFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go only to the members set because the no-argument constructor needs no
        // bindings.
        injectMembersBindings.add(user);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AnnouncementFragment get() {
        AnnouncementFragment result = new AnnouncementFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AnnouncementFragment object) {
        object.user = user.get();
        supertype.injectMembers(object);
    }

}
