/*
 * Provides a Gson adapter factory that wraps the normal adapter of each non-primitive type, so a
 * malformed or mismatched value reads as null instead of aborting the whole parse. read records
 * the reader's path before delegating. On failure it skips tokens until the reader has left that
 * value, using the prefix test in isWithin. Writing goes straight to the delegate.
 */
package com.dravator.basic.common.http.dac;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class JsonFailSafeTypeAdapterFactory implements TypeAdapterFactory {

    public static final TypeAdapterFactory INSTANCE = new JsonFailSafeTypeAdapterFactory();

    private JsonFailSafeTypeAdapterFactory() {
        // singleton
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null lets Gson use its own adapters for primitive types, which are therefore
        // not protected.
        if (type.getRawType().isPrimitive()) return null;
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new FailSafeTypeAdapter<>(delegate);
    }

    public static final class FailSafeTypeAdapter<T> extends TypeAdapter<T> {

        public final TypeAdapter<T> delegate;

        public FailSafeTypeAdapter(TypeAdapter<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * Consumes one token or value and returns null, which is how read reports a skipped value.
         */
        public static <T> T skipSafely(JsonReader reader) throws IOException {
            final JsonToken token = reader.peek(); // Never returns null.
            switch (token) {
                case BEGIN_ARRAY:
                case BEGIN_OBJECT:
                case NAME:
                case STRING:
                case NUMBER:
                case BOOLEAN:
                case NULL:
                    reader.skipValue();
                    break;
                case END_ARRAY:
                    reader.endArray();
                    break;
                case END_OBJECT:
                    reader.endObject();
                    break;
                case END_DOCUMENT:
                    break;
                default:
                    throw new AssertionError(token);
            }
            return null;
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            final String path = reader.getPath();
            try {
                return delegate.read(reader);
            } catch (MalformedJsonException | RuntimeException e) {
                // When the failure left the reader outside the value, one skip suffices. Otherwise
                // tokens are skipped until the path leaves the start: from $.user, a failure at
                // $.user.age skips back out to $.user, and user reads as null.
                if (!isWithin(reader.getPath(), path)) return skipSafely(reader);
                do {
                    skipSafely(reader);
                } while (isWithin(reader.getPath(), path));
                return null;
            }
        }

        private static boolean isWithin(String current, String start) {
            // The separator suffix keeps $.user from matching a sibling such as $.username.
            return current.startsWith(start + ".") || current.startsWith(start + "[");
        }

        @Override
        public void write(JsonWriter writer, T object) throws IOException {
            delegate.write(writer, object);
        }
    }

}
