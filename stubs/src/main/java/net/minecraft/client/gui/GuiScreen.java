// Stand-in (stubs/) for Minecraft's GuiScreen: a left click offers itself to each button and the
// release goes to the button that took it; drawing draws each button; Escape closes the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    private static String clipboard = "";

    public int field_73880_f;
    public int field_73881_g;
    protected Minecraft field_73882_e;
    protected FontRenderer field_73886_k;
    protected List<GuiButton> field_73887_h = new ArrayList<>();
    private GuiButton selectedButton;

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < field_73887_h.size(); i++) {
            field_73887_h.get(i).func_73737_a(field_73882_e, mouseX, mouseY);
        }
    }

    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_73882_e.func_71373_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button != 0) {
            return;
        }
        for (int i = 0; i < field_73887_h.size(); i++) {
            GuiButton guiButton = field_73887_h.get(i);
            if (guiButton.func_73736_c(field_73882_e, mouseX, mouseY)) {
                selectedButton = guiButton;
            }
        }
    }

    protected void func_73879_b(int mouseX, int mouseY, int button) {
        if (selectedButton != null && button == 0) {
            selectedButton.func_73740_a(mouseX, mouseY);
            selectedButton = null;
        }
    }

    protected void func_85041_a(int mouseX, int mouseY, int button, long timeSinceClick) {
    }

    public void func_73872_a(Minecraft minecraft, int width, int height) {
        field_73882_e = minecraft;
        field_73886_k = minecraft.field_71466_p;
        field_73880_f = width;
        field_73881_g = height;
        field_73887_h.clear();
        func_73866_w_();
    }

    public void func_73876_c() {
    }

    public void func_73873_v_() {
    }

    /** A left press and release at x, y (stand-in only: the console's click command). */
    public void click(int x, int y) {
        func_73864_a(x, y, 0);
        func_73879_b(x, y, 0);
    }

    /** A typed key (stand-in only: the console's key and type commands). */
    public void type(char typedChar, int keyCode) {
        func_73869_a(typedChar, keyCode);
    }

    public static void func_73865_d(String text) {
        clipboard = text;
    }

    public static String func_73870_l() {
        return clipboard;
    }

    public static boolean func_73861_o() {
        return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
    }

    public static boolean func_73877_p() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }
}
