package api;

import app.dialog.ApiResponse;
import app.json.JsonUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a blocking call, or takes a reply's text, and reads it as the given type. A reply body that
 * is JSON text is parsed; a body that Retrofit already converted is taken as it is. A failed call
 * is logged and gives an empty result that is not successful; an empty body gives null.
 */
public class JsonParser2 {

    public static <T> T parse(Class<T> cls, Call<?> call) {
        try {
            Response<?> response = call.execute();
            if (!response.isSuccessful()) {
                T result = empty(cls);
                if (result instanceof ApiResponse) {
                    ApiResponse failed = (ApiResponse) result;
                    failed._responseCode = response.code();
                    failed._response = response.errorBody() == null ? null : response.errorBody().string();
                }
                return result;
            }
            Object body = response.body();
            T result = body instanceof ResponseBody ? parse(cls, ((ResponseBody) body).string()) : cls.cast(body);
            if (result instanceof ApiResponse) {
                ((ApiResponse) result)._success = true;
                ((ApiResponse) result)._responseCode = response.code();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return empty(cls);
        }
    }

    public static <T> T parse(Class<T> cls, String json) {
        return JsonUtils.fromJson(json, cls);
    }

    private static <T> T empty(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
