package com.mikepenz.fastadapter.adapters;

import android.widget.Filter;

import com.mikepenz.fastadapter.AbstractAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;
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
    private List<Item> c = new ArrayList<>();
    // whether ids get assigned to new items
    private boolean d = true;

    // optional comparator used to keep the items sorted
    protected Comparator<Item> b;
    // optional listener informed after filter results were published
    protected ItemFilterListener a;
    private Filter e = new ItemFilter();
    // optional predicate deciding which items are filtered out
    private Predicate<Item> f;

    @Override
    public Item a(int position) {
        return c.get(position);
    }

    @Override
    public int b() {
        return 500;
    }

    @Override
    public int b(int position) {
        return a().e(b()) + position;
    }

    @Override
    public IItemAdapter a(int position, int count) {
        return b(position, count);
    }

    @Override
    public IItemAdapter a(int position, IItem item) {
        return b(position, (Item) item);
    }

    @Override
    public IItemAdapter a(int position, List list) {
        return b(position, list);
    }

    @Override
    public IItemAdapter a(List list) {
        return c(list);
    }

    @Override
    public IItemAdapter a(IItem[] items) {
        return b((Item[])items);
    }

    /**
     * sets the new List of items the adapter should show
     * we only deliver events for changed, added or removed items
     *
     * @param items
     */
    public ItemAdapter<Item> b(List<Item> items) {
        // if we should identify each item
        if (d) {
            IdDistributor.a(items);
        }

        //disable all hooks we don't need in here
        a().f(false);

        //create local vars of the current & new state
        int newItemsSize = items.size();
        int oldItemsSize = c.size();
        int globalOffset = a().e(b());

        //set the items to the new list
        if (items != c) {
            if (!c.isEmpty()) {
                c.clear();
            }
            c.addAll(items);
        }

        //now call the events on the ItemAdapter
        a((Iterable) items);

        if (b != null) {
            Collections.sort(c, b);
        }

        if (newItemsSize > oldItemsSize) {
            //if we add some items inform the observers
            if (oldItemsSize > 0) {
                //we have to make sure we only notify items that existed before
                a().c(globalOffset, oldItemsSize);
            }

            //and now notify all newly attached items that they are added
            a().a(globalOffset + oldItemsSize, newItemsSize - oldItemsSize);
        } else if (newItemsSize > 0 && newItemsSize < oldItemsSize) {
            //if we had less items now we have to inform the Adapter to remove the other ones
            a().c(globalOffset, newItemsSize);
            a().b(globalOffset + newItemsSize, oldItemsSize - newItemsSize);
        } else if (newItemsSize == 0) {
            //we removed all items
            a().b(globalOffset, oldItemsSize);
        } else {
            //we have the same number of items so they might have changed ;) lets notify the Adapter
            a().f();
        }
        return this;
    }

    /**
     * adds the given items at the end of the already existing items.
     *
     * @param items
     */
    @SafeVarargs
    public final ItemAdapter<Item> b(Item... items) {
        return d(Arrays.asList(items));
    }

    @Override
    public int c() {
        return c.size();
    }

    /**
     * set the items to a defined set of elements
     *
     * @param items
     */
    public ItemAdapter<Item> c(List<Item> items) {
        // if we should identify each item
        if (d) {
            IdDistributor.a(items);
        }

        c = new ArrayList<>(items);

        a((Iterable) c);

        if (b != null) {
            Collections.sort(c, b);
        }

        a().f();
        return this;
    }

    /**
     * adds the given items at the end of the already existing items. use this method carefully
     *
     * @param items
     */
    public ItemAdapter<Item> d(List<Item> items) {
        // if we should identify each item
        if (d) {
            IdDistributor.a(items);
        }

        // add the items to the list
        int previousItemCount = c.size();
        c.addAll(items);

        //and inform the list about the change
        a((Iterable) items);

        // informs the related RecyclerView
        if (b == null) {
            a().a(previousItemCount + a().e(b()), items.size());
        } else {
            Collections.sort(c, b);
            a().f();
        }
        return this;
    }

    /**
     * inserts a item array to a defined position. use this method carefully
     *
     * @param position the global position
     * @param items    the items to add
     */
    public ItemAdapter<Item> b(int position, List<Item> items) {
        // if we should identify each item
        if (d) {
            IdDistributor.a(items);
        }

        // add the items to the list
        if (items != null && items.size() > 0) {
            c.addAll(position - a().e(b()), items);

            //and inform the list about the change
            a((Iterable) items);

            // informs the related RecyclerView
            a().a(position, items.size());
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
    public ItemAdapter<Item> b(int position, Item item) {
        //if we should identify each item
        if (d) {
            //auto identify all items in here
            IdDistributor.a(item);
        }

        //now add the item to the list
        c.set(position - a().f(position), item);
        a(item);
        a().l(position);
        return this;
    }

    /**
     * returns the items of this adapter
     *
     * @return the list of items
     */
    @Override
    public List<Item> d() {
        return c;
    }

    /**
     * removes all items from this adapter
     */
    @Override
    public IItemAdapter e() {
        return f();
    }

    /**
     * removes all items from this adapter
     */
    public ItemAdapter<Item> f() {
        int size = c.size();
        c.clear();
        a().b(a().e(b()), size);
        return this;
    }

    /**
     * removes the given number of items starting at the given position
     *
     * @param itemCount
     * @param position
     */
    public ItemAdapter<Item> b(int position, int itemCount) {
        int itemsSize = c.size();
        int localOffset = a().f(position);

        //assure we don't run in a indexOutOfBoundsException
        itemCount = Math.min(itemCount, itemsSize - position + localOffset);

        for (int i = 0; i < itemCount; i++) {
            c.remove(position - localOffset);
        }

        a().b(position, itemCount);
        return this;
    }

    /**
     * define a custom filter logic
     */
    public class ItemFilter extends Filter {
        // the last constraint used for filtering
        private CharSequence c;
        // the unfiltered items while a filter is active
        private List<Item> b;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (a().a()) {
                a().c();
            }
            a().f(false);

            this.c = constraint;

            if (b == null) {
                b = new ArrayList<>(ItemAdapter.this.c);
            }

            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = b;
                results.count = b.size();

                b = null;
            } else {
                List<Item> filteredList = new ArrayList<>();
                if (ItemAdapter.this.f != null) {
                    for (Item item : b) {
                        if (!ItemAdapter.this.f.a(item, constraint)) {
                            filteredList.add(item);
                        }
                    }
                } else {
                    filteredList = ItemAdapter.this.c;
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                ItemAdapter.this.b((List<Item>) results.values);
            }

            if (ItemAdapter.this.a != null) {
                ItemAdapter.this.a.a();
            }
        }
    }

    public interface ItemFilterListener {
        void a();
    }
}
