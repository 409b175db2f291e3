// Stand-in for Minecraft 1.12's EntityPlayerSP: the client's player, keeping its chat lines so a run can read them.
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {

    public final List<String> chat = new ArrayList<>();

    public EntityPlayerSP(World world) {
        super(world);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        chat.add(component.func_150260_c());
    }
}
