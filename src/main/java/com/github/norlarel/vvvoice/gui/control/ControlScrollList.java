/*
 * A vertical list that stacks child controls and scrolls them inside a clipped rectangle, with a
 * 5-pixel scrollbar strip on its right side. addItem places each item below the previous one and
 * updates the total height and the largest allowed scroll. Drawing clips with a GL scissor, draws
 * the background and scrollbar, reads the mouse wheel, then shifts the items up by scrollOffset.
 * Mouse input is forwarded with y shifted down by scrollOffset, so items test hits in unscrolled
 * coordinates. clear resets the height and scroll for a rebuild.
 */
package com.github.norlarel.vvvoice.gui.control;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ControlScrollList extends AbstractControl {
    private final List<AbstractControl> items = new ArrayList<>();
    private int listHeight;
    private int scrollOffset;
    private int maxScrollOffset;

    public ControlScrollList(int x, int y, int width, int height) {
        bounds.setPosX(x);
        bounds.setPosY(y);
        bounds.setWidth(width);
        bounds.setHeight(height);
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hovered) {
        GL11.glPushMatrix();
        // The GUI scale converts GUI units to framebuffer pixels for glScissor, and is kept at 1
        // or more.
        int scale = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d).func_78325_e();
        scale = Math.max(1, scale);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // Scissor Y counts from the bottom of the window. With scale 2, posY 40, height 200 and a
        // display 480 tall, the Y is 480 - 480 = 0. The extra 5 in width takes in the scrollbar
        // strip.
        GL11.glScissor(bounds.getPosX() * scale,
            mc.field_71440_d - ((bounds.getHeight() + bounds.getPosY()) * scale),
            (bounds.getWidth() + 5) * scale,
            bounds.getHeight() * scale);
        func_73734_a(bounds.getPosX(), bounds.getPosY(), bounds.getPosX() + bounds.getWidth(),
            bounds.getPosY() + bounds.getHeight(), 0x4A000000);
        func_73734_a(bounds.getPosX() + bounds.getWidth() + 1, bounds.getPosY(),
            bounds.getPosX() + 6 + bounds.getWidth(),
            bounds.getPosY() + bounds.getHeight(), 0xFF424242);

        if (canScroll()) {
            // The thumb is one fifth of the height, and moves in proportion to the scroll. For
            // height 200 and maxScrollOffset 100, it is 40 tall, and a scroll of 50 puts it 80
            // down.
            float sliderHeight = bounds.getHeight() / 5.0F;
            float availableDelta = bounds.getHeight() - sliderHeight;
            float increment = availableDelta / maxScrollOffset;
            int sliderOffset = (int) (increment * scrollOffset);
            func_73734_a(bounds.getPosX() + bounds.getWidth() + 1, bounds.getPosY() + sliderOffset,
                bounds.getPosX() + 6 + bounds.getWidth(), bounds.getPosY() + (int) sliderHeight + sliderOffset, 0xFF808080);
            // getDWheel gives the wheel movement since it was last read. Negating and clamping to
            // ±20 makes one notch scroll 20 pixels, with a downward turn moving the content up.
            int scroll = MathHelper.func_76125_a(-Mouse.getDWheel() * 20, -20, 20);

            if (scroll != 0) {
                scrollOffset = Math.max(0, Math.min(maxScrollOffset, scrollOffset + scroll));
            }
        }

        // This translation pairs with the mouse shift below: items are drawn higher while hit
        // tests use their unscrolled bounds.
        GL11.glTranslatef(0, -scrollOffset, 0);

        for (AbstractControl item : items) {
            item.draw(mouseX, mouseY + scrollOffset, item.inBounds(mouseX, mouseY + scrollOffset));
        }

        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glPopMatrix();
    }

    @Override
    public void mouseDrag(int mouseX, int mouseY, int lastButton) {
        for (AbstractControl item : items) {
            if (item.inBounds(mouseX, mouseY + scrollOffset))
                item.mouseDrag(mouseX, mouseY + scrollOffset, lastButton);
        }
    }

    @Override
    public void mousePress(int mouseX, int mouseY, int button) {
        for (AbstractControl item : items) {
            // Presses reach this list only when it is the topmost control under the cursor, and
            // then go to every item under the adjusted point.
            if (item.inBounds(mouseX, mouseY + scrollOffset))
                item.mousePress(mouseX, mouseY + scrollOffset, button);
        }
    }

    @Override
    public void mouseRelease(int mouseX, int mouseY, int lastButton) {
        for (AbstractControl item : items) {
            item.mouseRelease(mouseX, mouseY + scrollOffset, lastButton);
        }
    }

    private boolean canScroll() {
        return maxScrollOffset > 0;
    }

    public void addItem(AbstractControl item) {
        int top = bounds.getPosY();
        // An item's own Y acts as a top gap, so its slot is its height plus that Y.
        int itemHeight = item.getBounds().getHeight() + item.getBounds().getPosY();
        item.getBounds().setPosX(this.bounds.getPosX() + item.getBounds().getPosX());
        // Items with y 5 and height 20 in a list at y 40 land at 45, then 70, and listHeight grows
        // by 25 each.
        item.getBounds().setPosY(item.getBounds().getPosY() + this.listHeight + top);
        items.add(item);
        listHeight += itemHeight;
        // Content shorter than the list gives 0, which turns scrolling off.
        maxScrollOffset = Math.max(0, listHeight - bounds.getHeight());
    }

    public void clear() {
        items.clear();
        listHeight = 0;
        maxScrollOffset = 0;
        scrollOffset = 0;
    }
}
