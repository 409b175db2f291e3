// Stand-in for Forge 1.12's EventBus: registers objects' @SubscribeEvent methods and dispatches events by parameter type.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static class Handler {
        final Object target;
        final Method method;
        final Type generic; // the type argument of a generic event parameter, or null

        Handler(Object target, Method method, Type generic) {
            this.target = target;
            this.method = method;
            this.generic = generic;
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                Type param = method.getGenericParameterTypes()[0];
                method.setAccessible(true);
                handlers.add(new Handler(target, method, param instanceof ParameterizedType
                        ? ((ParameterizedType) param).getActualTypeArguments()[0] : null));
            }
        }
    }

    /** calls every handler whose parameter accepts the event, and for a generic event its type */
    public void post(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (h.generic != null && event instanceof GenericEvent
                    && !h.generic.equals(((GenericEvent<?>) event).getGenericType())) {
                continue;
            }
            try {
                h.method.invoke(h.target, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
