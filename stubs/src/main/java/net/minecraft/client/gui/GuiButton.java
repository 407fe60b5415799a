// Stand-in (stubs/) for Minecraft's GuiButton: drawing binds the widgets texture, lets the button
// follow a drag and draws its text; a press is taken when it is enabled and the point lies inside.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui {
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");

    public int field_73747_a;
    public int height;
    public int field_73746_c;
    public int field_73743_d;
    public String field_73744_e;
    public boolean field_73742_g = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_73746_c = x;
        this.field_73743_d = y;
        this.field_73747_a = width;
        this.height = height;
        this.field_73744_e = text;
    }

    public void func_73737_a(Minecraft minecraft, int mouseX, int mouseY) {
        minecraft.func_110434_K().func_110577_a(WIDGETS);
        func_73739_b(minecraft, mouseX, mouseY);
        func_73732_a(minecraft.field_71466_p, field_73744_e, field_73746_c + field_73747_a / 2,
                field_73743_d + (height - 8) / 2, 0xFFFFFFFF);
    }

    protected int func_73738_a(boolean hovered) {
        return field_73742_g ? (hovered ? 2 : 1) : 0;
    }

    protected void func_73739_b(Minecraft minecraft, int mouseX, int mouseY) {
    }

    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        return field_73742_g && x >= field_73746_c && y >= field_73743_d
                && x < field_73746_c + field_73747_a && y < field_73743_d + height;
    }

    public void func_73740_a(int x, int y) {
    }
}
