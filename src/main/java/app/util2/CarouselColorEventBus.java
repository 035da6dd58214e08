/*
 * Holds a static list of listeners for carousel color events and calls each one in list order on
 * dispatch. replaceListener creates the list on first use, or empties it, and then adds the new
 * listener, so afterwards only that listener is in the list.
 */
package app.util2;

import com.dravator.basic.dao.model.events.CarouselColorStateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CarouselColorEventBus {

    public static List<Function1<CarouselColorStateEvent, Unit>> listeners;

    public static void dispatch(CarouselColorStateEvent event) {
        if(listeners != null){
            for (Function1<CarouselColorStateEvent, Unit> listener : listeners) {
                listener.invoke(event);
            }
        }
    }

    public static void replaceListener(Function1<CarouselColorStateEvent, Unit> listener) {
        if(listeners == null){
            listeners = new ArrayList<>();
        }else{
            listeners.clear();
        }
        listeners.add(listener);
    }

}
