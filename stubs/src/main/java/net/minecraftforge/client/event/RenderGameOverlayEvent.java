// Stand-in (stubs/) for Forge's RenderGameOverlayEvent: the HUD events of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.event.Event;

public class RenderGameOverlayEvent extends Event {
    public final ElementType type;

    public RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }

    /**
     * Only two of Forge's element types exist here.
     */
    public enum ElementType {
        HOTBAR,
        TEXT
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type) {
            super(type);
        }
    }

    public static class Text extends RenderGameOverlayEvent {
        public Text() {
            super(ElementType.TEXT);
        }
    }
}
