// Stand-in for Forge 1.12's IForgeRegistryEntry: an object with a registry name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V> {

    ResourceLocation getRegistryName();

    class Impl<V> implements IForgeRegistryEntry<V> {

        private ResourceLocation registryName;

        /**
         * Overwrites an existing name; Forge's Impl throws instead.
         */
        @SuppressWarnings("unchecked")
        public final V setRegistryName(String domain, String path) {
            registryName = new ResourceLocation(domain, path);
            return (V) this;
        }

        @Override
        public final ResourceLocation getRegistryName() {
            return registryName;
        }
    }
}
