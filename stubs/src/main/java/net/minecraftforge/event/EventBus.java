// Stand-in (stubs/) for Forge's EventBus: register finds the @ForgeSubscribe methods, post calls
// those whose event type matches, in priority order (NORMAL before LOWEST).
package net.minecraftforge.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private final List<Object[]> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            ForgeSubscribe subscribe = method.getAnnotation(ForgeSubscribe.class);
            if (subscribe != null) {
                listeners.add(new Object[]{subscribe.priority(), method, target});
            }
        }
        listeners.sort(Comparator.comparing(listener -> (EventPriority) listener[0]));
    }

    public boolean post(Event event) {
        for (Object[] listener : new ArrayList<>(listeners)) {
            Method method = (Method) listener[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener[2], event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Always false, where Forge reports whether a cancelable event was canceled.
        return false;
    }
}
