// Stand-in for Forge (the host's mod loader): an event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Returns nothing in this stub and runs matching listeners in the order they were added, while
     * Forge's post orders listeners by priority and returns whether the event was cancelled.
     */
    void post(Event event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Object> handler) {
        }
        List<Listener> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                        listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                            try {
                                method.invoke(target, event);
                            } catch (ReflectiveOperationException exception) {
                                throw new IllegalStateException(exception);
                            }
                        }));
                    }
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()),
                        event -> listener.accept((T) event)));
            }

            @Override
            public void post(Event event) {
                listeners.stream().filter(listener -> listener.type().isInstance(event))
                        .forEach(listener -> listener.handler().accept(event));
            }
        };
    }
}
