/*
 * Registers this proxy on the Forge event bus in preInit, so its handlers receive the block and
 * sound registry events. The block handler creates the four instrument blocks and stores them in
 * static fields, which stay null until that event has fired. The sound handler passes the registry
 * to SoundRegistry.
 */
package weather2;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

/** Both sides: the instrument blocks and the sound events. */
public class CommonProxy {

    public static Block blockWeatherForecast;
    public static Block blockAdvancedRadar;
    public static Block blockAnemometer;
    public static Block blockWindVane;

    public void preInit() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerBlocks(RegistryEvent.Register<Block> event) {
        blockWeatherForecast = register(event.getRegistry(), "weather_forecast");
        blockAdvancedRadar = register(event.getRegistry(), "advanced_radar");
        blockAnemometer = register(event.getRegistry(), "anemometer");
        blockWindVane = register(event.getRegistry(), "wind_vane");
    }

    @SubscribeEvent
    public void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        SoundRegistry.register(event.getRegistry());
    }

    /**
     * Each block is stone-material with hardness 2.0 and is named under the mod's ID. The same
     * instance goes into the registry and back to the static field, so both refer to one object.
     */
    private static Block register(IForgeRegistry<Block> registry, String name) {
        Block block = new Block(Material.field_151576_e).func_149711_c(2.0F).setRegistryName(Weather.modID, name);
        registry.register(block);
        return block;
    }
}
