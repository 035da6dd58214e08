/*
 * Multi-type list adapter that hands each item's binding to a BaseNewsHolder object, chosen by
 * view type and cached per item key. Subclasses call registerItemType for each type before binding
 * and implement getItemType and getItemKey. Registering records the layout, the holder class and
 * an empty cache for that type. On bind, the cached holder for the type and key is reused or
 * created by reflection, then given the view holder and the item.
 */
package app.news.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LogUtils;

public abstract class MultiItemAdapter<T, K extends XYBaseViewHolder> extends BaseItemAdapter<T, K> {

    public SparseArray<Integer> layoutIds;
    /**
     * 根据返回的Type去拿到对应文章的style的“坑”
     */
    public SparseArray<Class<? extends BaseNewsHolder>> holderClasses;
    /**
     * Maps each view type to a map from item key to holder object. Items sharing a key within a
     * type, including a null key, share one holder.
     */
    public Map<Integer, Map<String, BaseNewsHolder>> holderCache;

    public MultiItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(K holder, int position, T item) {
        String key = getItemKey(item);
        int type = holder.getItemViewsType();
        // The view type must have been registered; otherwise there is no cache map to read from.
        BaseNewsHolder newsHolder = holderCache.get(type).get(key);
        if (newsHolder == null) {
            try {
                LogUtils.logArgs("holderClasses name is " + holderClasses.get(type).getName());
                // The holder class's first declared constructor is called with this adapter as its
                // only argument. Any failure is logged and the item is left unbound.
                Constructor constructor = holderClasses.get(type).getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                newsHolder = (BaseNewsHolder) constructor.newInstance(this);
                holderCache.get(type).put(key, newsHolder);
            } catch (Exception e) {
                LogUtils.logError("MultiItemRecyclerAdapter bindData error " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (newsHolder != null) {
            // bindData runs before bindDataBefore on every full bind.
            newsHolder.bindData(holder, item, position);
            newsHolder.bindDataBefore(holder, item, position);
        }
    }

    @Override
    public void convertPayload(K holder, int position, T item, List<Object> payloads) {
        super.convertPayload(holder, position, item, payloads);
        String key = getItemKey(item);
        int type = holder.getItemViewsType();
        BaseNewsHolder newsHolder = holderCache.get(type).get(key);
        if (newsHolder == null) {
            try {
                LogUtils.logArgs("holderClasses name is " + holderClasses.get(type).getName());
                Constructor constructor = holderClasses.get(type).getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                newsHolder = (BaseNewsHolder) constructor.newInstance(this);
                holderCache.get(type).put(key, newsHolder);
            } catch (Exception e) {
                LogUtils.logError("MultiItemRecyclerAdapter bindData error " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (newsHolder != null) {
            // Partial updates find or create the holder the same way, then pass the payloads on
            // instead of doing a full bind.
            newsHolder.bindDataPayloads(holder, item, position, payloads);
        }
    }

    @Override
    public void removeItem(int position) {
        // The item is looked up before it is removed, so the entry evicted is the removed item's.
        T item = getItem(position);
        super.removeItem(position);
        // The cache entry is found by the item's type from getItemType, not by the row's view
        // type.
        holderCache.get(getItemType(item)).remove(getItemKey(item));
    }

    public abstract String getItemKey(T item);

    public abstract int getItemType(T item);

    @Override
    public int getLayoutId(int viewType) {
        // Unregistered view types get layout id 0.
        return layoutIds.indexOfKey(viewType) >= 0 ? layoutIds.get(viewType) : 0;
    }

    @Override
    public int resolveItemType(int position) {
        // Positions outside the list resolve to type 0.
        return position >= 0 && position < getItemCount() ? getItemType(getItem(position)) : 0;
    }

    public void registerItemType(int itemType, int layoutResId, Class<? extends BaseNewsHolder> holderClass) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(itemType, layoutResId);

        if (holderClasses == null) {
            holderClasses = new SparseArray<>();
        }
        holderClasses.put(itemType, holderClass);

        if (holderCache == null) {
            holderCache = new HashMap<>();
        }
        // Registering a type again replaces its layout and holder class and empties its cache.
        holderCache.put(itemType, new HashMap<>());
    }

    /**
     * 根据style 在adapter里面拿到对应的holder 里面的内容信息
     */
    public BaseNewsHolder findCachedHolder(int style, String key) {
        // Returns null both for an unregistered style and for a key that has no holder yet.
        if (holderCache.containsKey(style)) {
            return holderCache.get(style).get(key);
        }
        return null;
    }
}
