package gameplay.casinomobile.navigation;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

/**
 * A fragment whose own drawer items go above the default ones. Null or empty means none.
 */
public interface MenuFragment {
    List<IDrawerItem> getMenus();
}
