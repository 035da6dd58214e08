/*
 * Keeps one shared list of listeners held only through weak references, so being registered does
 * not by itself keep a listener reachable. getInstance lazily creates the single registry.
 * addListener ignores null and any listener equal to a live entry. removeListener deletes the
 * matching entry and clears out collected references it passes on the way. The backing
 * copy-on-write list lets registration and removal run while other threads iterate.
 */
package app.events;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.Listener;

/**
 * 弱引用监听器注册表
 * 使用 WeakReference 保存监听器，避免内存泄漏
 */
public class WeakListenerRegistry {

    /**
     * 弱引用列表，保存已注册的监听器
     * 使用 CopyOnWriteArrayList 保证线程安全
     */
    public final List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * 单例实例
     */
    public static volatile WeakListenerRegistry instance;

    /**
     * 获取单例实例
     */
    public static WeakListenerRegistry getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, the
        // inner test stops a second waiting thread from creating another, and the volatile field
        // makes the constructed registry visible to other threads.
        if (instance == null) {
            synchronized (WeakListenerRegistry.class) {
                if (instance == null) {
                    instance = new WeakListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听器（弱引用）
     * @param listener 要添加的监听器
     */
    public void addListener(Listener listener) {
        if (listener == null) {
            return;
        }

        // 检查是否已存在
        for (WeakReference<Listener> ref : listeners) {
            Listener existingListener = ref.get();
            // Duplicates are decided by equals against live referents only; entries whose listener
            // was collected stay in the list until removeListener passes them.
            if (listener.equals(existingListener)) {
                return; // 已存在，不重复添加
            }
        }

        // 添加弱引用
        listeners.add(new WeakReference<>(listener));
        System.out.println("Listener subscribed: " + listener.getClass().getSimpleName());
    }

    /**
     * 移除监听器
     * 同时清理已被回收的弱引用
     * @param listener 要移除的监听器
     */
    public void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }

        // The copy-on-write iterator walks a snapshot and does not support remove, so entries are
        // removed through the list itself without a ConcurrentModificationException.
        Iterator<WeakReference<Listener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<Listener> ref = iterator.next();
            Listener existingListener = ref.get();
            if (existingListener == null || existingListener.equals(listener)) {
                // 如果是已回收的引用或匹配的引用，移除
                listeners.remove(ref);
                // Stopping at the first match means collected entries after it are not cleared by
                // this call.
                if (existingListener != null && existingListener.equals(listener)) {
                    break; // 找到并移除，退出循环
                }
            }
        }
    }
}
