package com.dorroren.baseconversionnotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * This TabFragment is for showing RGB color info (RGB, HSV)
 */
public class RgbHsvFragment extends Fragment {

    // Static values shared across fragment instances
    static         volatile int hue; // 0    - 360
    static         volatile int saturation; // 0  - 100
    static         volatile int value; // 0    - 100
    /**
     * Presets are static, so they outlive this fragment's views and instances within the process;
     * onCreateView re-tints the labels from them. A preset never saved is 0, 0, 0, which is black.
     */
    static         volatile int preset1Red;
    static         volatile int preset1Green;
    static         volatile int preset1Blue;
    static         volatile int preset2Red;
    static         volatile int preset2Green;
    static         volatile int preset2Blue;
    static         volatile int preset3Red;
    static         volatile int preset3Green;
    static         volatile int preset3Blue;
    static         volatile int preset4Red;
    static         volatile int preset4Green;
    static         volatile int preset4Blue;
    /**
     * The class to convert between HSV and RGB values.
     */
    ColorConverter converter;
    // EditText references
    EditText  hexField  = null;
    EditText  redField  = null;
    EditText  greenField    = null;
    EditText  blueField     = null;
    // HSV fields
    EditText  hueField         = null;
    EditText  saturationField  = null;
    EditText  valueField       = null;
    TextView  presetLabel1     = null;
    TextView  presetLabel2     = null;
    TextView  presetLabel3     = null;
    TextView  presetLabel4     = null;
    /**
     * The current colour, kept at most 255 by updateHexFromRgb. These belong to the instance, so a
     * new fragment starts at 0, 0, 0 while HSV and the presets keep their static values.
     */
    volatile int      red              = 0;
    volatile int      green            = 0;
    volatile int      blue             = 0;
    /**
     * True while updateHsvFromRgb writes the HSV fields, so that a focused HSV field's watcher
     * does not convert the half-written HSV values back into RGB and hex.
     */
    boolean writingHsv = false;
    private KeyboardView keyboard;
    private Context context = null;
    View rootView = null;

    /**
     * Constructor of the fragment
     */
    public RgbHsvFragment() {
        super();
    }

    /**
     * Save current RGB or HSV values to clipboard
     * @param mode 1=RGB; 2=Hex; 3=HSV
     */
    private void copyToClipboard(int mode) {
        // Every mode, RGB and HSV included, requires a non-empty hex field; otherwise isHexEntered
        // shows a toast and nothing is copied. A mode other than 1 to 3 copies nothing and shows
        // no toast.
        if (isHexEntered()) {
            String output = null;
            if (mode == 1) {
                output = red + " " + green + " " + blue;
            }
            if (mode == 2) {
                // Hex is padded only in the copied text; the field keeps what was typed, so "3F"
                // is copied as "3F0000".
                output = String.format(Locale.US, "%-6S", hexField.getText().toString().trim()).replace(' ', '0');
            }
            if (mode == 3) {
                output = hue + " " + saturation + " " + value;
            }
            if (output != null) {
                String   appName = getResources().getString(R.string.app_name);
                ClipData clip    = ClipData.newPlainText(appName, output);
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, getResources().getString(R.string.toast_copy_clip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /***** Utility Methods *****/
    /**
     * Tint the selected preset label with the given color and remember that color
     *
     * @param mode 1,2,3,4 for which preset color was selected
     */
    private void setPresetColor(int mode, int r, int g, int b) {
        // Padding first makes the hex field show the same six digits that updateRgbFromHex already
        // used for red, green and blue, so the saved preset matches the visible code.
        padHexField();
        // Update background of the selected label to the given color
        if (mode == 1) {
            tintBackground(presetLabel1, r, g, b);
            preset1Red = r;
            preset1Green = g;
            preset1Blue = b;
        }
        if (mode == 2) {
            tintBackground(presetLabel2, r, g, b);
            preset2Red = r;
            preset2Green = g;
            preset2Blue = b;
        }
        if (mode == 3) {
            tintBackground(presetLabel3, r, g, b);
            preset3Red = r;
            preset3Green = g;
            preset3Blue = b;
        }
        if (mode == 4) {
            tintBackground(presetLabel4, r, g, b);
            preset4Red = r;
            preset4Green = g;
            preset4Blue = b;
        }
    }

    /**
     * Tint the background of this view with the given RGB color.
     *
     * @param tv The view whose background is modified.
     * @param r  The new r value.
     * @param g  The new g value.
     * @param b  The new b value.
     */
    private void tintBackground(TextView tv, int r, int g, int b) {
        // mutate() gives this view its own drawable state, so changing the colour does not tint
        // other views that share the same background resource. Backgrounds of any other drawable
        // type are left unchanged.
        Drawable background = tv.getBackground().mutate();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(Color.rgb(r, g, b));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(Color.rgb(r, g, b));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(Color.rgb(r, g, b));
        }
    }

    /**
     * Update the Hex text field
     *
     * @param mode 1=R, 2=G, 3=B, 4=other
     */
    private String updateHexFromRgb(int mode) {
        try {
            String userRed   = redField.getText().toString().trim();
            String userGreen = greenField.getText().toString().trim();
            String userBlue  = blueField.getText().toString().trim();
            // Parse String values if no String errors
            red   = (userRed.length() == 0) ? 0 : Integer.parseInt(userRed);
            green = (userGreen.length() == 0) ? 0 : Integer.parseInt(userGreen);
            blue  = (userBlue.length() == 0) ? 0 : Integer.parseInt(userBlue);
            // Restrict values to at most 255.
            if (red > 255) {  //invalid
                red = 255;
                // Rewriting the focused field re-enters its watcher once; the second pass reads
                // 255, which is in range, so the recursion stops there.
                redField.setText("255");  // Also fix onscreen value
                redField.setSelection(redField.getText().length()); //Keep cursor in proper position
            }
            if (green > 255) { //invalid
                green = 255;
                greenField.setText("255");
                greenField.setSelection(greenField.getText().length());
            }
            if (blue > 255) { //invalid
                blue = 255;
                blueField.setText("255");  // Also fix onscreen value
                blueField.setSelection(blueField.getText().length());
            }
            // Parse RGB into Hex Codes
            String rh = String.format(Locale.US, "%02X", red);
            String gh = String.format(Locale.US, "%02X", green);
            String bh = String.format(Locale.US, "%02X", blue);
            hexField.setText(rh + gh + bh);
        } catch (NumberFormatException ex) {
            // The mode names the field being typed in; that field keeps its text and the other two
            // are cleared. Mode 4 clears all three.
            if (mode == 1) {
                greenField.setText("");
                blueField.setText("");
            } //R
            if (mode == 2) {
                redField.setText("");
                blueField.setText("");
            } //G
            if (mode == 3) {
                redField.setText("");
                greenField.setText("");
            } //B
            if (mode == 4) {
                redField.setText("");
                greenField.setText("");
                blueField.setText("");
            } //other
        }
        String fieldContents = null;
        // Returns null when the hex field is empty, otherwise its trimmed text.
        if (hexField.length() != 0) {
            fieldContents = hexField.getText().toString().trim();
        }
        return fieldContents;
    }

    /**
     * Pad the hex field to 6 digits
     */
    private void padHexField() {
        // Force 6 digits for Hex code. Pad right of hexcode till 6 digits, ex: "3" would become "300000"
        hexField.setText(String.format(Locale.US, "%-6S", hexField.getText().toString().trim()).replace(' ', '0'));
    }

    /**
     * Update the HSV text fields.
     *
     * @param mode 1=R, 2=G, 3=B, 4=other
     */
    private String updateHsvFromRgb(int mode) {
        try {
            // Built here if absent, seeded with the current colour, so the conversion never runs
            // without a converter.
            if (converter == null) {
                converter = new ColorConverter(red, green, blue, true);
            }
            converter.setRgb(red, green, blue);
            // Round the values
            hue = (int) (Math.round(converter.hue));
            saturation = (int) (Math.round(converter.saturation));
            value = (int) (Math.round(converter.value));
            // Update on-screen numbers
            writingHsv = true;
            hueField.setText(String.format(Locale.US, "%d", hue));
            saturationField.setText(String.format(Locale.US, "%d", saturation));
            valueField.setText(String.format(Locale.US, "%d", value));
            writingHsv = false;
        } catch (NumberFormatException ex) {
            // Not a number...
            if (mode == 1) {
                greenField.setText("");
                blueField.setText("");
            } //R
            if (mode == 2) {
                redField.setText("");
                blueField.setText("");
            } //G
            if (mode == 3) {
                redField.setText("");
                greenField.setText("");
            } //B
            if (mode == 4) {
                redField.setText("");
                greenField.setText("");
                blueField.setText("");
            } //other

        }
        String fieldContents = null;
        if (hexField.length() != 0) {
            fieldContents = hexField.getText().toString().trim();
        }
        return fieldContents;
    }

    /**
     * Set up the save and load buttons of the four custom color presets
     */
    private void setupPresetButtons() {
        /*****  Save current color into preset 1 **********/
        Button buttonTmp = (Button) rootView.findViewById(R.id.btnCS1S);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPresetColor(1, red, green, blue);
            }
        });

        /*****  Save current color into preset 2 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS2S);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPresetColor(2, red, green, blue);
            }
        });

        /*****  Save current color into preset 3 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS3S);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPresetColor(3, red, green, blue);
            }
        });
        /*****  Save current color into preset 4 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS4S);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPresetColor(4, red, green, blue);
            }
        });

        /*****  Load preset 1 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS1L);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Copy rgb values into current rgb variables
                red = preset1Red;
                green = preset1Green;
                blue = preset1Blue;
                //Update field boxes
                redField.setText(String.format(Locale.US, "%d", preset1Red));
                greenField.setText(String.format(Locale.US, "%d", preset1Green));
                blueField.setText(String.format(Locale.US, "%d", preset1Blue));
                //Update derivative fields
                updateHexFromRgb(4);  //update hex
                // The setText calls above start a conversion only for a focused field, and then
                // with the other fields still stale, so hex and HSV are recomputed here from all
                // three fields with mode 4.
                updateHsvFromRgb(4);  //update HSV
            }
        });
        /*****  Load preset 2 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS2L);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = preset2Red;
                green = preset2Green;
                blue = preset2Blue;
                //Update field boxes
                redField.setText(String.format(Locale.US, "%d", preset2Red));
                greenField.setText(String.format(Locale.US, "%d", preset2Green));
                blueField.setText(String.format(Locale.US, "%d", preset2Blue));
                //Update derivative fields
                updateHexFromRgb(4);  //update hex
                updateHsvFromRgb(4);  //update HSV
            }
        });

        /*****  Load preset 3 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS3L);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = preset3Red;
                green = preset3Green;
                blue = preset3Blue;
                //Update field boxes
                redField.setText(String.format(Locale.US, "%d", preset3Red));
                greenField.setText(String.format(Locale.US, "%d", preset3Green));
                blueField.setText(String.format(Locale.US, "%d", preset3Blue));
                //Update derivative fields
                updateHexFromRgb(4);  //update hex
                updateHsvFromRgb(4);  //update HSV
            }
        });

        /*****  Load preset 4 **********/
        buttonTmp = (Button) rootView.findViewById(R.id.btnCS4L);
        buttonTmp.setSoundEffectsEnabled(false);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red = preset4Red;
                green = preset4Green;
                blue = preset4Blue;
                //Update field boxes
                redField.setText(String.format(Locale.US, "%d", preset4Red));
                greenField.setText(String.format(Locale.US, "%d", preset4Green));
                blueField.setText(String.format(Locale.US, "%d", preset4Blue));
                //Update derivative fields
                updateHexFromRgb(4);  //update hex
                updateHsvFromRgb(4);  //update HSV
            }
        });
    }

    /***** Overridden Methods *****/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // context is the host activity; it serves the toasts, the clipboard service and the
        // MainActivity cast.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.logTagged("conversionnotes_TAB4", "Tab4 onCreateView");
        // Get the view from tab_4.xml
        rootView = inflater.inflate(R.layout.tab_4, container, false); // The last two arguments ensure LayoutParams are inflated properly.

        // Acquire EditText references.
        redField    = (EditText) rootView.findViewById(R.id.etRGBRed);
        greenField  = (EditText) rootView.findViewById(R.id.etRGBGreen);
        blueField   = (EditText) rootView.findViewById(R.id.etRGBBlue);
        hexField    = (EditText) rootView.findViewById(R.id.etRGBHex);
        // Acquire HSV EditText references
        hueField        = (EditText) rootView.findViewById(R.id.etHSV_H);
        saturationField = (EditText) rootView.findViewById(R.id.etHSV_S);
        valueField      = (EditText) rootView.findViewById(R.id.etHSV_V);
        presetLabel1    = (TextView) rootView.findViewById(R.id.tvCS1);
        presetLabel2    = (TextView) rootView.findViewById(R.id.tvCS2);
        presetLabel3    = (TextView) rootView.findViewById(R.id.tvCS3);
        presetLabel4    = (TextView) rootView.findViewById(R.id.tvCS4);

        // Get reference to custom keyboard
        keyboard = (KeyboardView) rootView.findViewById(R.id.mykb_tab4);
        // Set if keyboard to use small or large keys
        if (MainActivity.useLargeKeys) {
            keyboard.init(true);
        } else {
            keyboard.init(false);
        }
        // Pass this tab4 instance to keyboard
        keyboard.setTab4(this);

        // Set up focus listeners and text watchers on the fields
        setupFocusAndWatchers(redField, greenField, blueField, hexField,
                hueField, saturationField, valueField);
        // Must come after setupFocusAndWatchers so the red field's focus listener runs and points
        // the keyboard at it.
        redField.requestFocus();
        // Setup Hex for only 6 Characters allowed
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(6);
        fArray[1] = new InputFilter.AllCaps();
        hexField.setFilters(fArray);
        // Initialize the converter with the current RGB values.
        converter = new ColorConverter(red, green, blue, true);

        // Setup copy to clipboard button
        Button buttonTmp = (Button) rootView.findViewById(R.id.menu_tab4_copy_clipboard);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAllToClipboard();
            }
        });
        // Setup a Hint for copy clip button
        buttonTmp.setOnLongClickListener(new Button.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_clip), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press so the click action does not also run.
                return true;
            }
        });
        // Setup share conversion notes button
        buttonTmp = (Button) rootView.findViewById(R.id.menu_tab4_share);
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
        // Setup a hint for share button
        buttonTmp.setOnLongClickListener(new Button.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_share), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        buttonTmp = (Button) rootView.findViewById(R.id.menu_tab4_rating);
        // The click handler casts context, so the host activity must be MainActivity.
        buttonTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).openStore(true);
            }
        });
        buttonTmp.setOnLongClickListener(new Button.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_rate_this_app), Toast.LENGTH_SHORT).show();
                //Just display text don't run buttons click method
                return true;
            }
        });
        // Setup color code labels tap-clipboard listeners
        View tvTmp = rootView.findViewById(R.id.tvRGBDec);
        tvTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //focus the field whose values are copied
                redField.requestFocus();
                copyToClipboard(1);
            }
        });
        tvTmp = rootView.findViewById(R.id.tvRGBHex);
        tvTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hexField.requestFocus();
                copyToClipboard(2);
            }
        });
        tvTmp = rootView.findViewById(R.id.tvHSV);
        tvTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hueField.requestFocus();
                copyToClipboard(3);
            }
        });
        setupPresetButtons();
        //Tint the color buttons with saved colors
        tintBackground(presetLabel1, preset1Red, preset1Green, preset1Blue);
        tintBackground(presetLabel2, preset2Red, preset2Green, preset2Blue);
        tintBackground(presetLabel3, preset3Red, preset3Green, preset3Blue);
        tintBackground(presetLabel4, preset4Red, preset4Green, preset4Blue);
        return rootView;
    }

    /**
     * Move focus to the next field, wrapping around to the red field
     */
    public void focusNextField() {
        // Focus cycles red, green, blue, hex, hue, saturation, value, then back to red. If none of
        // these fields has focus, nothing moves. Each focus listener then retargets the keyboard.
        Logger.log("touchedTabKey called");
        if (redField.isFocused()) {
            greenField.requestFocus();
            greenField.setSelection(greenField.getText().length()); //Keep cursor at end of partial text
        } else if (greenField.isFocused()) {
            blueField.requestFocus();
            blueField.setSelection(blueField.getText().length()); //Keep cursor at end of partial text
        } else if (blueField.isFocused()) {
            hexField.requestFocus();
            hexField.setSelection(hexField.getText().length()); //Keep cursor at end of partial text
        } else if (hexField.isFocused()) {
            hueField.requestFocus();
            hueField.setSelection(hueField.getText().length()); //Keep cursor at end of partial text
        } else if (hueField.isFocused()) {
            saturationField.requestFocus();
            saturationField.setSelection(saturationField.getText().length()); //Keep cursor at end of partial text
        } else if (saturationField.isFocused()) {
            valueField.requestFocus();
            valueField.setSelection(valueField.getText().length()); //Keep cursor at end of partial text
        } else if (valueField.isFocused()) {
            redField.requestFocus();
            redField.setSelection(redField.getText().length()); //Keep cursor at end of partial text
        }
    }

    /**
     * Setup focus and text-changed listeners on given edit texts
     */
    void setupFocusAndWatchers(final EditText redField, final EditText greenField, final EditText blueField, final EditText hexField,
                               final EditText hueField, final EditText saturationField, final EditText valueField) {
        // Setup FocusListeners on all 7 fields to point the keyboard at the focused field
        // - - - - - -  - - - -
        redField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(redField);
                    // Each field passes its own number, 1 to 7, in the same order that
                    // focusNextField cycles through them.
                    keyboard.setDisableKeys(1);
                }
            }
        });
        greenField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(greenField);
                    keyboard.setDisableKeys(2);
                }
            }
        });
        blueField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(blueField);
                    keyboard.setDisableKeys(3);
                }
            }
        });
        hexField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(hexField);
                    keyboard.setDisableKeys(4);
                }
            }
        });
        hueField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(hueField);
                    keyboard.setDisableKeys(5);
                }
            }
        });
        saturationField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(saturationField);
                    keyboard.setDisableKeys(6);
                }
            }
        });
        valueField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.setFocusedField(valueField);
                    keyboard.setDisableKeys(7);
                }
            }
        });

        /*
           RGB and Hex conversion watchers ========================
        */
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The isFocused guards in all these watchers make only user edits start a
                // conversion. Text set by code lands in unfocused fields, whose watchers return at
                // once, or, for HSV text that updateHsvFromRgb writes, is skipped by writingHsv, so
                // hex, RGB and HSV never update each other in a loop.
                if (hexField.isFocused()) {
                    updateRgbFromHex(); //Update RGB fields with hex values just given
                    // updateRgbFromHex has just set red, green and blue, so HSV is derived from
                    // the new colour.
                    updateHsvFromRgb(4); //Update HSV fields with rgb values just given
                }
            }
        });
        redField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (redField.isFocused()) {
                    // Hex must be rebuilt first, because that call parses the RGB fields into red,
                    // green and blue, which updateHsvFromRgb then converts.
                    updateHexFromRgb(1); //Update Hex field with r,g,b values just given
                    updateHsvFromRgb(1); //Update HSV fields with rgb values just given
                }
            }
        });
        greenField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (greenField.isFocused()) {
                    updateHexFromRgb(2); //Update Hex field with r,g,b values just given
                    updateHsvFromRgb(2); //Update HSV fields with rgb values just given
                }
            }
        });
        blueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (blueField.isFocused()) {
                    updateHexFromRgb(3); //Update Hex field with r,g,b values just given
                    updateHsvFromRgb(3); //Update HSV fields with rgb values just given
                }
            }
        });

        /*
         * HSV conversion watchers ========================
         */
        hueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (hueField.isFocused() && !writingHsv) {
                    // The order matters: updateRgbFromHsv only writes the RGB fields, and
                    // updateHexFromRgb(4) parses them back into red, green and blue. If the HSV
                    // text does not parse, the RGB fields are emptied and this call reads them as
                    // 0, so hex becomes "000000".
                    updateRgbFromHsv(1); //Update RGB fields with HSV values just given
                    updateHexFromRgb(4); //Update Hex field with rgb values just given
                }
            }
        });
        saturationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (saturationField.isFocused() && !writingHsv) {
                    updateRgbFromHsv(2); //Update RGB fields with HSV values just given
                    updateHexFromRgb(4); //Update Hex field with rgb values just given
                }
            }
        });
        valueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (valueField.isFocused() && !writingHsv) {
                    updateRgbFromHsv(3); //Update RGB fields with HSV values just given
                    updateHexFromRgb(4); //Update Hex field with rgb values just given
                }
            }
        });
    }

    /**
     * Converts the hex code input to RGB values
     * this one goes Hex -> RGB
     */
    private void updateRgbFromHex() {
        try {
            String hexR;
            String hexG;
            String hexB;
            // 1. Pad the hex on the right with zeros to 6 characters
            hexR = String.format(Locale.US, "%-6S", hexField.getText().toString().trim()).replace(' ', '0');
            hexG = hexR.substring(2, 4);
            hexB = hexR.substring(4, 6);
            // hexR holds the whole padded string until now, so it must be cut last, after green
            // and blue are taken from it.
            hexR = hexR.substring(0, 2);
            // 2. Now to parse the strings as hex for rgb
            red   = Integer.parseInt(hexR, 16);
            green = Integer.parseInt(hexG, 16);
            blue  = Integer.parseInt(hexB, 16);
            redField.setText(String.format(Locale.US, "%d", red));
            greenField.setText(String.format(Locale.US, "%d", green));
            blueField.setText(String.format(Locale.US, "%d", blue));
        } catch (NumberFormatException ex) {
            // Not a hex code string error...
            red   = 0;
            green = 0;
            blue  = 0;
            redField.setText("");
            greenField.setText("");
            blueField.setText("");
        }
    }

    /**
     * Converts the HSV input to RGB values
     */
    private void updateRgbFromHsv(int mode) {
        // Create converter if needed.
        if (converter == null) {
            converter = new ColorConverter();
        }
        try {
            // Parse typed String values
            if (hueField.length() == 0) {
                hue = 0;
            } else {
                hue = Integer.valueOf((hueField.getText().toString().trim()));
            }
            if (saturationField.length() == 0) {
                saturation = 0;
            } else {
                saturation = Integer.valueOf((saturationField.getText().toString().trim()));
            }
            if (valueField.length() == 0) {
                value = 0;
            } else {
                value = Integer.valueOf((valueField.getText().toString().trim()));
            }
            // Restrict hue to at most 360, saturation and value to at most 100.
            if (hue > 360) { //invalid
                hue = 360;
                hueField.setText("360");
                hueField.setSelection(hueField.getText().length());
            }
            if (saturation > 100) { //invalid
                saturation = 100;
                saturationField.setText("100");
                saturationField.setSelection(saturationField.getText().length());
            }
            if (value > 100) { //invalid
                value = 100;
                valueField.setText("100");
                valueField.setSelection(valueField.getText().length());
            }

            // Set the HSV
            converter.setHsv(hue, saturation, value);
            // Update RGB.
            redField.setText(String.format(Locale.US, "%d", converter.red));
            greenField.setText(String.format(Locale.US, "%d", converter.green));
            blueField.setText(String.format(Locale.US, "%d", converter.blue));
        } catch (NumberFormatException ex) {
            redField.setText("");
            greenField.setText("");
            blueField.setText("");
            // The field being typed in keeps its text; the RGB fields and the other two HSV fields
            // are cleared.
            if (mode == 1) {
                saturationField.setText("");
                valueField.setText("");
            } //H
            if (mode == 2) {
                hueField.setText("");
                valueField.setText("");
            } //s
            if (mode == 3) {
                hueField.setText("");
                saturationField.setText("");
            } //v
        }
    }

    // ***** ALL MENU STUFF ******************/
    /**
     * Copies all of the current Rgb, hex, and HSV values to the clipboard
     */
    private void copyAllToClipboard() {
        // An empty hex field means nothing has been entered; a toast is shown and the clipboard is
        // left untouched.
        if (hexField.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.toast_no_contents), Toast.LENGTH_SHORT).show();
        } else {
            String   appName = getResources().getString(R.string.app_name);
            ClipData clip = ClipData.newPlainText(appName, buildShareText());
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, getResources().getString(R.string.toast_copy_clip), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same text that copyAllToClipboard copies, through the system chooser. With an
     * empty hex field only the toast is shown.
     */
    private void shareContent() {
        if (isHexEntered()) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.tab4_sharing_rgbhsv_conv)));
        }
    }

    private boolean isHexEntered() {
    /*
        Returns true if the hex field has contents, else shows a toast and returns false.
     */
        boolean returnValue = false;
        if (hexField.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.toast_no_contents), Toast.LENGTH_SHORT).show();
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Requires the host activity to be MainActivity; its clipboard header leads the text, followed
     * by the RGB, hex and HSV lines.
     */
    private String buildShareText() {
        /* Build Conversion Notes for clipboard and sharing. */
        String output = ((MainActivity) getActivity()).getClipboardHeader() + "RGB(Dec) : " + red + " " + green + " " + blue + "\n";
        // Padded the same way as padHexField, but only in the output; the field itself is not
        // changed.
        output += "RGB(Hex) : " + String.format(Locale.US, "%-6S", hexField.getText().toString().trim()).replace(' ', '0') + "\n";
        output += "HSV : " + hue + " " + saturation + " " + value;
        return output;
    }
}
