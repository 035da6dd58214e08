package converter;

import com.dravator.basic.common.http.dac.JsonFailSafeTypeAdapterFactory;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients' converter: Gson, with JsonFailSafeTypeAdapterFactory so that a malformed
 * value reads as null instead of failing the whole response.
 */
public final class ResponseConverterFactory {

    private ResponseConverterFactory() {
    }

    public static GsonConverterFactory create() {
        return GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapterFactory(JsonFailSafeTypeAdapterFactory.INSTANCE)
                .create());
    }
}
