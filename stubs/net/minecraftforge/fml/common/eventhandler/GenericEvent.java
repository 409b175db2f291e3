// Stand-in for Forge 1.12's GenericEvent: an event about one type, such as the objects of a registry.
package net.minecraftforge.fml.common.eventhandler;

public class GenericEvent<T> extends Event {

    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Class<T> getGenericType() {
        return type;
    }
}
