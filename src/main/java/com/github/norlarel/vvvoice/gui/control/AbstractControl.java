/*
 * Holds the rectangle, depth and mouse callbacks that every control shares. Subclasses supply the
 * drawing and the press, release and drag handling, and the hit tests here read the mutable Bounds
 * each control owns.
 */
package com.github.norlarel.vvvoice.gui.control;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

/**
 * Base of the controls that CustomGuiScreen routes drawing and mouse input to. Where controls
 * overlap, the one with the highest depth is on top.
 */
public abstract class AbstractControl extends Gui {
    /**
     * Captured once per control when it is constructed. fontRenderer is read from mc, so these two
     * initializers must stay in this order.
     */
    protected final Minecraft mc = Minecraft.func_71410_x();
    protected final FontRenderer fontRenderer = mc.field_71466_p;
    /**
     * getBounds returns this same object, so callers move or resize the control by setting its
     * fields. All fields start at zero, and a zero width or height makes inBounds false for every
     * point.
     */
    protected final Bounds bounds = new Bounds();
    private int depth;

    public abstract void draw(int mouseX, int mouseY, boolean hovered);

    public abstract void mousePress(int mouseX, int mouseY, int button);

    public abstract void mouseRelease(int mouseX, int mouseY, int lastButton);

    public abstract void mouseDrag(int mouseX, int mouseY, int lastButton);

    /** Right and bottom edges are outside. */
    public boolean inBounds(int x, int y) {
        // Half-open test: posX 10 with width 20 accepts x from 10 through 29, and x 30 is outside.
        return x >= bounds.getPosX() && x < bounds.getPosX() + bounds.getWidth()
            && y >= bounds.getPosY() && y < bounds.getPosY() + bounds.getHeight();
    }

    public boolean isOverlap(AbstractControl other) {
        // Strict comparisons, so two controls that only share an edge do not overlap. For example,
        // A at x 0 with width 10 and B at x 10 gives 10 < 10, which is false.
        Bounds b = other.getBounds();
        return bounds.getPosX() < b.getPosX() + b.getWidth() && b.getPosX() < bounds.getPosX() + bounds.getWidth()
            && bounds.getPosY() < b.getPosY() + b.getHeight() && b.getPosY() < bounds.getPosY() + bounds.getHeight();
    }

    public Bounds getBounds() {
        return bounds;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /** Position and size in screen coordinates. */
    public static final class Bounds {
        private int posX;
        private int posY;
        private int width;
        private int height;

        public int getPosX() {
            return posX;
        }

        public void setPosX(int posX) {
            this.posX = posX;
        }

        public int getPosY() {
            return posY;
        }

        public void setPosY(int posY) {
            this.posY = posY;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
