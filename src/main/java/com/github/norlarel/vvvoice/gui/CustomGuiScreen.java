/*
 * A screen that keeps a list of controls, each with a depth, and routes input by that depth.
 * Drawing visits every control in insertion order and marks as hovered the deepest one under the
 * cursor. Presses and drags go to that topmost control alone, while releases go to every control,
 * so a control that began a drag still learns it ended. Depth is fixed when a control is added:
 * one above the deepest control it overlaps. If A sits at depth 0 and B overlaps A, B gets 1; a C
 * overlapping only B gets 2.
 */
package com.github.norlarel.vvvoice.gui;

import com.github.norlarel.vvvoice.gui.control.AbstractControl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public class CustomGuiScreen extends GuiScreen {
    protected final List<AbstractControl> controls = new ArrayList<>();

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73873_v_();
        AbstractControl topControl = topControlAt(mouseX, mouseY);

        for (AbstractControl control : controls) {
            control.draw(mouseX, mouseY, control.equals(topControl));
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        AbstractControl topControl = topControlAt(mouseX, mouseY);

        if (topControl != null) {
            topControl.mousePress(mouseX, mouseY, button);
        }
    }

    @Override
    protected void func_73879_b(int mouseX, int mouseY, int button) {
        for (AbstractControl control : controls) {
            control.mouseRelease(mouseX, mouseY, button);
        }
    }

    @Override
    protected void func_85041_a(int mouseX, int mouseY, int button, long ticks) {
        AbstractControl topControl = topControlAt(mouseX, mouseY);

        if (topControl != null) {
            topControl.mouseDrag(mouseX, mouseY, button);
        }
    }

    private AbstractControl topControlAt(int x, int y) {
        AbstractControl topControl = null;

        for (AbstractControl control : controls) {
            if (!control.inBounds(x, y))
                continue;

            // Strict comparison means that among controls of equal depth, the first one added
            // wins.
            if (topControl == null || control.getDepth() > topControl.getDepth()) {
                topControl = control;
            }
        }

        return topControl;
    }

    @Override
    public void func_73872_a(Minecraft mc, int width, int height) {
        // Emptying the list before the superclass setup keeps a resize or re-init from stacking a
        // second copy of every control.
        controls.clear();
        super.func_73872_a(mc, width, height);
    }

    protected void addControl(AbstractControl control) {
        int depth = 0;
        for (AbstractControl anotherControl : controls) {
            // A control that overlaps nothing stays at depth 0.
            if (control.isOverlap(anotherControl) && anotherControl.getDepth() >= depth) {
                depth = anotherControl.getDepth() + 1;
            }
        }

        control.setDepth(depth);
        controls.add(control);
    }
}
