// Stand-in for Minecraft 1.12's ITextComponent: a chat line.
package net.minecraft.util.text;

public interface ITextComponent {

    /** the text without its style */
    String func_150260_c();
}
