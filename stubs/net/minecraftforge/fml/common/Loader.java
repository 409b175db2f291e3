// Stand-in for Forge 1.12's mod loading on the client: makes the @Mod class, fills its @SidedProxy, runs preInit, fires the registry events.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.block.Block;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class Loader {

    public static Object loadClientMod(Class<?> modClass) throws Exception {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " has no @Mod");
        }
        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.setAccessible(true);
                // Always the client proxy; Forge picks the proxy for the running side.
                field.set(mod, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
        }
        for (Method method : modClass.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0] == FMLPreInitializationEvent.class) {
                method.invoke(mod, new FMLPreInitializationEvent());
            }
        }
        // Fires only the Block and SoundEvent registry events; Forge fires one for every registry.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class,
                block -> Block.field_149771_c.func_82595_a(block.getRegistryName(), block)));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(SoundEvent.class,
                sound -> SoundEvent.field_187505_a.func_82595_a(sound.getRegistryName(), sound)));
        return mod;
    }
}
