/*
 * Builds the voice settings screen: a left column of controls at x 20, a right column at width -
 * width/3 - 60, and a centred close button. Each frame it draws the background and buttons, then
 * two status blocks. The microphone block reads the voice engine's mic state, failure text and
 * level. While the mic is open, it shows whether sound passed the gate within the last second,
 * plus a level bar with the gate marked. The output block shows the engine's output failure text,
 * or a grey hint when there is none. The output slider is kept in a field so the channel button
 * can move it after a switch; getGuiOutputSlider therefore returns null until init has run.
 */
package com.github.norlarel.vvvoice.client.gui.settings;

import com.github.norlarel.vvvoice.client.audio.Recorder;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiChannelButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiCloseOpenButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiInputButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiOutputButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiOutputTestButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiParticipantButton;
import com.github.norlarel.vvvoice.client.gui.settings.buttons.GuiTalkModeButton;
import com.github.norlarel.vvvoice.client.gui.settings.sliders.GuiInputSlider;
import com.github.norlarel.vvvoice.client.gui.settings.sliders.GuiOutputSlider;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiSettings extends GuiScreen {

    private static final int COLOR_OK = 0xFF55FF55;
    private static final int COLOR_WARN = 0xFFFFAA00;
    private static final int COLOR_FAIL = 0xFFFF5555;
    private static final int COLOR_BAR_BG = 0xFF202020;
    private static final int COLOR_BAR_BELOW_GATE = 0xFF808080;
    /**
     * How long, in milliseconds, the mic keeps counting as hearing signal after the last level
     * above the gate.
     */
    private static final long SIGNAL_HOLD_MS = 1000L;

    private GuiOutputSlider guiOutputSlider;
    /**
     * Starts at 0, so the gap to the current time is large at first and the label reads silent
     * until a level passes the gate.
     */
    private long lastSignalAt;

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Every button takes this screen so it can read the current width; positions are computed
        // when init runs.
        field_73887_h.add(new GuiInputButton(this));
        field_73887_h.add(new GuiInputSlider(this));
        field_73887_h.add(new GuiTalkModeButton(this));
        field_73887_h.add(new GuiOutputButton(this));
        guiOutputSlider = new GuiOutputSlider(this);
        field_73887_h.add(guiOutputSlider);
        field_73887_h.add(new GuiParticipantButton(this));
        field_73887_h.add(new GuiChannelButton(this));
        field_73887_h.add(new GuiOutputTestButton(this));
        field_73887_h.add(new GuiCloseOpenButton(this));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Order sets the layering: background first, then buttons through the superclass, then the
        // status text and bar on top.
        func_73873_v_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        drawMicrophoneStatus();
        drawOutputStatus();
    }

    private void drawMicrophoneStatus() {
        int x = 20;
        // Same x and width as the left-column buttons, so the text and bar line up under them; a
        // width of 480 gives 200 pixels.
        int width = field_73880_f / 3 + 40;
        int y = 125 + field_73886_k.field_78288_b;

        VoiceEngine engine = VoiceEngine.get();
        Recorder.MicState state = engine.getMicState();
        String text;
        int color;
        // A failed mic shows the engine's failure text after the label. Any other state that is
        // not OPEN shows the closed label; both are red.
        if (state == Recorder.MicState.FAILED) {
            text = I18n.func_135053_a("gui.label.mic.failed") + " " + engine.getMicFailure();
            color = COLOR_FAIL;
        } else if (state != Recorder.MicState.OPEN) {
            text = I18n.func_135053_a("gui.label.mic.closed");
            color = COLOR_FAIL;
        } else {
            // The hold stops the label from flickering across short pauses. A level above the gate
            // at t=5000 keeps the ok label through t=5999, and it turns silent at t=6000.
            long now = System.currentTimeMillis();
            if (engine.isMicLevelAboveGate()) {
                lastSignalAt = now;
            }
            boolean signal = now - lastSignalAt < SIGNAL_HOLD_MS;
            text = I18n.func_135053_a(signal ? "gui.label.mic.ok" : "gui.label.mic.silent");
            color = signal ? COLOR_OK : COLOR_WARN;
        }

        // The text is trimmed to the block width, so a long failure message cannot run past the
        // column.
        field_73886_k.func_78276_b(field_73886_k.func_78269_a(text, width), x, y, color);

        if (state == Recorder.MicState.OPEN) {
            int barY = y + field_73886_k.field_78288_b + 3;
            int barHeight = 6;
            func_73734_a(x, barY, x + width, barY + barHeight, COLOR_BAR_BG);

            int level = engine.getMicLevel();
            // The level is scaled against 32767, and the square root stretches quiet levels. On a
            // 200-pixel bar, level 8192 gives sqrt(0.25) * 200 = 100 pixels.
            int filled = (int) (Math.sqrt(level / 32767.0) * width);
            // The fill turns green at or above the gate and stays grey below it, matching the
            // marker drawn next.
            boolean aboveGate = level >= Recorder.GATE_LEVEL;
            func_73734_a(x, barY, x + filled, barY + barHeight,
                    aboveGate ? COLOR_OK : COLOR_BAR_BELOW_GATE);

            // The marker uses the same square-root mapping, so it sits exactly where the fill
            // changes colour. It is 1 pixel wide and overhangs the bar by 1 pixel at the top and
            // bottom.
            int gateX = x + (int) (Math.sqrt(Recorder.GATE_LEVEL / 32767.0) * width);
            func_73734_a(gateX, barY - 1, gateX + 1, barY + barHeight + 1, 0xFFFFFFFF);
        }
    }

    private void drawOutputStatus() {
        // Right column position, matching the right-hand buttons; a width of 480 gives x = 480 -
        // 160 - 60 = 260.
        int x = field_73880_f - field_73880_f / 3 - 60;
        int width = field_73880_f / 3 + 40;
        int y = 150 + field_73886_k.field_78288_b;

        String failure = VoiceEngine.get().getOutputFailure();
        String text;
        int color;
        // A null failure means the engine reports no output error, so the neutral hint is shown
        // instead.
        if (failure != null) {
            text = I18n.func_135053_a("gui.label.output.failed") + " " + failure;
            color = COLOR_FAIL;
        } else {
            text = I18n.func_135053_a("gui.label.output.hint");
            color = 0xFFA0A0A0;
        }

        field_73886_k.func_78276_b(field_73886_k.func_78269_a(text, width), x, y, color);
    }

    public GuiOutputSlider getGuiOutputSlider() {
        return guiOutputSlider;
    }
}
