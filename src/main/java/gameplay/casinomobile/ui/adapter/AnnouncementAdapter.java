/*
 * Feeds an ExpandableListView from a list of categories. Each group row shows a category's name,
 * and each child row shows one announcement's title above its content, using the platform's stock
 * two-level layouts. setData swaps in a new list and asks the list to redraw. Every count and
 * lookup reads that current list, so positions are only valid against the data last passed in. A
 * missing list at either level is treated as empty.
 */
package gameplay.casinomobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import gameplay.casinomobile.data.model.Announcement;
import gameplay.casinomobile.data.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups are the categories in their order; the children of a group are its announcements.
 */
public class AnnouncementAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<Category> categories;

    public AnnouncementAdapter(Context context, List<Category> categories) {
        this.context = context;
        setData(categories);
    }

    public void setData(List<Category> categories) {
        // A null list becomes an empty one, so getGroupCount returns 0 instead of throwing. The
        // caller's list is kept by reference.
        this.categories = (categories == null) ? new ArrayList<Category>() : categories;
        notifyDataSetChanged();
    }

    private List<Announcement> announcements(int groupPosition) {
        // A category whose announcements are null reports 0 children instead of failing in
        // getChildrenCount or getChild.
        List<Announcement> list = categories.get(groupPosition).announcements;
        return (list == null) ? new ArrayList<Announcement>() : list;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return announcements(groupPosition).size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Announcement getChild(int groupPosition, int childPosition) {
        return announcements(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused, and its text is set again
        // on every call.
        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row to parent itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        Announcement announcement = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(announcement.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(announcement.content);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Announcement rows are display-only: the list does not treat a tap on one as a child
        // click.
        return false;
    }
}
