package com.dravator.basic.dao.utils;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the presenter class a page names as its generic argument and its (Context, view)
 * constructor.
 */
public class ReflectUtils {

    /**
     * Walks up from the page class to the first generic superclass whose argument is a class with a
     * two-argument (Context, view) constructor; null when none is found.
     */
    @SuppressWarnings("unchecked")
    public static <T> Constructor<T> reflectConstructor(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (!(arg instanceof Class)) {
                    continue;
                }
                for (Constructor<?> constructor : ((Class<?>) arg).getConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    if (params.length == 2 && params[0].isAssignableFrom(Context.class)
                            && params[1].isAssignableFrom(clazz)) {
                        return (Constructor<T>) constructor;
                    }
                }
            }
        }
        return null;
    }
}
