// Stand-in for Minecraft 1.12's Minecraft: the running game (player, world, settings, sounds) and its client tick.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Minecraft {

    private static Minecraft field_71432_P;

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();
    public boolean field_71445_n; // paused
    public Entity field_175622_Z; // camera entity, the player when unset
    public int field_71443_c = 854, field_71440_d = 480; // display width, height
    private final SoundHandler field_147127_av = new SoundHandler();

    public Minecraft() {
        field_71432_P = this;
    }

    public static Minecraft func_71410_x() {
        return field_71432_P;
    }

    public boolean func_147113_T() {
        return field_71445_n;
    }

    public Entity func_175606_aa() {
        return field_175622_Z != null ? field_175622_Z : field_71439_g;
    }

    public SoundHandler func_147118_V() {
        return field_147127_av;
    }

    /** one client tick: the tick events around the world's and the sounds' updates */
    public void func_71407_l() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71441_e != null && !field_71445_n) {
            field_71441_e.func_72835_b();
        }
        field_147127_av.func_73660_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
