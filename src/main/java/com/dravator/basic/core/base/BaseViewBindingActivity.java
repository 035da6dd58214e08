/*
 * Base activity that inflates its view binding by reflection and runs a fixed setup order in
 * onCreate: read extras, a pre-inflate hook, inflate, set the content view, init widgets, init
 * data. Any exception in that order is printed and the activity finishes. Back presses go first to
 * BackPressHelper, then pop the fragment back stack, and finish only when there is nothing to pop.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.backpress.BackPressHelper;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {

    public VB viewBinding;

    @Override
    public int getLayoutId2() {
        return 0;
    }

    @Override
    public boolean hasCustomLayout() {
        return true;
    }

    /**
     * Calls the static inflate(LayoutInflater) method of the found binding class. It returns null
     * when none is found, and reflection failures are thrown to onCreate's catch.
     */
    public VB inflateBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> clazz = findBindingClass(getClass());
        if (clazz == null) {
            return null;
        }
        Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
        return (VB) method.invoke(null, getLayoutInflater());
    }

    /**
     * Walks up from the concrete class. For Foo extends BaseTitleActivity<ActivityFooBinding>, it
     * returns ActivityFooBinding. Type variables such as VB are not Class instances and are
     * skipped, so the search goes up a level. The match nearest the concrete class wins, and the
     * search returns null once the superclass is null.
     */
    private Class<?> findBindingClass(Class<?> clazz) {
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
                        return clazz1;
                    }
                }
            }
            return findBindingClass(clazz.getSuperclass());
        } else {
            return findBindingClass(clazz.getSuperclass());
        }
    }

    /**
     * onCreate ignores the return value.
     */
    public boolean parseIntentExtras(Bundle extras) {
        return true;
    }

    public void prepareBeforeInflate() {

    }

    /**
     * Subclasses that wrap the binding override this and must still set floatWindowView and the
     * content view.
     */
    public void setupContentView() {
        floatWindowView = viewBinding.getRoot();
        setContentView(floatWindowView);
    }

    public void initWidget(Bundle savedInstanceState) {

    }

    public void initData(Bundle savedInstanceState) {

    }

    public void onClickEmptyLayout() {
    }

    @Override
    public void initData2() {

    }

    public void addFragment(int id, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager;
            FragmentTransaction transaction;
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.add(id, fragment, tag);
            transaction.commit();
            // The commit is asynchronous, but currentFragment is updated right away.
            currentFragment = fragment;
        }
    }

    @Override
    public boolean isBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (BackPressHelper.dispatchBackPressed(this)) {
            return;
        }
        // When isBackPressed returns false, the press is swallowed. Otherwise the activity
        // finishes only if the back stack had nothing to pop.
        if (isBackPressed() && !getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure in this sequence is printed and the activity is finished rather than left
        // open half-initialized.
        try {
            // Extras are parsed and the hook runs before inflation; widgets and data come only
            // after the content view exists.
            parseIntentExtras(getIntent().getExtras());
            prepareBeforeInflate();
            viewBinding = inflateBinding();
            setupContentView();
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
