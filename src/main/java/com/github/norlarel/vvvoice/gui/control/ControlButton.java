/*
 * A clickable button drawn from the stock widgets texture in two halves, so one 200-pixel-wide
 * sprite serves any width. The left half is cut from the sprite's left edge and the right half
 * from its right end. A 120-wide button takes u 0 to 60 and u 140 to 200. The texture row is 66
 * normally and 86 when hovered. Any press routed here fires the click handler if one is set.
 */
package com.github.norlarel.vvvoice.gui.control;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ControlButton extends AbstractControl {
    protected static final ResourceLocation buttonTextures = new ResourceLocation("textures/gui/widgets.png");
    private String buttonText;
    private IClickHandler clickHandler;

    public ControlButton(String buttonText, int x, int y, int width, int height) {
        super();
        bounds.setPosX(x);
        bounds.setPosY(y);
        // Width is capped at 397 so the half-width stays at most 198, keeping the right half's
        // source u of 200 minus half the width at 2 or more.
        bounds.setWidth(Math.min(width, 397));
        bounds.setHeight(height);
        this.buttonText = buttonText;
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hovered) {
        GL11.glPushMatrix();
        GL11.glColor4f(1, 1, 1, 1);
        mc.func_110434_K().func_110577_a(buttonTextures);
        int uvOffset = hovered ? 2 : 1;
        func_73729_b(bounds.getPosX(), bounds.getPosY(), 0,
            46 + uvOffset * 20, bounds.getWidth() / 2, bounds.getHeight());
        func_73729_b(bounds.getPosX() + (bounds.getWidth() / 2), bounds.getPosY(), 200 - (bounds.getWidth() / 2),
            46 + uvOffset * 20, bounds.getWidth() / 2, bounds.getHeight());
        // The label is centred horizontally, and (height - 8) / 2 centres an 8-pixel line of text
        // vertically.
        func_73732_a(fontRenderer, buttonText, bounds.getPosX() + (bounds.getWidth() / 2),
            bounds.getPosY() + ((bounds.getHeight() - 8) / 2), 0xFFFFFFFF);
        GL11.glPopMatrix();
    }

    @Override
    public void mouseDrag(int mouseX, int mouseY, int lastButton) {
    }

    @Override
    public void mousePress(int mouseX, int mouseY, int button) {
        // The mouse button is not checked, so any button clicks it.
        if (clickHandler != null)
            clickHandler.onClick(this);
    }

    @Override
    public void mouseRelease(int mouseX, int mouseY, int lastButton) {
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setClickHandler(IClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public interface IClickHandler {
        void onClick(ControlButton controlButton);
    }
}
