/*
 * A single-line editable text field capped at MAX_LENGTH characters, drawn and edited through the
 * AbstractControl hooks. The shared state is text, cursorPosition and selectionEnd. Edits rebuild
 * the string in writeText or deleteFromCursor, then move the cursor through setCursorPosition,
 * which clamps it and calls setSelectionPos. That call collapses the selection and recomputes
 * lineScrollOffset, which draw uses to render only the visible slice, the cursor and the
 * highlight. keyTyped maps keys onto these methods, and each text change is reported to the
 * TextFieldUpdate callback.
 */
package com.github.norlarel.vvvoice.gui.control;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ChatAllowedCharacters;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class ControlTextField extends AbstractControl {

    private static final int MAX_LENGTH = 32;
    /**
     * Set to true by mousePress; draw shows the cursor only while this is true.
     */
    private boolean isFocused;
    private final boolean enableBackgroundDrawing = true;
    private final boolean isEnabled = true;
    private final int enabledColor = 14737632;
    private final int disabledColor = 7368816;
    /**
     * Index into text from 0 to text.length(); when it equals selectionEnd there is no selection.
     */
    private int cursorPosition;
    /**
     * Index of the first character drawn; setSelectionPos keeps it between 0 and text.length().
     */
    private int lineScrollOffset;
    /**
     * Advanced by updateCursorCounter and used only for blinking the cursor in draw.
     */
    private int cursorCounter;
    /**
     * The moving end of the selection; keyboard selection moves only this value and leaves
     * cursorPosition fixed.
     */
    private int selectionEnd;
    private String text = "";
    private final TextFieldUpdate fieldUpdate;

    public ControlTextField(TextFieldUpdate update, int posX, int posY, int width, int height) {
        fieldUpdate = update;
        bounds.setPosX(posX);
        bounds.setPosY(posY);
        bounds.setWidth(width);
        bounds.setHeight(height);
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hover) {
        func_73734_a(bounds.getPosX() - 1, bounds.getPosY() - 1, bounds.getPosX() + bounds.getWidth() + 1, bounds.getPosY() + bounds.getHeight() + 1, -6250336);
        func_73734_a(bounds.getPosX(), bounds.getPosY(), bounds.getPosX() + bounds.getWidth(), bounds.getPosY() + bounds.getHeight(), -16777216);

        int color = isEnabled ? enabledColor : disabledColor;
        // These positions are relative to the first drawn character, so they go negative once the
        // field has scrolled past them.
        int visibleCursor = cursorPosition - lineScrollOffset;
        int visibleSelectionEnd = selectionEnd - lineScrollOffset;
        String visibleText = fontRenderer.func_78269_a(text.substring(lineScrollOffset), bounds.getWidth());
        boolean cursorInView = visibleCursor >= 0 && visibleCursor <= visibleText.length();
        // Blinks in six-count phases: counter values 0 to 5 show the cursor, 6 to 11 hide it, 12
        // to 17 show it again.
        boolean cursorShown = isFocused && cursorCounter / 6 % 2 == 0 && cursorInView;
        int textRenderX = enableBackgroundDrawing ? bounds.getPosX() + 4 : bounds.getPosX();
        // Centres 8-pixel-high text, e.g. a height of 20 puts the text 6 pixels below posY.
        int textRenderY = enableBackgroundDrawing ? bounds.getPosY() + (bounds.getHeight() - 8) / 2 : bounds.getPosY();
        int afterTextX = textRenderX;
        if (visibleSelectionEnd > visibleText.length()) {
            visibleSelectionEnd = visibleText.length();
        }

        if (!visibleText.isEmpty()) {
            // Only the part before the cursor is drawn here; the returned x tells where the rest
            // of the line and the cursor go.
            String beforeCursor = cursorInView ? visibleText.substring(0, visibleCursor) : visibleText;
            afterTextX = fontRenderer.func_78261_a(beforeCursor, textRenderX, textRenderY, color);
        }

        // A thin bar is used when the cursor is inside the text or the field is full; otherwise an
        // underscore is drawn after the last character.
        boolean isCursorInText = cursorPosition < text.length() || text.length() >= MAX_LENGTH;
        int cursorRenderX = afterTextX;
        if (!cursorInView) {
            // A cursor scrolled out of view is pinned to the right edge if it lies past the
            // visible slice, or to the left edge if before it.
            cursorRenderX = visibleCursor > 0 ? textRenderX + bounds.getWidth() : textRenderX;
        } else if (isCursorInText) {
            // Both the bar and the remaining text are shifted one pixel left, so the bar sits
            // between two characters.
            cursorRenderX = afterTextX - 1;
            --afterTextX;
        }

        if (!visibleText.isEmpty() && cursorInView && visibleCursor < visibleText.length()) {
            fontRenderer.func_78261_a(visibleText.substring(visibleCursor), afterTextX, textRenderY, color);
        }

        if (cursorShown) {
            if (isCursorInText) {
                Gui.func_73734_a(cursorRenderX, textRenderY - 1, cursorRenderX + 1, textRenderY + 1 + fontRenderer.field_78288_b, -3092272);
            } else {
                fontRenderer.func_78261_a("_", cursorRenderX, textRenderY, color);
            }
        }

        // visibleSelectionEnd was capped to the visible length above, so this substring stays in
        // range.
        int selectionEndX = textRenderX + fontRenderer.func_78256_a(visibleText.substring(0, visibleSelectionEnd));
        // Highlights from the cursor to the selection end. drawSelectionBox orders the corners
        // itself, so either direction works.
        if (selectionEnd != cursorPosition) {
            drawSelectionBox(cursorRenderX, textRenderY - 1, selectionEndX - 1, textRenderY + 1 + fontRenderer.field_78288_b);
        }
    }

    /**
     * Clamps the position into the text, stores it as selectionEnd, then scrolls so that position
     * stays visible.
     */
    public void setSelectionPos(int selectionPos) {
        int length = text.length();
        selectionPos = Math.max(0, Math.min(length, selectionPos));
        selectionEnd = selectionPos;
        if (lineScrollOffset > length) {
            lineScrollOffset = length;
        }

        String visibleText = fontRenderer.func_78269_a(text.substring(lineScrollOffset), bounds.getWidth());
        int visibleEnd = visibleText.length() + lineScrollOffset;

        if (selectionPos == lineScrollOffset) {
            lineScrollOffset -= fontRenderer.func_78262_a(text, bounds.getWidth(), true).length();
        }
        // Scrolls right by the overflow, e.g. visibleEnd = 20 and selectionPos = 23 move the
        // offset up by 3.
        if (selectionPos > visibleEnd) {
            // Moves the offset back so the first drawn character is selectionPos.
            lineScrollOffset += selectionPos - visibleEnd;
        } else if (selectionPos <= lineScrollOffset) {
            lineScrollOffset -= lineScrollOffset - selectionPos;
        }
        // Final clamp, so a text shorter than the offset never leaves the offset past the end.
        lineScrollOffset = Math.max(0, Math.min(length, lineScrollOffset));
    }

    /**
     * Calling setSelectionPos with the same value also sets selectionEnd, which collapses any
     * selection.
     */
    public void setCursorPosition(int pos) {
        cursorPosition = Math.max(0, Math.min(text.length(), pos));
        setSelectionPos(cursorPosition);
    }

    public void setCursorPositionEnd() {
        setCursorPosition(text.length());
    }

    public String getSelectedText() {
        int beg = Math.min(cursorPosition, selectionEnd);
        int end = Math.max(cursorPosition, selectionEnd);
        return text.substring(beg, end);
    }

    public String getText() {
        return text;
    }

    public void moveCursorBy(int pos) {
        // Steps from selectionEnd, not cursorPosition, so moving with a selection starts from its
        // moving end and collapses it.
        setCursorPosition(selectionEnd + pos);
    }

    /**
     * Replaces the selection, or inserts at the cursor if nothing is selected, with the filtered
     * input, cut to the room left under MAX_LENGTH.
     */
    public void writeText(String input) {
        StringBuilder newText = new StringBuilder();
        String filtered = ChatAllowedCharacters.func_71565_a(input);
        int begin = Math.min(cursorPosition, selectionEnd);
        int end = Math.max(cursorPosition, selectionEnd);
        // Room counts the selected characters as freed: with 30 characters and 2 selected, space =
        // 32 - 30 + 2 = 4, so "hello" inserts only "hell".
        int space = MAX_LENGTH - text.length() + (end - begin);
        if (!text.isEmpty()) {
            newText.append(text, 0, begin);
        }
        int insertedLength;
        if (space < filtered.length()) {
            newText.append(filtered, 0, Math.max(0, space));
            // Math.max keeps the inserted length at zero when there is no room at all.
            insertedLength = Math.max(0, space);
        } else {
            newText.append(filtered);
            insertedLength = filtered.length();
        }

        if (!text.isEmpty() && end < text.length()) {
            newText.append(text.substring(end));
        }
        text = newText.toString();
        // Offset from selectionEnd, so the cursor lands at begin + insertedLength, just after the
        // inserted text.
        moveCursorBy((begin - selectionEnd) + insertedLength);
        fieldUpdate.onUpdate(text);
    }

    /**
     * With a selection, this deletes the selection instead of count characters. Otherwise a
     * negative count removes characters before the cursor and a positive count removes characters
     * after it.
     */
    public void deleteFromCursor(int count) {
        if (!text.isEmpty()) {
            if (selectionEnd != cursorPosition) {
                writeText("");
            } else {
                boolean backward = count < 0;
                int beg = backward ? cursorPosition + count : cursorPosition;
                int end = backward ? cursorPosition : cursorPosition + count;
                StringBuilder newText = new StringBuilder();
                // A negative start skips the prefix, so a backward delete near the start removes
                // everything before the cursor.
                if (beg >= 0) {
                    newText.append(text, 0, beg);
                }
                if (end < text.length()) {
                    newText.append(text.substring(end));
                }
                text = newText.toString();

                // Only a backward delete moves the cursor, e.g. "abc" with the cursor at 2 and
                // count -1 becomes "ac" with the cursor at 1. A forward delete leaves the cursor's
                // index unchanged.
                if (backward) {
                    moveCursorBy(count);
                }
            }
        }
        fieldUpdate.onUpdate(text);
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    /**
     * Returns the index reached after stepping over |wordNum| words from pos. For "ab  cd",
     * forward from 0 gives 4 and backward from 6 also gives 4.
     */
    private int findWordBoundary(int wordNum, int pos, boolean skipSpaces) {
        int result = pos;
        boolean backward = wordNum < 0;
        int iterations = Math.abs(wordNum);
        for (int i = 0; i < iterations; ++i) {
            if (backward) {
                while (skipSpaces && result > 0 && text.charAt(result - 1) == ' ') {
                    --result;
                }
                while (result > 0 && text.charAt(result - 1) != ' ') {
                    --result;
                }
            } else {
                int length = text.length();
                // Going forward stops at the next space and then skips the run of spaces, so it
                // lands on the next word's start, or on the text's end if no space follows.
                result = text.indexOf(' ', result);
                if (result == -1) {
                    result = length;
                } else {
                    while (skipSpaces && result < length && text.charAt(result) == ' ') {
                        ++result;
                    }
                }
            }
        }
        return result;
    }

    public int getNthWordFromCursor(int offset) {
        return findWordBoundary(offset, getCursorPosition(), true);
    }

    public int getNthWordFromPos(int wordNum, int pos) {
        return findWordBoundary(wordNum, pos, true);
    }

    public void deleteWords(int count) {
        if (!text.isEmpty()) {
            if (selectionEnd != cursorPosition) {
                writeText("");
            } else {
                // The distance from the cursor to the word boundary is used as the delete count;
                // it is negative when going backward.
                deleteFromCursor(getNthWordFromCursor(count) - cursorPosition);
            }
            fieldUpdate.onUpdate(text);
        }
    }

    public void updateCursorCounter() {
        ++cursorCounter;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setCursorPositionZero() {
        setCursorPosition(0);
    }

    /**
     * Character codes are checked first, then key codes. The return value is true when the key was
     * handled.
     */
    public boolean keyTyped(char typedChar, int keyCode) {
        switch (typedChar) {
            case 1:
                // Puts the cursor at the end and then moves only selectionEnd to 0, which selects
                // the whole text.
                setCursorPositionEnd();
                setSelectionPos(0);
                return true;
            case 3:
                GuiScreen.func_73865_d(getSelectedText());
                return true;
            case 22:
                writeText(GuiScreen.func_73870_l());
                return true;
            case 24:
                GuiScreen.func_73865_d(getSelectedText());
                // Sends the selected text to GuiScreen.func_73865_d, then deletes the selection
                // through writeText("").
                writeText("");
                return true;
            default:
        }
        switch (keyCode) {
            case Keyboard.KEY_HOME: {
                // When GuiScreen.func_73877_p() is true, only selectionEnd moves, which grows the
                // selection; otherwise the cursor moves and the selection collapses.
                if (GuiScreen.func_73877_p()) {
                    setSelectionPos(0);
                } else {
                    setCursorPositionZero();
                }
                return true;
            }
            case Keyboard.KEY_END: {
                if (GuiScreen.func_73877_p()) {
                    setSelectionPos(text.length());
                } else {
                    setCursorPositionEnd();
                }
                return true;
            }
            case Keyboard.KEY_LEFT: {
                if (GuiScreen.func_73877_p()) {
                    // When GuiScreen.func_73861_o() is true, the cursor moves a whole word through
                    // findWordBoundary instead of one character.
                    if (GuiScreen.func_73861_o()) {
                        setSelectionPos(getNthWordFromPos(-1, getSelectionEnd()));
                    } else {
                        setSelectionPos(getSelectionEnd() - 1);
                    }
                } else if (GuiScreen.func_73861_o()) {
                    setCursorPosition(getNthWordFromCursor(-1));
                } else {
                    moveCursorBy(-1);
                }
                return true;
            }
            case Keyboard.KEY_RIGHT: {
                if (GuiScreen.func_73877_p()) {
                    if (GuiScreen.func_73861_o()) {
                        setSelectionPos(getNthWordFromPos(1, getSelectionEnd()));
                    } else {
                        setSelectionPos(getSelectionEnd() + 1);
                    }
                } else if (GuiScreen.func_73861_o()) {
                    setCursorPosition(getNthWordFromCursor(1));
                } else {
                    moveCursorBy(1);
                }
                return true;
            }
            case Keyboard.KEY_BACK: {
                if (GuiScreen.func_73861_o()) {
                    deleteWords(-1);
                } else {
                    deleteFromCursor(-1);
                }
                return true;
            }
            case Keyboard.KEY_DELETE: {
                if (GuiScreen.func_73861_o()) {
                    deleteWords(1);
                } else {
                    deleteFromCursor(1);
                }
                return true;
            }
            default: {
                // Only characters accepted by ChatAllowedCharacters.func_71566_a are inserted; any
                // other key returns false as unhandled.
                if (ChatAllowedCharacters.func_71566_a(typedChar)) {
                    writeText(Character.toString(typedChar));
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Swaps the corners so x1 >= x2 and y1 >= y2, then fills the rectangle with colour logic op
     * GL_OR_REVERSE. Texturing is turned off for the fill and turned back on afterwards.
     */
    private void drawSelectionBox(int x1, int y1, int x2, int y2) {
        if (x1 < x2) {
            int i = x1;
            x1 = x2;
            x2 = i;
        }

        if (y1 < y2) {
            int i = y1;
            y1 = y2;
            y2 = i;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        GL11.glColor4f(0.0F, 0.0F, 255.0F, 255.0F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glLogicOp(GL11.GL_OR_REVERSE);
        tessellator.func_78377_a(x1, y2, 0.0);
        tessellator.func_78377_a(x2, y2, 0.0);
        tessellator.func_78377_a(x2, y1, 0.0);
        tessellator.func_78377_a(x1, y1, 0.0);
        tessellator.func_78381_a();
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    @Override
    public void mouseDrag(int mouseX, int mouseY, int byButton) {

    }

    @Override
    public void mousePress(int mouseX, int mouseY, int byButton) {
        isFocused = true;
    }

    @Override
    public void mouseRelease(int mouseX, int mouseY, int byButton) {

    }

    /**
     * Called with the whole new text after each edit.
     */
    public interface TextFieldUpdate {

        void onUpdate(String newText);
    }
}
