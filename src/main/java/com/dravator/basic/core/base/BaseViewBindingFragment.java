/*
 * Base fragment that inflates its view binding by reflection, optionally wraps the root in an
 * empty/load layout, and keeps the root across view recreation. onCreateView builds the view only
 * once: inflate, onBindViewBefore, initContentView, getEmptyLoadX, initWidget, initData. Later
 * calls detach the cached root from its old parent and return it. EventBus registration follows
 * isEventBus in onCreate and onDestroy. The child fragment manager is used to add, replace and
 * remove nested fragments.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.emptyload.EmptyLoadBuilder;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import app.backpress.BackPressHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.ThreadMode;

/***
 * parentFragment 可管理子 Fragment
 */
public class BaseViewBindingFragment<VB extends ViewBinding> extends com.dravator.basic.core.base.BaseFragment3 implements BackPressHandler {

    protected VB viewBinding;
    protected View rootView;
    protected Context context;
    protected Activity activity;
    protected EmptyLoadBuilder emptyLoad;

    public BaseViewBindingFragment() {
        // Starts with an empty Bundle so getArguments is non-null when onCreate passes it to
        // initBundle, unless a caller replaces it with null.
        setArguments(new Bundle());
    }

    /**
     * Runs after viewBinding is inflated and before initContentView, so a subclass can wrap the
     * binding here.
     */
    public void onBindViewBefore() {

    }


    /**
     * Same upward search as the activity version: the first Class type argument whose name ends in
     * Binding, nearest the concrete class.
     */
    private Type getBindingBaseClass(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();

            for (Type type1 : types) {
                if (type1 instanceof Class) {
                    Class<?> clazz1 = (Class<?>) type1;
                    if (clazz1.getName().endsWith("Binding")) {
                        return type1;
                    }
                }
            }
            return getBindingBaseClass(clazz.getSuperclass());
        } else {
            return getBindingBaseClass(clazz.getSuperclass());
        }
    }

    /**
     * Searches only the binding root, so it works only after viewBinding is inflated in
     * onCreateView.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewBinding.getRoot().findViewById(id);
    }

    /**
     * Returns null when no Binding type argument is declared.
     */
    @SuppressWarnings("unchecked")
    public VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Type bindingClass = getBindingBaseClass(getClass());
        if (bindingClass == null) {
            return null;
        }
        Class<VB> clazz = (Class<VB>) bindingClass;
        Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
        return (VB) method.invoke(null, getLayoutInflater());
    }

    public boolean isEventBus() {
        return true;
    }

    /**
     * Uses the child fragment manager, so nested fragments follow this fragment's lifecycle;
     * commits are asynchronous.
     */
    public void addFragment(int id, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(id, fragment, tag);
            transaction.commit();
        }
    }

    public void replaceFragment(int id, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(id, fragment, tag);
            transaction.commit();
        }
    }

    public void delFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public void initBundle(Bundle bundle) {

    }

    public View initContentView() {
        return viewBinding.getRoot();
    }

    /**
     * Targets rootView by default; onCreateView checks whether the built layout wrapped it.
     */
    public EmptyLoadBuilder getEmptyLoadX() {
        return EmptyLoadBuilder.builder()
                .setTargetView(rootView)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onClickEmptyLayout();
                    }
                })
                .build();
    }

    public void initWidget(Bundle savedInstanceState) {

    }

    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        // The isRegistered check stops a second registration, which EventBus rejects. The
        // catch-all onMessageEvent subscriber gives every subclass at least one subscriber method,
        // which registration requires.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is removed from its old container
        // before it is returned again.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            try {
                viewBinding = getViewBinding();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // Reflection failures are printed and construction continues.
                e.printStackTrace();
            }
            onBindViewBefore();
            rootView = initContentView();
            this.emptyLoad = getEmptyLoadX();
            // When the load layout wrapped the content as its first child, that wrapper becomes
            // the root the fragment returns.
            if (emptyLoad.getLoadLayout().getChildAt(0) == rootView) {
                rootView = emptyLoad.getLoadLayout();
            }
            // Widget and data setup run only on first creation, not when the cached view is
            // reused.
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return this.rootView;
    }

    public void onClickEmptyLayout() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        activity = null;
    }

    public void onRestartInstance(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object entity) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored state goes only to onRestartInstance.
        if (savedInstanceState != null) {
            onRestartInstance(savedInstanceState);
            return;
        }

    }
}
