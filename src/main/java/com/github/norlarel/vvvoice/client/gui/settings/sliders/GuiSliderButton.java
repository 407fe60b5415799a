/*
 * A button that works as a horizontal slider holding a 0 to 1 fraction. func_73736_c starts a
 * press and jumps the value to the click, func_73739_b follows x while pressed, and func_73740_a
 * ends the press. Each pixel update clamps the value and rewrites field_73744_e as the text plus a
 * percent.
 */
package com.github.norlarel.vvvoice.client.gui.settings.sliders;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSliderButton extends GuiButton {
    private final String text;
    private double slider;
    private boolean pressed;

    public GuiSliderButton(int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
        this.text = text;
    }

    @Override
    public int func_73738_a(boolean mouseOver) {
        // do not highlight button by setting this constant to 'zero'
        return 0;
    }

    @Override
    protected void func_73739_b(Minecraft minecraft, int x, int y) {
        if (field_73742_g) {
            if (pressed)
                updateSlider(x);

            GL11.glColor4f(1f, 1f, 1f, 1f);
            // The knob is two 4-pixel halves offset by slider times (width minus 8). With width
            // 200 and slider 1, the knob spans 192 to 200 and stays inside the button.
            func_73729_b(field_73746_c + (int) (slider * (field_73747_a - 8)), field_73743_d, 0, 66, 4, 20);
            func_73729_b(field_73746_c + (int)(slider * (field_73747_a - 8)) + 4, field_73743_d, 196, 66, 4, 20);
        }
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        if (super.func_73736_c(minecraft, x, y)) {
            updateSlider(x);
            pressed = true;
            return true;
        } else {
            return false;
        }
    }

    private void updateSlider(int x) {
        // The 4-pixel inset centres the knob on the cursor. With field_73746_c 20 and width 200, x
        // 120 gives (120 - 24) / 192 = 0.5, shown as 50%.
        slider = (float) (x - (field_73746_c + 4)) / (field_73747_a - 8);
        if (slider < 0) {
            slider = 0;
        } else if (slider > 1) {
            slider = 1;
        }
        field_73744_e = String.format("%s: %d", text, (int) (slider * 100)) + '%';
    }

    @Override
    public void func_73740_a(int x, int y) {
        pressed = false;
    }

    public String getText() {
        return text;
    }

    public double getSlider() {
        return slider;
    }
    public void setSlider(double slider) {
        this.slider = slider;
    }
}
