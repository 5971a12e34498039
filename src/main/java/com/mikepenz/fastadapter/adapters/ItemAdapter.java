package com.mikepenz.fastadapter.adapters;

import android.widget.Filter;

import com.mikepenz.fastadapter.AbstractAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.utils.IdDistributor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A ItemAdapter implementation which provides all functionality to manage IItems.
 *
 * @param <Item> the type of the items used in the ItemAdapter
 */
public class ItemAdapter<Item extends IItem> extends AbstractAdapter<Item> implements IItemAdapter<Item> {
    // the items managed by this adapter
    private List<Item> mItems = new ArrayList<>();
    // whether ids get assigned to new items
    private boolean mUseIdDistributor = true;

    // optional comparator used to keep the items sorted
    protected Comparator<Item> mComparator;
    // optional listener informed after filter results were published
    protected ItemFilterListener mItemFilterListener;
    private Filter mItemFilter = new ItemFilter();
    // optional predicate deciding which items are filtered out
    private Predicate<Item> mFilterPredicate;

    @Override
    public Item getAdapterItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getOrder() {
        return 500;
    }

    @Override
    public int getGlobalPosition(int position) {
        return getFastAdapter().getPreItemCountByOrder(getOrder()) + position;
    }

    @Override
    public int getAdapterPosition(Item item) {
        return getAdapterPosition(item.getIdentifier());
    }

    @Override
    public int getAdapterPosition(long identifier) {
        for (int i = 0, size = mItems.size(); i < size; i++) {
            if (mItems.get(i).getIdentifier() == identifier) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public <T extends IItem & IExpandable<T, S>, S extends IItem & ISubItem<Item, T>> T setSubItems(T collapsible, List<S> subItems) {
        if (mUseIdDistributor) {
            IdDistributor.checkIds(subItems);
        }
        return (T) collapsible.withSubItems(subItems);
    }

    /**
     * sets the new List of items the adapter should show
     * we only deliver events for changed, added or removed items
     *
     * @param items
     */
    public ItemAdapter<Item> set(List<Item> items) {
        // if we should identify each item
        if (mUseIdDistributor) {
            IdDistributor.checkIds(items);
        }

        //disable all hooks we don't need in here
        getFastAdapter().collapse(false);

        //create local vars of the current & new state
        int newItemsSize = items.size();
        int oldItemsSize = mItems.size();
        int globalOffset = getFastAdapter().getPreItemCountByOrder(getOrder());

        //set the items to the new list
        if (items != mItems) {
            if (!mItems.isEmpty()) {
                mItems.clear();
            }
            mItems.addAll(items);
        }

        //now call the events on the ItemAdapter
        mapPossibleTypes((Iterable) items);

        if (mComparator != null) {
            Collections.sort(mItems, mComparator);
        }

        if (newItemsSize > oldItemsSize) {
            //if we add some items inform the observers
            if (oldItemsSize > 0) {
                //we have to make sure we only notify items that existed before
                getFastAdapter().notifyAdapterItemRangeChanged(globalOffset, oldItemsSize);
            }

            //and now notify all newly attached items that they are added
            getFastAdapter().notifyAdapterItemRangeInserted(globalOffset + oldItemsSize, newItemsSize - oldItemsSize);
        } else if (newItemsSize > 0 && newItemsSize < oldItemsSize) {
            //if we had less items now we have to inform the Adapter to remove the other ones
            getFastAdapter().notifyAdapterItemRangeChanged(globalOffset, newItemsSize);
            getFastAdapter().notifyAdapterItemRangeRemoved(globalOffset + newItemsSize, oldItemsSize - newItemsSize);
        } else if (newItemsSize == 0) {
            //we removed all items
            getFastAdapter().notifyAdapterItemRangeRemoved(globalOffset, oldItemsSize);
        } else {
            //we have the same number of items so they might have changed ;) lets notify the Adapter
            getFastAdapter().notifyAdapterDataSetChanged();
        }
        return this;
    }

    /**
     * adds the given items at the end of the already existing items.
     *
     * @param items
     */
    @SafeVarargs
    public final ItemAdapter<Item> add(Item... items) {
        return add(Arrays.asList(items));
    }

    @Override
    public int getAdapterItemCount() {
        return mItems.size();
    }

    /**
     * set the items to a defined set of elements
     *
     * @param items
     */
    public ItemAdapter<Item> setNewList(List<Item> items) {
        // if we should identify each item
        if (mUseIdDistributor) {
            IdDistributor.checkIds(items);
        }

        mItems = new ArrayList<>(items);

        mapPossibleTypes((Iterable) mItems);

        if (mComparator != null) {
            Collections.sort(mItems, mComparator);
        }

        getFastAdapter().notifyAdapterDataSetChanged();
        return this;
    }

    /**
     * adds the given items at the end of the already existing items. use this method carefully
     *
     * @param items
     */
    public ItemAdapter<Item> add(List<Item> items) {
        // if we should identify each item
        if (mUseIdDistributor) {
            IdDistributor.checkIds(items);
        }

        // add the items to the list
        int previousItemCount = mItems.size();
        mItems.addAll(items);

        //and inform the list about the change
        mapPossibleTypes((Iterable) items);

        // informs the related RecyclerView
        if (mComparator == null) {
            getFastAdapter().notifyAdapterItemRangeInserted(previousItemCount + getFastAdapter().getPreItemCountByOrder(getOrder()), items.size());
        } else {
            Collections.sort(mItems, mComparator);
            getFastAdapter().notifyAdapterDataSetChanged();
        }
        return this;
    }

    @SafeVarargs
    public final ItemAdapter<Item> add(int position, Item... items) {
        return add(position, Arrays.asList(items));
    }

    /**
     * inserts a item array to a defined position. use this method carefully
     *
     * @param position the global position
     * @param items    the items to add
     */
    public ItemAdapter<Item> add(int position, List<Item> items) {
        // if we should identify each item
        if (mUseIdDistributor) {
            IdDistributor.checkIds(items);
        }

        // add the items to the list
        if (items != null && items.size() > 0) {
            mItems.addAll(position - getFastAdapter().getPreItemCountByOrder(getOrder()), items);

            //and inform the list about the change
            mapPossibleTypes((Iterable) items);

            // informs the related RecyclerView
            getFastAdapter().notifyAdapterItemRangeInserted(position, items.size());
        }
        return this;
    }

    /**
     * sets a item to the adapter at a specific position,<br/>
     * this overwrites the existing item at the position
     *
     * @param position
     * @param item
     */
    public ItemAdapter<Item> set(int position, Item item) {
        //if we should identify each item
        if (mUseIdDistributor) {
            //auto identify all items in here
            IdDistributor.checkId(item);
        }

        //now add the item to the list
        mItems.set(position - getFastAdapter().getPreItemCount(position), item);
        mapPossibleType(item);
        getFastAdapter().notifyAdapterItemChanged(position);
        return this;
    }

    /**
     * returns the items of this adapter
     *
     * @return the list of items
     */
    @Override
    public List<Item> getAdapterItems() {
        return mItems;
    }

    /**
     * removes all items from this adapter
     */
    public ItemAdapter<Item> clear() {
        int size = mItems.size();
        mItems.clear();
        getFastAdapter().notifyAdapterItemRangeRemoved(getFastAdapter().getPreItemCountByOrder(getOrder()), size);
        return this;
    }

    public ItemAdapter<Item> remove(int position) {
        mItems.remove(position - getFastAdapter().getPreItemCount(position));
        getFastAdapter().notifyAdapterItemRemoved(position);
        return this;
    }

    /**
     * removes the given number of items starting at the given position
     *
     * @param itemCount
     * @param position
     */
    public ItemAdapter<Item> removeRange(int position, int itemCount) {
        int itemsSize = mItems.size();
        int localOffset = getFastAdapter().getPreItemCount(position);

        //assure we don't run in a indexOutOfBoundsException
        itemCount = Math.min(itemCount, itemsSize - position + localOffset);

        for (int i = 0; i < itemCount; i++) {
            mItems.remove(position - localOffset);
        }

        getFastAdapter().notifyAdapterItemRangeRemoved(position, itemCount);
        return this;
    }

    /**
     * define a custom filter logic
     */
    public class ItemFilter extends Filter {
        // the last constraint used for filtering
        private CharSequence mConstraint;
        // the unfiltered items while a filter is active
        private List<Item> mOriginalItems;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (getFastAdapter().isPositionBasedStateManagement()) {
                getFastAdapter().deselect();
            }
            getFastAdapter().collapse(false);

            this.mConstraint = constraint;

            if (mOriginalItems == null) {
                mOriginalItems = new ArrayList<>(ItemAdapter.this.mItems);
            }

            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = mOriginalItems;
                results.count = mOriginalItems.size();

                mOriginalItems = null;
            } else {
                List<Item> filteredList = new ArrayList<>();
                if (ItemAdapter.this.mFilterPredicate != null) {
                    for (Item item : mOriginalItems) {
                        if (!ItemAdapter.this.mFilterPredicate.filter(item, constraint)) {
                            filteredList.add(item);
                        }
                    }
                } else {
                    filteredList = ItemAdapter.this.mItems;
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                ItemAdapter.this.set((List<Item>) results.values);
            }

            if (ItemAdapter.this.mItemFilterListener != null) {
                ItemAdapter.this.mItemFilterListener.itemsFiltered();
            }
        }
    }

    public interface ItemFilterListener {
        void itemsFiltered();
    }
}
