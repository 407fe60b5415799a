/*
 * A screen listing the other players on the tab list who have stored participant settings in the
 * current voice channel, one card per player. A search field narrows the list by name, and a close
 * button returns to GuiSettings. Building the screen creates the text field before filling the
 * list, because the fill reads the field's text. The text field's update callback, onUpdate,
 * rebuilds the list from scratch, and key presses are forwarded to the field before the superclass
 * sees them.
 */
package com.github.norlarel.vvvoice.gui;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.client.gui.settings.GuiSettings;
import com.github.norlarel.vvvoice.gui.control.ControlButton;
import com.github.norlarel.vvvoice.gui.control.ControlPlayerCard;
import com.github.norlarel.vvvoice.gui.control.ControlScrollList;
import com.github.norlarel.vvvoice.gui.control.ControlTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiPlayerInfo;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.StringUtils;

public class GuiPlayers extends CustomGuiScreen implements ControlTextField.TextFieldUpdate {
    private ControlTextField textField;
    private ControlScrollList list;

    @Override
    public void func_73866_w_() {
        textField = new ControlTextField(this, 10, 7, field_73880_f / 3, 20);
        addControl(textField);
        ControlButton backButton = new ControlButton(I18n.func_135053_a("gui.button.close"), (field_73880_f / 2) - 100,
            field_73881_g - 30, 200, 20);
        backButton.setClickHandler(btn -> field_73882_e.func_71373_a(new GuiSettings()));
        list = new ControlScrollList(10, 40, field_73880_f - 20, field_73881_g - 80);
        // Filling the list happens before it is added, so its depth is computed against the text
        // field alone.
        updateScrollList();
        addControl(list);
        addControl(backButton);
    }

    private void updateScrollList() {
        list.clear();
        VoiceChannel voiceChannel = VoiceChannels.getCurrentVoiceChannel();
        Map<String, List<ClientParticipantData>> participantConfigMap = Configs.getClientParticipantsConfig()
            .getData().getParticipants();

        // Without a local player there is no tab list to read, so the list stays empty.
        if (field_73882_e.field_71439_g == null)
            return;
        // The list is copied so the loop is not disturbed if the client's player list changes
        // while cards are built.
        List<GuiPlayerInfo> players = new ArrayList<>(field_73882_e.field_71439_g.field_71174_a.field_72559_c);

        for (GuiPlayerInfo player : players) {
            // Formatting codes are stripped before any comparison, so coloured names still match.
            String name = StringUtils.func_76338_a(player.field_78831_a).trim();

            // For a display name with a space, the second word is taken, so "[Mod] Steve" becomes
            // "Steve".
            if (name.contains(" ")) {
                name = name.split(" ")[1];
            }

            // The session's own username is skipped, so the user never gets a card for themselves.
            if (name.equals(field_73882_e.func_110432_I().func_111285_a()))
                continue;

            if (!textField.getText().isEmpty()) {
                // Matching ignores case and checks for a substring, so "ste" keeps "Steve".
                if (!name.toLowerCase().contains(textField.getText().toLowerCase()))
                    continue;
            }
            String finalName = name;

            // A channel with no entry gives an empty list, and the first participant whose name
            // matches ignoring case is used.
            ClientParticipantData clientParticipantData = participantConfigMap.getOrDefault(voiceChannel.getChannelName(),
                Collections.emptyList()).stream().filter(data -> data.getPlayer().equalsIgnoreCase(finalName))
                .findFirst().orElse(null);

            if (clientParticipantData == null)
                continue;

            // The 5, 5 position is relative; ControlScrollList.addItem shifts it into place below
            // the previous card.
            list.addItem(new ControlPlayerCard(name, clientParticipantData, 5, 5, field_73880_f - 30, 20));
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        textField.keyTyped(typedChar, keyCode);
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        // The cursor counter is advanced once per screen tick so the text field's caret can blink.
        textField.updateCursorCounter();
    }

    @Override
    public void onUpdate(String text) {
        updateScrollList();
    }
}
