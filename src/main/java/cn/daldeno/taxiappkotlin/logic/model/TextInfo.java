/*
 * Serializable holder for one text display setup: the text plus its size, colors, background,
 * spacing and font settings, each reached through a getter and a setter. The effect is stored as a
 * plain int ordinal. The nested enums turn such ints back into constants and fall back to NORMAL
 * for unknown values.
 */
package cn.daldeno.taxiappkotlin.logic.model;

import java.io.Serializable;

public class TextInfo implements Serializable {

    /**
     * A fixed version id means serialized instances are still read back after rebuilds, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is boxed, so it stays null when the object is built by any constructor except the full
     * one.
     */
    private Long id;

    // text
    private String text;
    // font size
    private int size;
    // font color
    private String color;
    // screen background color
    private String backgroundColor;
    // background drawable
    private int drawableId;

    private int stoke;
    private String stokeColor;

    // Enum FontEffect#ordinal()
    private int effect;
    // font name
    private String fontName;
    // letter spacing size
    private float letterSpacing;
    // line spacing height
    private float lineSpacing;

    /**
     * Every other field keeps its Java default: sizes and spacing are 0, strings are null, and
     * effect is 0, which is the NORMAL ordinal.
     */
    public TextInfo(String text) {
        this.text = text;
    }

    /**
     * Stores the ordinal, so SCROLL_LEFT becomes 1; passing a null effect throws
     * NullPointerException.
     */
    public TextInfo(String text, final FontEffect effect) {
        this.text = text;
        this.effect = effect.ordinal();
    }

    /**
     * The effect int is stored unchecked; readers decode it with FontEffect.findEffectByValue,
     * which maps out-of-range values to NORMAL.
     */
    public TextInfo(Long id, String text, int size, String color, String backgroundColor, int drawableId, int stoke, String stokeColor,
                    int effect, String fontName, float letterSpacing, float lineSpacing) {
        this.id = id;
        this.text = text;
        this.size = size;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.drawableId = drawableId;
        this.stoke = stoke;
        this.stokeColor = stokeColor;
        this.effect = effect;
        this.fontName = fontName;
        this.letterSpacing = letterSpacing;
        this.lineSpacing = lineSpacing;
    }

    public TextInfo() {
    }

    /**
     * Saved values are ordinals, so reordering or inserting constants changes what previously
     * stored ints mean.
     */
    public enum FontEffect {
        NORMAL,
        SCROLL_LEFT;

        /**
         * Linear scan of the constants: 1 gives SCROLL_LEFT, while 2 or -1 match nothing and give
         * NORMAL.
         */
        public static FontEffect findEffectByValue(int value) {
            for (FontEffect effect : values()) {
                if (value == effect.ordinal()) {
                    return effect;
                }
            }
            return NORMAL;
        }
    }

    public enum ScreenMode {
        NORMAL,
        SINGLE,
        SCROLL,
        DOUBLE;

        /**
         * Same lookup for screen modes: 3 gives DOUBLE, and 4 falls through to NORMAL.
         */
        public static ScreenMode findModeByValue(final int value) {
            for (ScreenMode mode : values()) {
                if (value == mode.ordinal()) return mode;
            }
            return NORMAL;
        }
    }

    /**
     * True when the text holds at least one line break, such as a newline between two words; text
     * must be set first, because a null text throws NullPointerException here.
     */
    public boolean isBihuMultiline() {
        return getText().contains("\n");
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getStoke() {
        return stoke;
    }

    public void setStoke(int stoke) {
        this.stoke = stoke;
    }

    public String getStokeColor() {
        return stokeColor;
    }

    public void setStokeColor(String stokeColor) {
        this.stokeColor = stokeColor;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
