/*
 * A custom on-screen keypad that types into whichever EditText it was handed. Digit and letter
 * keys insert their label at the cursor, backspace deletes the character before it, and the tab
 * key is forwarded to one of two fragments. The host must call init to inflate a key layout and
 * bind listeners, then setTab1 or setTab4 to pick the mode and enable its base keys.
 * setFocusedField must be called before any key press, because every edit goes through
 * focusedField. setDisableKeys then enables or disables keys per numeric state for the current
 * mode, and a held backspace repeats through a Handler runnable whose running flag it shares with
 * the touch listener.
 */
package com.dorroren.baseconversionnotes;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

public class KeyboardView extends FrameLayout implements View.OnClickListener {

    /**
     * The constructors only forward to FrameLayout; no keys exist until init inflates a layout.
     */
    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Receives tab presses while mode is 1; it stays null until setTab1 is called.
     */
    private BaseConversionFragment tab1Listener = null;
    private RgbHsvFragment tab4Listener = null;
    /**
     * Starts at 0 until setTab1 or setTab4 sets it to 1 or 4; while it is 0, tab presses and
     * setDisableKeys do nothing.
     */
    private int mode = 0;
    private EditText focusedField = null;
    /**
     * Set on backspace ACTION_DOWN and cleared on release, cancel, a large finger movement or an
     * empty field; the repeat runnable only reschedules itself while this is true.
     */
    private boolean longPressActive = false;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the view, which
     * is where all edits to focusedField then run.
     */
    private final Handler handler = new Handler();

    /**
     * Deletes one character, then, while the press lasts and text remains, posts itself again 40
     * ms later, so a held backspace removes about 25 characters per second. Once the field is
     * empty it removes pending posts and clears the flag, which ends the loop.
     */
    Runnable repeatDeleteRunnable = new Runnable() {
        @Override
        public void run() {
            deleteCharBeforeCursor();
            if ( longPressActive ) {
                if (focusedField != null && focusedField.length() > 0) {
                    handler.postDelayed(repeatDeleteRunnable, 40);
                } else {
                    handler.removeCallbacks( repeatDeleteRunnable );
                    longPressActive = false;
                }
            }
        }
    };

    /**
     * Every key id below must exist in both inflatable layouts. Backspace gets three listeners:
     * click for a single delete, touch to track the press, and long click to start the repeat.
     */
    private void bindClickListeners()  {
        findKey(R.id.t9_key_0).setOnClickListener(this);
        findKey(R.id.t9_key_1).setOnClickListener(this);
        findKey(R.id.t9_key_2).setOnClickListener(this);
        findKey(R.id.t9_key_3).setOnClickListener(this);
        findKey(R.id.t9_key_4).setOnClickListener(this);
        findKey(R.id.t9_key_5).setOnClickListener(this);
        findKey(R.id.t9_key_6).setOnClickListener(this);
        findKey(R.id.t9_key_7).setOnClickListener(this);
        findKey(R.id.t9_key_8).setOnClickListener(this);
        findKey(R.id.t9_key_9).setOnClickListener(this);

        findKey(R.id.t9_key_A).setOnClickListener(this);
        findKey(R.id.t9_key_B).setOnClickListener(this);
        findKey(R.id.t9_key_C).setOnClickListener(this);
        findKey(R.id.t9_key_D).setOnClickListener(this);
        findKey(R.id.t9_key_E).setOnClickListener(this);
        findKey(R.id.t9_key_F).setOnClickListener(this);

        findKey(R.id.t9_key_tab).setOnClickListener(this);
        findKey(R.id.t9_key_backspace).setOnClickListener(this);
        findKey(R.id.t9_key_backspace).setOnTouchListener(touchListener);
        findKey(R.id.t9_key_backspace).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // The first repeat runs 120 ms after the long press fires and then continues every
                // 40 ms; returning true consumes the long press, so no extra click delete follows
                // on release.
                handler.postDelayed(repeatDeleteRunnable, 120 );
                return true;
            }
        } );
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
     * only fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findKey ( int id ) {
        return (T) super.findViewById(id);
    }

    /**
     * Public, so it can be called from outside as well as from the touch listener.
     */
    public void stopRepeat() {
        handler.removeCallbacks( repeatDeleteRunnable );
        longPressActive = false;
    }

    private float downX = 0;
    private float downY = 0;

    /**
     * Shared by touch handling and the repeat runnable: ACTION_DOWN records the start point and
     * arms the repeat, and ACTION_UP or ACTION_CANCEL cancels it.
     */
    final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Whatever the action, the listener returns false below, so the button's own click and
            // long-click detection still sees every event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    longPressActive = true;
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    stopRepeat();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // A finger sliding more than 35 px on either axis from the down point cancels
                    // the repeat; for example, down at x=10 and a move to x=50 gives 40 > 35 and
                    // stops it.
                    if ( longPressActive && (
                            ( Math.abs(downX - event.getX()) > 35 ) ||
                                    ( Math.abs(downY - event.getY()) > 35 )
                    )
                            ) {
                        // Movement exceeds threshold so stop repeat...
                        Logger.log("Movement detected, so stop to long press!");
                        stopRepeat();
                    }
                    break;
                }
            }
            return false;
        }
    };

    /**
     * largeKeys picks between the normal and small layouts, and both must define every key id
     * bound below.
     */
    public void init ( boolean largeKeys ) {
        Logger.log("KEYBOARDVIEW CLASS INIT() CALLED!");

        if ( largeKeys ) {
            inflate(getContext(), R.layout.keyboard_normal, this );
        } else {
            inflate(getContext(), R.layout.keyboard_small, this );
        }

        // The freshly inflated keys need their listeners bound again
        bindClickListeners();

    }

    /**
     * Requires setFocusedField to have been called first.
     */
    public String getInputText() {
        return focusedField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Keys tagged number_button insert their own label text at the selection end, so the
        // labels define what is typed; any selected text stays, and the new text lands after it.
        if ( v.getTag() != null && "number_button".equals(v.getTag()) ) {
            focusedField.getText().insert(focusedField.getSelectionEnd(), ((Button) v).getText());
        } else {
            switch (v.getId()) {
                case R.id.t9_key_backspace:
                    deleteCharBeforeCursor();
                    break;
                case R.id.t9_key_tab:
                    // Tab goes only to the fragment matching the current mode; a listener stored
                    // for the other mode is ignored.
                    if ( tab1Listener != null && mode==1 ) {
                        tab1Listener.focusNextField();
                    }
                    if ( tab4Listener != null && mode==4 ) {
                        tab4Listener.focusNextField();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    // Remove the item before text cursor
    private void deleteCharBeforeCursor() {
        Editable str = focusedField.getText();    // get the main editable text...
        // Uses the selection end, so with a selection only the character just before its end is
        // removed; at position 0 nothing happens.
        int cursorPos = focusedField.getSelectionEnd();
        if (cursorPos > 0) {
            str.delete(cursorPos - 1, cursorPos);
        }
    }

    /**
     * Only tab, backspace, 0 and 1 are enabled here; the other keys keep whatever state the layout
     * or an earlier setDisableKeys left them in.
     */
    private void enableTab1Keys() {
        findKey(R.id.t9_key_tab).setEnabled(true);
        findKey(R.id.t9_key_backspace).setEnabled(true);

        findKey(R.id.t9_key_0).setEnabled(true);
        findKey(R.id.t9_key_1).setEnabled(true);
    }

    /**
     * Enables tab, backspace and 0 through 9; the A to F keys are left to applyTab4KeyState.
     */
    private void enableTab4Keys() {
        findKey(R.id.t9_key_tab).setEnabled(true);
        findKey(R.id.t9_key_backspace).setEnabled(true);

        findKey(R.id.t9_key_0).setEnabled(true);
        findKey(R.id.t9_key_1).setEnabled(true);
        findKey(R.id.t9_key_2).setEnabled(true);
        findKey(R.id.t9_key_3).setEnabled(true);
        findKey(R.id.t9_key_4).setEnabled(true);
        findKey(R.id.t9_key_5).setEnabled(true);
        findKey(R.id.t9_key_6).setEnabled(true);
        findKey(R.id.t9_key_7).setEnabled(true);
        findKey(R.id.t9_key_8).setEnabled(true);
        findKey(R.id.t9_key_9).setEnabled(true);
    }

    /**
     * State 1 enables 2–9 and disables A–F, state 2 disables 2–9 and A–F so only 0 and 1 remain,
     * state 3 enables 2–7 only, and state 4 enables 2–9 and A–F. Keys 0 and 1 are never touched
     * here, so they stay enabled from setTab1, and any other value changes nothing.
     */
    private void applyTab1KeyState(int state) {
        switch (state) {
            case 1:
                findKey(R.id.t9_key_2).setEnabled(true);
                findKey(R.id.t9_key_3).setEnabled(true);
                findKey(R.id.t9_key_4).setEnabled(true);
                findKey(R.id.t9_key_5).setEnabled(true);
                findKey(R.id.t9_key_6).setEnabled(true);
                findKey(R.id.t9_key_7).setEnabled(true);
                findKey(R.id.t9_key_8).setEnabled(true);
                findKey(R.id.t9_key_9).setEnabled(true);
                findKey(R.id.t9_key_A).setEnabled(false);
                findKey(R.id.t9_key_B).setEnabled(false);
                findKey(R.id.t9_key_C).setEnabled(false);
                findKey(R.id.t9_key_D).setEnabled(false);
                findKey(R.id.t9_key_E).setEnabled(false);
                findKey(R.id.t9_key_F).setEnabled(false);
                break;
            case 2:
                findKey(R.id.t9_key_2).setEnabled(false);
                findKey(R.id.t9_key_3).setEnabled(false);
                findKey(R.id.t9_key_4).setEnabled(false);
                findKey(R.id.t9_key_5).setEnabled(false);
                findKey(R.id.t9_key_6).setEnabled(false);
                findKey(R.id.t9_key_7).setEnabled(false);
                findKey(R.id.t9_key_8).setEnabled(false);
                findKey(R.id.t9_key_9).setEnabled(false);
                findKey(R.id.t9_key_A).setEnabled(false);
                findKey(R.id.t9_key_B).setEnabled(false);
                findKey(R.id.t9_key_C).setEnabled(false);
                findKey(R.id.t9_key_D).setEnabled(false);
                findKey(R.id.t9_key_E).setEnabled(false);
                findKey(R.id.t9_key_F).setEnabled(false);
                break;
            case 3:
                findKey(R.id.t9_key_2).setEnabled(true);
                findKey(R.id.t9_key_3).setEnabled(true);
                findKey(R.id.t9_key_4).setEnabled(true);
                findKey(R.id.t9_key_5).setEnabled(true);
                findKey(R.id.t9_key_6).setEnabled(true);
                findKey(R.id.t9_key_7).setEnabled(true);
                findKey(R.id.t9_key_8).setEnabled(false);
                findKey(R.id.t9_key_9).setEnabled(false);
                findKey(R.id.t9_key_A).setEnabled(false);
                findKey(R.id.t9_key_B).setEnabled(false);
                findKey(R.id.t9_key_C).setEnabled(false);
                findKey(R.id.t9_key_D).setEnabled(false);
                findKey(R.id.t9_key_E).setEnabled(false);
                findKey(R.id.t9_key_F).setEnabled(false);
                break;
            case 4:
                findKey(R.id.t9_key_2).setEnabled(true);
                findKey(R.id.t9_key_3).setEnabled(true);
                findKey(R.id.t9_key_4).setEnabled(true);
                findKey(R.id.t9_key_5).setEnabled(true);
                findKey(R.id.t9_key_6).setEnabled(true);
                findKey(R.id.t9_key_7).setEnabled(true);
                findKey(R.id.t9_key_8).setEnabled(true);
                findKey(R.id.t9_key_9).setEnabled(true);
                findKey(R.id.t9_key_A).setEnabled(true);
                findKey(R.id.t9_key_B).setEnabled(true);
                findKey(R.id.t9_key_C).setEnabled(true);
                findKey(R.id.t9_key_D).setEnabled(true);
                findKey(R.id.t9_key_E).setEnabled(true);
                findKey(R.id.t9_key_F).setEnabled(true);
                break;
        }
    }

    /**
     * Only the A to F keys change: they are enabled for state 4 and disabled for states 1–3 and
     * 5–7. The digits stay as enableTab4Keys left them, and any other value changes nothing.
     */
    private void applyTab4KeyState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                findKey(R.id.t9_key_A).setEnabled(false);
                findKey(R.id.t9_key_B).setEnabled(false);
                findKey(R.id.t9_key_C).setEnabled(false);
                findKey(R.id.t9_key_D).setEnabled(false);
                findKey(R.id.t9_key_E).setEnabled(false);
                findKey(R.id.t9_key_F).setEnabled(false);
                break;
            case 4:
                findKey(R.id.t9_key_A).setEnabled(true);
                findKey(R.id.t9_key_B).setEnabled(true);
                findKey(R.id.t9_key_C).setEnabled(true);
                findKey(R.id.t9_key_D).setEnabled(true);
                findKey(R.id.t9_key_E).setEnabled(true);
                findKey(R.id.t9_key_F).setEnabled(true);
                break;
        }
    }

    /**
     * Does nothing until setTab1 or setTab4 has set the mode.
     */
    public void setDisableKeys(int state) {
        if ( mode == 1 ) {
            applyTab1KeyState(state);
        } else if ( mode == 4 ) {
            applyTab4KeyState(state);
        }
    }

    /**
     * Every key press edits this field, and it can be swapped at any time; a repeat already in
     * progress continues on the new field.
     */
    public void setFocusedField (EditText ef) {
        focusedField = ef;
    }

    /**
     * Must follow init, because enabling keys looks them up in the inflated layout.
     */
    public void setTab1(BaseConversionFragment listener) {
        tab1Listener = listener;
        mode = 1;
        enableTab1Keys();
    }

    public void setTab4(RgbHsvFragment listener) {
        tab4Listener = listener;
        mode = 4;
        enableTab4Keys();
    }
}
