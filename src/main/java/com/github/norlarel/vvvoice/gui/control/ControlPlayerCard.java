/*
 * One row in the players list for a single participant. It shows a translucent background, the
 * player's head and name, a volume slider placed right after the name, and a mute button 35 pixels
 * from the right edge. The slider and button are created at 0, 0 and moved on each draw, because
 * the card's own position is set later by the scroll list. Both edit the shared
 * ClientParticipantData and then save the whole participants config. A stored volume of 75 shows
 * as 0.75, and dragging to 0.5 stores 50.
 */
package com.github.norlarel.vvvoice.gui.control;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.gui.utils.RenderUtils;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ControlPlayerCard extends AbstractControl {
    private final static ResourceLocation micIcons = new ResourceLocation("vvvoice", "mic.png");
    private final ControlSlider volumeSlider;
    private final ControlButtonIcon micButton;
    private final ClientParticipantData config;
    private final String name;

    public ControlPlayerCard(String name, ClientParticipantData config, int x, int y, int width, int height) {
        this.name = name;
        this.config = config;
        bounds.setPosX(x);
        bounds.setPosY(y);
        bounds.setWidth(width);
        bounds.setHeight(height);
        volumeSlider = new ControlSlider("%d", 0, 0, width / 2, height - 2);
        // The value is set before a handler exists, so showing the stored volume does not trigger
        // a save.
        volumeSlider.setValue(config.getInputVolume() / 100f);
        volumeSlider.setSliderHandler((slider, value) -> {
            // The cast truncates, so 0.499 stores 49.
            this.config.setInputVolume((int) (value * 100.0));
            updateConfig();
        });
        micButton = new ControlButtonIcon(micIcons, 0, 0, 30, 20);
        // The right icon frame (u 16) stands for muted and the left (u 0) for unmuted.
        micButton.setIconPosX(config.isMuted() ? 16 : 0);
        micButton.setClickHandler(button -> {
            this.config.setMuted(!config.isMuted());
            // The frame flips on its own, apart from the config, so it matches the flag only while
            // both are toggled together here.
            micButton.setIconPosX(micButton.getIconPosX() == 16 ? 0 : 16);
            // The new mute state is passed to the voice engine as well as stored, so the change
            // takes effect as well as persisting.
            VoiceEngine.get().setLocalMute(name, config.isMuted());
            updateConfig();
        });
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hovered) {
        GL11.glPushMatrix();
        func_73734_a(bounds.getPosX(), bounds.getPosY(), bounds.getPosX() + bounds.getWidth(),
            bounds.getPosY() + bounds.getHeight(), 0xAFFFFFFF);
        RenderUtils.drawHead(name, bounds.getPosX() + 2, bounds.getPosY() + 2);
        fontRenderer.func_78276_b(name, bounds.getPosX() + 23, bounds.getPosY() + ((bounds.getHeight() - 8) / 2),
            0xFF000000);
        // The slider starts 25 pixels past the card's left edge plus the rendered name width, so
        // it never covers the name.
        volumeSlider.getBounds().setPosX(bounds.getPosX() + 25 + fontRenderer.func_78256_a(name));
        volumeSlider.getBounds().setPosY(bounds.getPosY() + 1);
        volumeSlider.draw(mouseX, mouseY, volumeSlider.inBounds(mouseX, mouseY));
        micButton.getBounds().setPosY(bounds.getPosY());
        // The 30-wide button sits 35 pixels from the right edge, leaving a 5-pixel margin.
        micButton.getBounds().setPosX(bounds.getPosX() + (bounds.getWidth() - 35));
        micButton.draw(mouseX, mouseY, micButton.inBounds(mouseX, mouseY));
        GL11.glPopMatrix();
    }

    @Override
    public void mouseDrag(int mouseX, int mouseY, int lastButton) {
        if (volumeSlider.inBounds(mouseX, mouseY))
            volumeSlider.mouseDrag(mouseX, mouseY, lastButton);
    }

    @Override
    public void mousePress(int mouseX, int mouseY, int button) {
        if (volumeSlider.inBounds(mouseX, mouseY))
            volumeSlider.mousePress(mouseX, mouseY, button);

        if (micButton.inBounds(mouseX, mouseY))
            micButton.mousePress(mouseX, mouseY, button);
    }

    @Override
    public void mouseRelease(int mouseX, int mouseY, int lastButton) {
        // The release reaches the slider without a bounds check, so a drag ends even if the cursor
        // has left the slider.
        volumeSlider.mouseRelease(mouseX, mouseY, lastButton);
    }

    private void updateConfig() {
        Configs.getClientParticipantsConfig().getData().save();
    }
}
