package gameplay.casinomobile.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;

import gameplay.casinomobile.core.BaseActivity;

/**
 * This class prepares base {@link Fragment} for navigation purpose. It implements {@link BackHandledFragment}
 * to provide back press handling, {@link NavigatedFragment} to provide navigation handling and
 * {@link MenuFragment}. It must be attached to a {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment implements BackHandledFragment, MenuFragment, NavigatedFragment {
    /**
     * By default there is no title, and the nav bar, announcement, close button and main logo are
     * all hidden.
     */
    @Override
    public String getNavBarTitle() {
        return null;
    }

    @Override
    public boolean displayNavBar() {
        return false;
    }

    @Override
    public boolean displayAnnouncement() {
        return false;
    }

    @Override
    public boolean displayClose() {
        return false;
    }

    @Override
    public boolean displayMainLogo() {
        return false;
    }
    /**
     * By default the fragment neither consumes back presses nor counts as a root, so Router falls
     * back to the fragment manager.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }
    /**
     * Router casts the context to BaseActivity to inject fragments, so any other host is rejected
     * as soon as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof BaseActivity)) {
            throw new RuntimeException(context.toString() + " must extends from BaseActivity");
        }
    }
}
