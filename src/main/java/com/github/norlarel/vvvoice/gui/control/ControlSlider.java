/*
 * A horizontal slider holding a value from 0 to 1 and showing it as a percentage. The track uses
 * widgets texture row 46 in two halves like ControlButton. The 8-pixel thumb is made of two
 * 4-pixel slices from row 66, cut from u 0 and u 196, and sits at posX + value × (width - 8). A
 * press jumps the value to the cursor and starts a drag, and each draw keeps following the cursor
 * until a release. setValue clamps the value and calls the handler only when the value changes.
 */
package com.github.norlarel.vvvoice.gui.control;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ControlSlider extends AbstractControl {
    protected static final ResourceLocation buttonTextures = new ResourceLocation("textures/gui/widgets.png");
    private float sliderValue;
    private final String sliderText;
    private boolean isDragging;
    private ISliderHandler sliderHandler;

    public ControlSlider(String sliderText, int x, int y, int width, int height) {
        super();
        this.sliderText = sliderText;
        bounds.setPosX(x);
        bounds.setPosY(y);
        bounds.setWidth(Math.min(width, 397));
        bounds.setHeight(height);
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hovered) {
        GL11.glPushMatrix();
        mc.func_110434_K().func_110577_a(buttonTextures);
        GL11.glColor4f(1, 1, 1, 1);
        func_73729_b(bounds.getPosX(), bounds.getPosY(), 0, 46, bounds.getWidth() / 2, bounds.getHeight());
        func_73729_b(bounds.getPosX() + (bounds.getWidth() / 2), bounds.getPosY(), 200 - (bounds.getWidth() / 2),
            46, bounds.getWidth() / 2, bounds.getHeight());
        func_73729_b(bounds.getPosX() + (int) (sliderValue * (bounds.getWidth() - 8)), bounds.getPosY(), 0,
            66, 4, bounds.getHeight());
        func_73729_b(bounds.getPosX() + (int) (sliderValue * (bounds.getWidth() - 8)) + 4,
            bounds.getPosY(), 196, 66, 4, bounds.getHeight());
        // Each "%d" in the label becomes the percentage, so 0.5 shows "50%".
        func_73732_a(fontRenderer, sliderText.replace("%d", (int) (sliderValue * 100) + "%"),
            bounds.getPosX() + (bounds.getWidth() / 2), bounds.getPosY() + ((bounds.getHeight() - 8) / 2), 0xFFFFFFFF);
        GL11.glPopMatrix();

        // Following the cursor on each draw keeps the value tracking it even outside the bounds,
        // where a parent may not forward drags.
        if (isDragging) {
            mouseDrag(mouseX, mouseY, 0);
        }
    }

    @Override
    public void mouseDrag(int mouseX, int mouseY, int lastButton) {
        if (isDragging) {
            // Value = (mouseX - posX - 4) / (width - 8). posX 100, width 108 and mouseX 154 give
            // 0.5.
            setValue((float) (mouseX - bounds.getPosX() - 4) / (bounds.getWidth() - 8));
        }
    }

    @Override
    public void mousePress(int mouseX, int mouseY, int button) {
        // A press on the left 4 pixels gives a negative value, which setValue clamps to 0.
        setValue((float) (mouseX - bounds.getPosX() - 4) / (bounds.getWidth() - 8));
        this.isDragging = true;
    }

    @Override
    public void mouseRelease(int mouseX, int mouseY, int lastButton) {
        this.isDragging = false;
    }

    public void setValue(float value) {
        value = Math.max(0, Math.min(1, value));

        // The handler is called with the new value before sliderValue is stored, and not at all
        // when the clamped value is unchanged.
        if (sliderValue != value && sliderHandler != null) {
            sliderHandler.onValueUpdate(this, value);
        }

        sliderValue = value;
    }

    public void setSliderHandler(ISliderHandler sliderHandler) {
        this.sliderHandler = sliderHandler;
    }

    public interface ISliderHandler {
        void onValueUpdate(ControlSlider controlSlider, float value);
    }
}
