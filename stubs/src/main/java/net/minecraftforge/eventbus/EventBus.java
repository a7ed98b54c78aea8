// Stand-in for Forge's EventBus: delivers each event to the listeners of its type.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
  private final List<Listener> listeners = new ArrayList<>();

  private record Listener(Class<?> type, Consumer<Event> consumer) {}

  @Override
  @SuppressWarnings("unchecked")
  public <T extends Event> void addListener(Consumer<T> listener) {
    listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer<Event>) listener));
  }

  // Registers the static @SubscribeEvent methods of a class, as Forge does for an @EventBusSubscriber.
  @Override
  public void register(Object target) {
    for (Method method : ((Class<?>) target).getMethods()) {
      if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
      listeners.add(new Listener(method.getParameterTypes()[0], event -> {
        try {
          method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }));
    }
  }

  @Override
  public boolean post(Event event) {
    listeners.stream().filter(listener -> listener.type.isInstance(event)).forEach(listener -> listener.consumer.accept(event));
    // Always returns false here, unlike Forge, whose post reports whether the event was cancelled.
    return false;
  }
}
