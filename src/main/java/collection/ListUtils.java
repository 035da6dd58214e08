package collection;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ListUtils {

    /**
     * A new list of the items the predicate accepts, in their order.
     */
    public static <T> List<T> filter(List<T> list, Function1<T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.invoke(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
