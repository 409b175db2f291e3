// Stand-in for Forge 1.12's EntityViewRenderEvent: the fog colour and fog setup of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {

    public static class FogColors extends EntityViewRenderEvent {

        private float red, green, blue;

        /**
         * Takes only the colour; Forge's also carries the renderer, entity, block state and
         * partial ticks.
         */
        public FogColors(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    public static class RenderFogEvent extends EntityViewRenderEvent {
    }
}
