package app.data;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * Base of the repositories: keeps the Context and, when given an API interface, its Retrofit
 * service.
 */
public class BaseRepository<T> {

    public final Context context;
    public T service;

    public BaseRepository(Context context) {
        this.context = context;
    }

    public BaseRepository(Context context, Class<T> serviceClass) {
        this(context);
        service = RetrofitManager.getInstance().create(serviceClass);
    }
}
