// Stand-in for Minecraft 1.12's RegistryNamespaced: objects by name, each with a numeric id.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<K, V> {

    private final List<V> byId = new ArrayList<>();
    private final Map<V, K> names = new HashMap<>();

    /** registers the object under the name, with the next free id */
    public void func_82595_a(K name, V object) {
        names.put(object, name);
        byId.add(object);
    }

    /** the object's name, null when it is not registered */
    public K func_177774_c(V object) {
        return names.get(object);
    }

    /** the object's id, -1 when it is not registered */
    public int func_148757_b(V object) {
        return byId.indexOf(object);
    }
}
