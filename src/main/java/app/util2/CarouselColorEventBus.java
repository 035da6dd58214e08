package app.util2;

import com.dravator.basic.dao.model.events.CarouselColorStateEvent;

import java.util.ArrayList;
import java.util.List;

import app.common.Unit;
import app.callback.Callback1;

public class CarouselColorEventBus {

    /**
     * At most one listener is kept through replaceListener, though the list type allows more.
     */
    public static List<Callback1<CarouselColorStateEvent, Unit>> listeners;

    public static void dispatch(CarouselColorStateEvent event) {
        if(listeners != null){
            for (Callback1<CarouselColorStateEvent, Unit> listener : listeners) {
                listener.invoke(event);
            }
        }
    }

    /**
     * Replaces any earlier listener rather than adding one.
     */
    public static void replaceListener(Callback1<CarouselColorStateEvent, Unit> listener) {
        if(listeners == null){
            listeners = new ArrayList<>();
        }else{
            listeners.clear();
        }
        listeners.add(listener);
    }

}
