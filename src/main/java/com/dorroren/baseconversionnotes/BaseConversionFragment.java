/*
 * Keeps four EditTexts (decimal, binary, octal, hex) in step as one 64-bit long, and adds a popup
 * calculator, clipboard copy, sharing and saving around them. Typing goes through a custom
 * KeyboardView whose target field is set by focus listeners. Each field's TextWatcher acts only
 * while its own field has focus: it parses that field in its radix, rewrites the other three and
 * clamps overflow to Long.MAX_VALUE. The popup holds an upper and a lower operand row plus a
 * result row; showCalcPopup copies the inputs into the row picked by activeRow, calculate combines
 * the two decimal values with the chosen operation, and Apply writes the result back. onCreateView
 * wires all of this and restores values kept in MainActivity.
 */
package com.dorroren.baseconversionnotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class BaseConversionFragment extends Fragment {

	/**
	 * The four input fields; each menu action checks decInput to decide whether there is a value
	 * at all.
	 */
	EditText hexInput = null;
	EditText decInput = null;
	EditText binInput = null;
	EditText octInput = null;
	/**
	 * Shows binInput's digits split into groups of four; updateBinaryDisplay refreshes it after
	 * every conversion.
	 */
	TextView binDisplay = null;
	View rootView = null;
	/**
	 * Custom keyboard that types into whichever field the focus listeners last handed it.
	 */
	private KeyboardView keyboard;
	/**
	 * Activity stored in onAttach; toasts and the clipboard service use it, so those calls need
	 * the fragment attached.
	 */
	private Context context = null;

	// Calc popup
	PopupWindow calcPopup = null;
	/**
	 * Upper operand row of the popup; its decimal text is the left-hand value in calculate (up -
	 * down, up / down).
	 */
	TextView popupDecValue = null;
	TextView popupBinValue = null;
	TextView popupOctValue = null;
	TextView popupHexValue = null;

	/**
	 * Lower operand row; an empty or zero decimal here, as in the upper row, stops calculate
	 * before any arithmetic.
	 */
	TextView popDnDecValue = null;
	TextView popDnBinValue = null;
	TextView popDnOctValue = null;
	TextView popDnHexValue = null;

	// Calc result
	TextView resultDecValue = null;
	TextView resultBinValue = null;
	TextView resultOctValue = null;
	TextView resultHexValue = null;

	/**
	 * Also chooses which row copyInputsToPopup fills, and the vertical swap flips it.
	 */
	int activeRow = 1; // Tab1:popupCalculator: a number row. 1=upper, 2=down.
	/**
	 * Set from the tag of the tapped operation button; codes 4 to 7 are divide, AND, OR and XOR in
	 * calculate.
	 */
	int operation = 1; // Tab1:popupCalculator: an operation number. 1= +, 2=
						// -, 3= *...
	static volatile boolean swapped = false; // value alignment swapping (right or left)
	/**
	 * Root of the inflated popup layout; it stays null until initCalcPopup runs, and showCalcPopup
	 * uses that to decide whether to build the popup.
	 */
	View popupView = null;               // Tab1: popup view

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Format binary code by "4" digits
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private String groupDigits(String s) {
		// Works from the right end so groups line up with the least significant bit; a space goes
		// in at each multiple of four from the end, the end itself included, so "101101" becomes
		// "10 1101 " with a trailing space, and empty text stays empty.
		StringBuilder sbBin = new StringBuilder(s.trim());
		for (int i = sbBin.length(); i > 0; i -= 4)
			sbBin.insert(i, " ");
		return sbBin.toString();
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Copy target number to Clipboard
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private void copyField(int field) {
		// Field codes are 1 DEC, 2 OCT, 3 BIN, 4 HEX, as used by setupLabelClicks; whichever field
		// is asked for, nothing is copied unless the decimal field holds text, and hasInput shows
		// the empty-field toast itself.
		if (hasInput() == true) {
			String targetS = null;
			if (field == 1) {
				targetS = decInput.getText().toString().trim();
			}
			if (field == 2) {
				targetS = octInput.getText().toString().trim();
			}
			if (field == 3) {
				targetS = binInput.getText().toString().trim();
			}
			if (field == 4) {
				targetS = hexInput.getText().toString().trim();
			}

			// A code outside 1 to 4 leaves targetS null and copies nothing.
			if (targetS != null) {
				// Only binary is grouped in fours for the clipboard, the same way as the on-screen
				// binary display.
				if (field == 3) {
					targetS = groupDigits(targetS);
				}
				// The app name serves as the clip label.
				String label = getResources().getString(R.string.app_name);
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(label, targetS);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(context,
						getResources().getString(R.string.toast_copy_clip),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Set focusChangeListener to all
	// inputFields ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private void setupFocusListeners(final EditText hex, final EditText dec, final EditText bin, final EditText oct) {
		// ~~~ EditText DEC ~~~
		dec.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// The keyboard is retargeted only when a field gains focus; losing focus does
				// nothing here.
				if (hasFocus) {
					Logger.log("mEditDec.setOnFocusChangeListener CALLED");
					keyboard.setFocusedField(dec);
					// setDisableKeys receives a per-field code: 1 DEC, 2 BIN, 3 OCT, 4 HEX. This
					// order differs from copyField's codes.
					keyboard.setDisableKeys(1);
				}
			}
		});
		// ~~~ EditText BIN ~~~
		bin.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					keyboard.setFocusedField(bin);
					keyboard.setDisableKeys(2);
				}
			}
		});
		// ~~~ EditText OCT ~~~
		oct.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					keyboard.setFocusedField(oct);
					keyboard.setDisableKeys(3);
				}
			}
		});
		// ~~~ EditText HEX ~~~
		hex.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Logger.log("mEditHex.setOnFocusChangeListener CALLED");
					keyboard.setFocusedField(hex);
					keyboard.setDisableKeys(4);
				}
			}
		});
	}



	// ////////////////////////////////////////////////
	//
	// ___________________________ TextChangeListener ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \_________________________________________________ / \__
	//
	// ////////////////////////////////////////////////
	private void setupTextWatchers(final EditText hex, final EditText dec, final EditText bin, final EditText oct) {
		//~~~ EditText DEC ~~~
		dec.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Only the focused field converts. Its setText calls on the other three fields
				// fire their watchers too, but those fields are not focused and do nothing, which
				// keeps updates from bouncing between fields.
				if (dec.isFocused()) {

					long tmp = 0;

					try {
						// Any text that does not parse as a base-10 long lands in the catch, empty
						// text included.
						tmp = Long.parseLong(dec.getText().toString().trim(), 10);
					} catch (NumberFormatException e) {
						// Long.MAX_VALUE has 19 digits. A failed parse of shorter text, empty for
						// example, blanks the other fields; a failure at 19 or more characters,
						// such as 9999999999999999999, is clamped to the maximum.
						if (dec.length() < 19) {
							hex.setText("");
							bin.setText("");
							oct.setText("");
							updateBinaryDisplay();
							return;
						}
						tmp = Long.MAX_VALUE;
						// Replacing the text fires this watcher again while the field still has
						// focus; that nested pass parses the maximum and fills the other fields,
						// and this pass then writes the same values.
						dec.setText("9223372036854775807");
						// Set cursor-pos at the end of text
						dec.setSelection(dec.getText().length());
						Toast.makeText(context, "Maximum DEC: 9223372036854775807", Toast.LENGTH_LONG).show();
					}
					// Long.toHexString gives lowercase, unpadded text; the hex field's AllCaps
					// filter also applies to setText, so it shows in capitals.
					hex.setText(Long.toHexString(tmp));
					bin.setText(Long.toBinaryString(tmp));
					oct.setText(Long.toOctalString(tmp));
					updateBinaryDisplay();
				}
			}
		});

		// ~~~ EditText BIN ~~~
		bin.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (bin.isFocused()) {

					long tmp = 0;
					try {
						tmp = Long.parseLong(bin.getText().toString().trim(), 2);
					} catch (NumberFormatException e) {
						// 63 binary digits is the longest non-negative long. A shorter unparseable
						// string blanks the others; a 64-digit string such as 1 followed by 63
						// zeros is clamped.
						if (bin.length() < 63) {
							hex.setText("");
							dec.setText("");
							oct.setText("");
							updateBinaryDisplay();
							return;
						}
						tmp = Long.MAX_VALUE;
						bin.setText("111111111111111111111111111111111111111111111111111111111111111");
						// Set cursor-pos at the end of text
						bin.setSelection(bin.getText().length());
						Toast.makeText(context, "Maximum BIN: 111111111111111111111111111111111111111111111111111111111111111", Toast.LENGTH_LONG).show();
					}
					hex.setText(Long.toHexString(tmp));
					// Locale.US keeps the decimal digits ASCII whatever the device locale.
					dec.setText(String.format(Locale.US, "%d", tmp));
					oct.setText(Long.toOctalString(tmp));
					updateBinaryDisplay();
				}
			}
		});
		// ~~~ EditText OCT ~~~
		oct.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (oct.isFocused()) {
					long tmp = 0;
					try {
						tmp = Long.parseLong(oct.getText().toString().trim(), 8);
					} catch (NumberFormatException e) {
						// 21 octal digits cover the whole non-negative long range, since 21 sevens
						// equal Long.MAX_VALUE; failures at 21 or more characters are clamped, and
						// shorter ones blank the other fields.
						if (oct.length() < 21) {
							hex.setText("");
							dec.setText("");
							bin.setText("");
							updateBinaryDisplay();
							return;
						}
						tmp = Long.MAX_VALUE;
						oct.setText("777777777777777777777");
						// Set cursor-pos at the end of text
						oct.setSelection(oct.getText().length());
						Toast.makeText(context, "Maximum OCT: 777777777777777777777", Toast.LENGTH_LONG).show();
					}

					hex.setText(Long.toHexString(tmp));
					dec.setText(String.format(Locale.US, "%d", tmp));
					bin.setText(Long.toBinaryString(tmp));
					updateBinaryDisplay();
				}
			}
		});

		// ~~~ EditText HEX ~~~
		hex.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (hex.isFocused()) {
					long tmp = 0;
					try {
						tmp = Long.parseLong(hex.getText().toString().trim(), 16);
					} catch (NumberFormatException e) {
						// The hex field's LengthFilter caps it at 16 characters, so the clamp
						// branch is reached with exactly 16: 8000000000000000 exceeds
						// Long.MAX_VALUE and becomes 7FFFFFFFFFFFFFFF. Shorter failures, such as
						// empty text, blank the others.
						if (hex.length() < 16) {
							dec.setText("");
							bin.setText("");
							oct.setText("");
							updateBinaryDisplay();
							return;
						}
						tmp = Long.MAX_VALUE;
						hex.setText("7FFFFFFFFFFFFFFF");
						// Set cursor-pos at the end of text
						hex.setSelection(hex.getText().length());
						Toast.makeText(context, "Maximum HEX: 7FFFFFFFFFFFFFFF", Toast.LENGTH_LONG).show();
					}
					dec.setText(String.format(Locale.US, "%d", tmp));
					bin.setText(Long.toBinaryString(tmp));
					oct.setText(Long.toOctalString(tmp));
					updateBinaryDisplay();
				}
			}
		});
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Set/Update Binary Display
	// ///////////////////////////////////////////////////////////
	private void updateBinaryDisplay() {
		// Uses the same right-to-left grouping as groupDigits, read straight from binInput, so it
		// must run after binInput is updated; each watcher calls it last.
		StringBuilder bit = new StringBuilder(binInput.getText().toString().trim());
		for (int i = bit.length(); i > 0; i -= 4) {
			bit.insert(i, " ");
		}
		binDisplay.setText(bit);
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Popup Calculator
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private void initCalcPopup() {

		Logger.logTagged("ConversionNotes_TAB1", "initCalcPopup: CALLED...");
		// This only logs the null case; the popup and all its listeners are rebuilt on every call,
		// replacing the views held in the popup fields.
		if (popupView == null) {
			Logger.logTagged("ConversionNotes_TAB1", "initCalcPopup popupView is null");
		}
		popupView = View.inflate(rootView.getContext(), R.layout.popup_calc_view, null);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		// The window is created non-focusable and made focusable just below; its size comes from
		// dimension resources.
		calcPopup = new PopupWindow(popupView, (int) this.getResources().getDimension(R.dimen.popup_width),
				(int) this.getResources().getDimension(R.dimen.popup_height), false);
		calcPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A background paired with setOutsideTouchable lets touches outside the window reach the
		// interceptor below.
		calcPopup.setBackgroundDrawable(new ColorDrawable());
		calcPopup.setOutsideTouchable(true);
		calcPopup.setFocusable(true);

		// An outside touch dismisses the popup and is consumed; any other event returns false and
		// goes on to the popup's views.
		calcPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					calcPopup.dismiss();
					return true;
				}
				return false;
			}
		});

		// ///////////////////////////////////////
		// Init buttons
		// ------------- Show Buttons -----------
		final Button btnplus = (Button) popupView.findViewById(R.id.btnPlus);
		// Tags are the operation codes that the shared listener reads back: 1 plus, 2 minus, 3
		// multiply, 4 divide, 5 AND, 6 OR, 7 XOR.
		btnplus.setTag(1);
		final Button btnminus = (Button) popupView.findViewById(R.id.btnMinus);
		btnminus.setTag(2);
		final Button btnmulti = (Button) popupView.findViewById(R.id.btnMulti);
		btnmulti.setTag(3);
		final Button btndivide = (Button) popupView.findViewById(R.id.btnDivide);
		btndivide.setTag(4);
		final Button btncalcand = (Button) popupView.findViewById(R.id.btnCalcAnd);
		btncalcand.setTag(5);
		final Button btncalcor = (Button) popupView.findViewById(R.id.btnCalcOr);
		btncalcor.setTag(6);
		final Button btncalcxor = (Button) popupView.findViewById(R.id.btnCalcXor);
		btncalcxor.setTag(7);
		// Plus starts selected to match the initial operation value of 1.
		btnplus.setSelected(true);
		OnClickListener operationListener = new OnClickListener() {
			// Every selection is cleared before the tapped button is marked, so only one shows as
			// chosen; the result is then recomputed with the new operation.
			public void onClick(View v) {
				btnplus.setSelected(false);
				btnminus.setSelected(false);
				btnmulti.setSelected(false);
				btndivide.setSelected(false);
				btncalcand.setSelected(false);
				btncalcor.setSelected(false);
				btncalcxor.setSelected(false);
				v.setSelected(true);
				operation = ((Integer) v.getTag()).intValue();
				calculate(); // Call central Calculate method
			}
		};

		btnplus.setOnClickListener(operationListener);
		btnminus.setOnClickListener(operationListener);
		btnmulti.setOnClickListener(operationListener);
		btndivide.setOnClickListener(operationListener);
		btncalcand.setOnClickListener(operationListener);
		btncalcor.setOnClickListener(operationListener);
		btncalcxor.setOnClickListener(operationListener);

		// //////////////////////////////////////////////////
		//
		// ___________________________ Vertical value Swap button (Up<-->Down)
		// ___
		// / // / // / // / // / // / // / // / // / // / // / // / // / // __
		// / \_________________________________________________ / \__
		//
		// //////////////////////////////////////////////////
		final ImageButton btnTwist = (ImageButton) popupView.findViewById(R.id.btnCalcVertSwap);
		btnTwist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The rows are exchanged through temporaries. Since calculate uses the upper row
				// as the left operand, this changes minus and divide results: 12 - 10 = 2 becomes
				// 10 - 12 = -2.
				String tmpS = (String) popupDecValue.getText(); // Temporary String for SWAP
				String tmpB = (String) popupBinValue.getText(); // Temporary Binary String for SWAP
				String tmpO = (String) popupOctValue.getText(); // Temporary Octal String for SWAP
				String tmpH = (String) popupHexValue.getText(); // Temporary Hexa String for SWAP

				// UP <-- DOWN
				popupDecValue.setText(popDnDecValue.getText());
				popupBinValue.setText(popDnBinValue.getText());
				popupOctValue.setText(popDnOctValue.getText());
				popupHexValue.setText(popDnHexValue.getText());

				// DOWN <-- TMP
				popDnDecValue.setText(tmpS);
				popDnBinValue.setText(tmpB);
				popDnOctValue.setText(tmpO);
				popDnHexValue.setText(tmpH);

				// activeRow toggles with the swap, so the next copyInputsToPopup writes into the
				// other row than before.
				if (activeRow == 1) {
					activeRow = 2;
				} else {
					activeRow = 1;
				}

				calculate(); // Call central Calculate method
			}
		});

		// //////////////////////////////////////////////////
		//
		// ___________________________ Horizontal binary-value Swap button
		// ___
		// / // / // / // / // / // / // / // / // / // / // / // / // / // __
		// / \____________________________________________ / \__
		//
		// //////////////////////////////////////////////////
		final ImageButton btnHori = (ImageButton) popupView.findViewById(R.id.btnCalcHoriSwap);
		btnHori.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Only the alignment flag flips; operand and result values are untouched.
				swapped = !swapped;
				applyAlignment();
			}
		});

		// //////////////////////////////////////////////////
		//
		// ___________________________ OnClickListeners for Up (current) Values
		// ___
		// / // / // / // / // / // / // / // / // / // / // / // / // / // __
		// / \____________________________________________ / \__
		//
		// //////////////////////////////////////////////////
		popupDecValue = (TextView) popupView.findViewById(R.id.tvPopUpDecValue);
		popupBinValue = (TextView) popupView.findViewById(R.id.tvPopUpBinValue);
		popupOctValue = (TextView) popupView.findViewById(R.id.tvPopUpOctValue);
		popupHexValue = (TextView) popupView.findViewById(R.id.tvPopUpHexValue);
		// requestFocus comes before setText so the DEC watcher, which reacts only to the focused
		// field, recomputes binary, octal and hex from the chosen value. activeRow = 1 makes the
		// next opening copy the inputs back into the upper row.
		popupDecValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 1;
				decInput.requestFocus();
				decInput.setText(popupDecValue.getText());
				decInput.setSelection(decInput.getText().length());
				calcPopup.dismiss();
			}
		});
		// Same pattern for binary: the BIN watcher rebuilds the other three fields from the tapped
		// value.
		popupBinValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 1;
				binInput.requestFocus();
				binInput.setText(popupBinValue.getText());
				binInput.setSelection(binInput.getText().length());
				calcPopup.dismiss();
			}
		});
		popupOctValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 1;
				octInput.requestFocus();
				octInput.setText(popupOctValue.getText());
				octInput.setSelection(octInput.getText().length());
				calcPopup.dismiss();
			}
		});
		popupHexValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 1;
				hexInput.requestFocus();
				hexInput.setText(popupHexValue.getText());
				hexInput.setSelection(hexInput.getText().length());
				calcPopup.dismiss();
			}
		});

		// //////////////////////////////////////////////////
		//
		// ___________________________ OnClickListeners for Down (previous) Values
		// ___
		// / // / // / // / // / // / // / // / // / // / // / // / // / // __
		// / \____________________________________________ / \__
		//
		// //////////////////////////////////////////////////
		popDnDecValue = (TextView) popupView.findViewById(R.id.tvPopDnDecValue);
		popDnBinValue = (TextView) popupView.findViewById(R.id.tvPopDnBinValue);
		popDnOctValue = (TextView) popupView.findViewById(R.id.tvPopDnOctValue);
		popDnHexValue = (TextView) popupView.findViewById(R.id.tvPopDnHexValue);
		// Lower-row taps work like upper-row taps but set activeRow to 2, so reopening the popup
		// refills the lower row from the inputs.
		popDnDecValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 2;
				decInput.requestFocus();
				decInput.setText(popDnDecValue.getText());
				decInput.setSelection(decInput.getText().length());
				calcPopup.dismiss();
			}
		});
		popDnBinValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 2;
				binInput.requestFocus();
				binInput.setText(popDnBinValue.getText());
				binInput.setSelection(binInput.getText().length());
				calcPopup.dismiss();
			}
		});
		popDnOctValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 2;
				octInput.requestFocus();
				octInput.setText(popDnOctValue.getText());
				octInput.setSelection(octInput.getText().length());
				calcPopup.dismiss();
			}
		});
		popDnHexValue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				activeRow = 2;
				hexInput.requestFocus();
				hexInput.setText(popDnHexValue.getText());
				hexInput.setSelection(hexInput.getText().length());
				calcPopup.dismiss();
			}
		});

		//
		// --------------Result Values------------------
		// -------------------------------------
		resultDecValue = (TextView) popupView.findViewById(R.id.tvCR_DEC_Value);
		resultBinValue = (TextView) popupView.findViewById(R.id.tvCR_BIN_Value);
		resultOctValue = (TextView) popupView.findViewById(R.id.tvCR_OCT_Value);
		resultHexValue = (TextView) popupView.findViewById(R.id.tvCR_HEX_Value);

		//
		// ------------Buttons------------------------------
		// -------------------------------------
		//
		final Button btnApply = (Button) popupView.findViewById(R.id.btnCalcApply);
		final Button btnClear = (Button) popupView.findViewById(R.id.btnCalcClear);
		final Button btnClose = (Button) popupView.findViewById(R.id.btnCalcClose);

		btnApply.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty result row, as left by clearResults or a fresh popup, is refused with a
				// toast.
				if (resultDecValue.getText().toString().trim().length() == 0) {
					Toast.makeText(
							context,
							getResources().getString(
									R.string.calc_apply_empty),
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// A negative result, such as 3 - 5 = -2, is refused with a toast and the
					// inputs are left unchanged.
					long l = Long.parseLong(resultDecValue.getText().toString()
							.trim(), 10);
					if (l > Long.MAX_VALUE || l < 0) {
						Toast.makeText(
								context,
								getResources().getString(
										R.string.calc_apply_minus),
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				// All four fields are written straight from the result row's texts rather than
				// recomputed; with the inputs unfocused, the watchers ignore these changes.
				decInput.setText(resultDecValue.getText().toString().trim());
				binInput.setText(resultBinValue.getText().toString().trim());
				octInput.setText(resultOctValue.getText().toString().trim());
				hexInput.setText(resultHexValue.getText().toString().trim());
				updateBinaryDisplay();

				// This puts the cursor at the end of the decimal text; focus itself is not
				// requested here.
				decInput.setSelection(decInput.getText().length());
				calcPopup.dismiss();
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				calcPopup.dismiss();
			}
		});

		btnClear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Resets to the upper row and blanks both operand rows and the result; the chosen
				// operation and the alignment are kept.
				activeRow = 1;
				clearPopupValues();
				clearResults();
			}
		});

		// ---- Init Popup values -----
		applyAlignment();
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Align textviews (Left or right)
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private void applyAlignment() {
		// swapped true aligns every operand and result view to START, false to END; both follow
		// the layout direction.
		int gravity;
		if (swapped)
			gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		else
			gravity = Gravity.END | Gravity.CENTER_VERTICAL;

		popupDecValue.setGravity(gravity);
		popupBinValue.setGravity(gravity);
		popupOctValue.setGravity(gravity);
		popupHexValue.setGravity(gravity);
		popDnDecValue.setGravity(gravity);
		popDnBinValue.setGravity(gravity);
		popDnOctValue.setGravity(gravity);
		popDnHexValue.setGravity(gravity);
		resultDecValue.setGravity(gravity);
		resultBinValue.setGravity(gravity);
		resultOctValue.setGravity(gravity);
		resultHexValue.setGravity(gravity);

		// Only the three binary views get an ellipsis, as they hold the longest strings.
		// Right-aligned text is cut at the start so the low-order bits stay visible; left-aligned
		// text is cut at the end so the high-order bits stay visible.
		if (swapped) {
			popupBinValue.setEllipsize(TextUtils.TruncateAt.END);
			popDnBinValue.setEllipsize(TextUtils.TruncateAt.END);
			resultBinValue.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			popupBinValue.setEllipsize(TextUtils.TruncateAt.START);
			popDnBinValue.setEllipsize(TextUtils.TruncateAt.START);
			resultBinValue.setEllipsize(TextUtils.TruncateAt.START);
		}
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Popup Calculator - Calculate 2 values
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private boolean calculate() {
		// Returns true only when a result is written; false means an empty or zero operand stopped
		// it, or an error cleared the results.
		boolean tmp = false;

		String up = popupDecValue.getText().toString().trim();
		// An empty or zero operand in either row returns before any arithmetic and leaves the
		// result row as it was; this check also rules out division by zero below.
		if (up.length() == 0 || Long.parseLong(up, 10) == 0) {
			return tmp;
		}
		String down = popDnDecValue.getText().toString().trim();
		if (down.length() == 0 || Long.parseLong(down, 10) == 0) {
			return tmp;
		}
		try {
			Long upLong;
			Long downLong;
			Long result = (long) 0;

			// Worked example with up 12 and down 10: plus 22, minus 2, times 120, divide 1, AND 8
			// (1100 & 1010 = 1000), OR 14, XOR 6.
			if (operation == 1) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = Math.addExact(upLong, downLong);
			}
			if (operation == 2) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = upLong - downLong;

			}
			if (operation == 3) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = Math.multiplyExact(upLong, downLong);
			}
			if (operation == 4) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				// Long division truncates toward zero, so 7 / 2 gives 3; down is non-zero here
				// because of the earlier check.
				result = upLong / downLong;
			}
			if (operation == 5) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = upLong & downLong;
			}
			if (operation == 6) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = upLong | downLong;
			}
			if (operation == 7) {
				upLong = Long.parseLong(popupDecValue.getText().toString());
				downLong = Long.parseLong(popDnDecValue.getText().toString());
				result = upLong ^ downLong;
			}

			// A sum or product past the long range throws ArithmeticException, caught below, and is
			// reported as out of range with the results cleared. A negative difference is shown,
			// with its hex, binary and octal forms in 64-bit two's complement, e.g. 3 - 5 gives -2
			// and hex fffffffffffffffe.
			if (result > Long.MAX_VALUE || (operation == 3 && result < 0)) {

				// A negative product is handled like overflow: a toast naming the maximum value
				// and an empty result row.
				Toast.makeText(
						context,
						getResources()
								.getString(R.string.calc_out_range)
								+ "(9223372036854775807)", Toast.LENGTH_LONG)
						.show();
				clearResults();

			} else {

				// All four result views come from the same long, so they agree; hex and binary are
				// lowercase and unpadded, so 22 gives 16 and 10110.
				resultDecValue.setText(String
						.format(Locale.US, "%d", result));
				resultHexValue.setText(Long.toHexString(result));
				resultBinValue.setText(Long.toBinaryString(result));
				resultOctValue.setText(Long.toOctalString(result));
				tmp = true;
			}

		} catch (NumberFormatException e) {
			// Reached when a row's decimal text does not parse as a long; the toast includes the
			// exception text.
			Toast.makeText(context, "NumberFormatException : " + e.toString(), Toast.LENGTH_LONG).show();
			clearResults();
		} catch (ArithmeticException e) {
			Toast.makeText(context, getResources().getString(R.string.calc_out_range)
					+ "(9223372036854775807)", Toast.LENGTH_LONG).show();
			clearResults();
		}

		return tmp;
	}

	// ---- Clean calculation result values ----
	private void clearResults() {
		// Blanks the result row, after which Apply refuses until a new result is computed.
		resultDecValue.setText("");
		resultHexValue.setText("");
		resultBinValue.setText("");
		resultOctValue.setText("");
	}

	// ---- Clean all values in popup calculator ----
	private void clearPopupValues() {
		// Blanks both operand rows; the next calculate then returns early because the upper
		// decimal is empty.
		popupDecValue.setText("");
		popupBinValue.setText("");
		popupOctValue.setText("");
		popupHexValue.setText("");
		popDnDecValue.setText("");
		popDnBinValue.setText("");
		popDnOctValue.setText("");
		popDnHexValue.setText("");
	}

	private boolean copyInputsToPopup() {
		// Copies the four inputs into the upper or lower row, by activeRow, and returns true; an
		// empty or zero decimal copies nothing and returns false, so the row keeps its old values.
		boolean tmp = true;
		if ((decInput.getText().toString().trim().length() == 0)
				|| (Long.parseLong(decInput.getText().toString().trim(), 10) == 0)) {
			tmp = false;
		} else {
			if (activeRow == 1) {
				popupDecValue.setText(decInput.getText().toString().trim());
				popupBinValue.setText(binInput.getText().toString().trim());
				popupOctValue.setText(octInput.getText().toString().trim());
				popupHexValue.setText(hexInput.getText().toString().trim());
			} else {
				popDnDecValue.setText(decInput.getText().toString().trim());
				popDnBinValue.setText(binInput.getText().toString().trim());
				popDnOctValue.setText(octInput.getText().toString().trim());
				popDnHexValue.setText(hexInput.getText().toString().trim());
			}
		}
		return tmp;
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Show Popup Calculator
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private boolean showCalcPopup() {
		// The popup is built on first use and reused afterwards, keeping its row values between
		// openings.
		if (calcPopup == null || popupView == null) {
			initCalcPopup();
		}
		// Clearing focus from all inputs keeps their watchers idle while the popup writes into
		// them.
		decInput.clearFocus();
		binInput.clearFocus();
		octInput.clearFocus();
		hexInput.clearFocus();
		// Order matters: the inputs go into the active row first, then the popup is shown centred
		// on the tab layout, then calculate combines that row with the other one.
		copyInputsToPopup();
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.tab_1);
		calcPopup.showAtLocation(layout, Gravity.CENTER, 0, 0); // Popup at the center
		calculate(); // Call central Calculate method
		return true;
	}

	// ///////////////////////////////////////////////////////////
	//
	// ___________________________ Share Base Conversion number as text
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________________ / \__
	//
	// ///////////////////////////////////////////////////////////
	private String buildShareText() {
		String tempS;
		// Starts with a header from MainActivity and adds one labelled line per base, binary
		// grouped. For 10 the lines are DEC : 10, BIN : 1010 with a trailing space from
		// groupDigits, OCT : 12 and HEX : A, the last with no newline.
		tempS = ((MainActivity) getActivity())
				.getClipboardHeader();
		tempS = tempS + "DEC : " + decInput.getText().toString().trim() + "\n";
		tempS = tempS + "BIN : "
				+ groupDigits(binInput.getText().toString().trim()) + "\n";
		tempS = tempS + "OCT : " + octInput.getText().toString().trim() + "\n";
		tempS = tempS + "HEX : " + hexInput.getText().toString().trim();
		return tempS;
	}

	private void copyToClipboard() {
		// Repeats hasInput's empty check; copies the full four-base text from buildShareText, not
		// a single field.
		if (decInput.getText().toString().trim().isEmpty() == true) {
			// no decimal number, show Toast
			Toast.makeText(context, getResources().getString(R.string.toast_no_contents), Toast.LENGTH_SHORT).show();
		} else {
			String label = getResources().getString(R.string.app_name);
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(label, buildShareText());
			clipboard.setPrimaryClip(clip);
			Toast.makeText(context, getResources().getString(R.string.toast_copy_clip), Toast.LENGTH_SHORT).show();
		}
	}

	private void saveToList() {
		// A zero value is not saved; non-zero values go to the saved list untrimmed, as the fields
		// hold them.
		if (hasInput() == true) {
			try {
				if (Long.parseLong(decInput.getText().toString().trim(), 10) != 0) {
					((MainActivity) getActivity()).savedListFragment.addEntry(decInput.getText().toString(), binInput.getText().toString(), octInput.getText().toString(), hexInput.getText().toString());
				}
			} catch (NumberFormatException e) {
				// Text that cannot be parsed as a decimal long clears all four inputs instead of
				// being saved.
				decInput.setText("");
				hexInput.setText("");
				binInput.setText("");
				octInput.setText("");
			}
		}
	}

	private void shareText() {
		if (hasInput() == true) {

			// Sends the same text as the clipboard copy as a plain-text ACTION_SEND, wrapped in a
			// chooser titled from resources.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.tab1_sharing_base_conv)));
		}
	}

	private void showHowToConvert() {
		// Needs a non-empty, non-zero decimal value and an existing howToFragment, otherwise
		// nothing happens; it hands over the four trimmed values and switches to page index 2.
		if (hasInput() == true)
			if (Long.parseLong(decInput.getText().toString().trim(), 10) != 0) {
				if (((MainActivity) getActivity()).howToFragment != null) {
					((MainActivity) getActivity()).howToFragment.setValues(decInput.getText().toString().trim(), binInput.getText().toString().trim(), octInput.getText().toString().trim(), hexInput.getText().toString().trim());
					((MainActivity) getActivity()).setCurrentPage(2);
				}
			}
	}

	private boolean hasInput() {
		// Only decInput is checked; when it is empty the toast is shown here, so callers only test
		// the result.
		boolean tmp = true;
		if (decInput.getText().toString().trim().isEmpty() == true) { // check if decimal number is empty, show Tip
			tmp = false;
			Toast.makeText(context, getResources().getString(R.string.toast_no_contents), Toast.LENGTH_SHORT).show();
		}
		return tmp;
	}

	// //////////////////////////////////////////////////
	//
	// ___________________________ Menu buttons (click and long-click tips)
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \__________________________________________________ / \__
	//
	// //////////////////////////////////////////////////
	private void setupMenuButtons() {
		// Each of the five menu buttons runs its action on a tap and shows a tip toast on a long
		// press; returning true from onLongClick consumes the press, so no tap follows it.
		Button btnMenuCalc = (Button) rootView.findViewById(R.id.menu_tab1_calc);
		btnMenuCalc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCalcPopup();
			}
		});
		btnMenuCalc.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, getResources().getString(R.string.toast_tip_calc), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// Save adds the current value to the saved list held by MainActivity.
		Button btnMenuSave = (Button) rootView.findViewById(R.id.menu_tab1_save);
		btnMenuSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToList();
			}
		});
		btnMenuSave.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, getResources().getString(R.string.toast_tip_save_to_list), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// Copy puts all four bases on the clipboard, unlike the label taps, which copy one field.
		Button btnMenuClip = (Button) rootView.findViewById(R.id.menu_tab1_copy_clipboard);
		btnMenuClip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				copyToClipboard();
			}
		});
		btnMenuClip.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, getResources().getString(R.string.toast_tip_clip), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		Button btnMenuShare = (Button) rootView.findViewById(R.id.menu_tab1_share);
		btnMenuShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareText();
			}
		});
		btnMenuShare.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, getResources().getString(R.string.toast_tip_share), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		// How-to passes the values to the how-to page and switches to it.
		Button btnMenuHowTo = (Button) rootView.findViewById(R.id.menu_tab1_howtoconvert);
		btnMenuHowTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHowToConvert();
			}
		});
		btnMenuHowTo.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, getResources().getString(R.string.toast_tip_how_to), Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	// //////////////////////////////////////////////////
	//
	// ___________________________ Set OnClick listeners for the 4 function labels (DEC, BIN, OCT, HEX)
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \_________________________________________________ / \__
	//
	// //////////////////////////////////////////////////

	private void setupLabelClicks() {
		/**
		 * DEC Field
		 */
		rootView.findViewById(R.id.tvForDec).setOnClickListener(new View.OnClickListener() {
			// Tapping a base label focuses its field, which retargets the keyboard through the
			// focus listener, then copies that field alone; binary is copied in groups of four.
			public void onClick(View v) {
				decInput.requestFocus();
				copyField(1);
			}
		});

		rootView.findViewById(R.id.tvForOct).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				octInput.requestFocus();
				copyField(2);
			}
		});

		rootView.findViewById(R.id.tvForBin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				binInput.requestFocus();
				copyField(3);
			}
		});

		rootView.findViewById(R.id.tvForHex).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hexInput.requestFocus();
				copyField(4);
			}
		});
	}

	//-- end of setupLabelClicks() --------------------------------------------------------------------------------------------------------




	// //////////////////////////////////////////////////
	//
	// ___________________________ Switch to next field (DEC, BIN, OCT, HEX)
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \_________________________________________________ / \__
	//
	// //////////////////////////////////////////////////
	public void focusNextField() {
		// Cycles DEC, BIN, OCT, HEX and back to DEC; if none is focused, as after the popup
		// cleared focus, it goes to DEC. Each move puts the cursor at the end so typing appends.
		if (decInput.isFocused()) {
			// ***** go to next field : BIN *****
			binInput.requestFocus();
			binInput.setSelection(binInput.getText().length());
		} else if (binInput.isFocused()) {
			// ***** go to next field : OCT ****
			octInput.requestFocus();
			octInput.setSelection(octInput.getText().length());
		} else if (octInput.isFocused()) {
			// ***** go to next field : HEX ****
			hexInput.requestFocus();
			hexInput.setSelection(hexInput.getText().length());
		} else {
			// ***** go to next field : DEC *****
			decInput.requestFocus();
			decInput.setSelection(decInput.getText().length());
		}
	}

	//-------------------------------------------------------------------------
	// ***** Set all four fields and refresh the binary display
	//-------------------------------------------------------------------------
	public void setValues(String dec, String bin, String oct, String hex) {
		// The four texts are written as given, with no check that they match; if one of these
		// fields has focus, its watcher recomputes the other three from it.
		decInput.setText(dec);
		binInput.setText(bin);
		octInput.setText(oct);
		hexInput.setText(hex);
		updateBinaryDisplay();
	}

	// //////////////////////////////////////////////////
	//
	// ___________________________ Give focus to DEC field
	// ___
	// / // / // / // / // / // / // / // / // / // / // / // / // / // __
	// / \_________________________________________________ / \__
	//
	// //////////////////////////////////////////////////
	public void focusDecInput() {
		// Focusing DEC also makes its focus listener point the keyboard at it.
		decInput.requestFocus();
		decInput.setSelection(decInput.getText().length());
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stores the hosting activity rather than the passed context; toasts and the clipboard use
		// it.
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("Tab1 onCreateView");

		rootView = inflater.inflate(R.layout.tab_1, container, false);

		// InputFields
		decInput = (EditText) rootView.findViewById(R.id.etForDec);
		// Forward focus goes from each input to the next base's label view, in the order DEC, BIN,
		// OCT, HEX, DEC.
		decInput.setNextFocusForwardId(R.id.tvForBin);
		binInput = (EditText) rootView.findViewById(R.id.etForBin);
		binInput.setNextFocusForwardId(R.id.tvForOct);
		octInput = (EditText) rootView.findViewById(R.id.etForOct);
		octInput.setNextFocusForwardId(R.id.tvForHex);
		hexInput = (EditText) rootView.findViewById(R.id.etForHex);
		hexInput.setNextFocusForwardId(R.id.tvForDec);
		// Binary display
		binDisplay = (TextView) rootView.findViewById(R.id.tvTab1Bin);

		// Let upperCase in input, Input length-Filter for HEX
		InputFilter[] FilterArray = new InputFilter[2];
		// 16 hex digits hold any 64-bit value; AllCaps uppercases typed and set text alike, so the
		// lowercase output from the other watchers shows in capitals.
		FilterArray[0] = new InputFilter.LengthFilter(16);
		FilterArray[1] = new InputFilter.AllCaps();
		hexInput.setFilters(FilterArray);

		// Init KeyBoard field
		keyboard = (KeyboardView) rootView.findViewById(R.id.mykb_tab1);
		// The large-keys choice is a static flag on MainActivity, read here once when the view is
		// created.
		if (MainActivity.useLargeKeys) {
			keyboard.init(true);
		} else {
			keyboard.init(false);
		}
		// Gives the keyboard a reference back to this fragment.
		keyboard.setTab1(this);

		// Listeners are attached before values are restored, but no field is focused yet, so the
		// restore below writes all four fields directly without conversion.
		setupFocusListeners(hexInput, decInput, binInput, octInput);
		setupTextWatchers(hexInput, decInput, binInput, octInput);
		// Reload decimal value if any exists.
		if (MainActivity.decValue != null) {
			// Restores the last four values kept in static fields of MainActivity; a null decimal
			// means there is nothing to restore.
			decInput.setText(MainActivity.decValue);
			binInput.setText(MainActivity.binValue);
			octInput.setText(MainActivity.octValue);
			hexInput.setText(MainActivity.hexValue);
			updateBinaryDisplay();
		}

		setupMenuButtons();
		setupLabelClicks();
		// Done last, so DEC ends up focused and the keyboard targets it once fields and buttons
		// are ready.
		focusDecInput();

		Logger.log("END OF Tab1 onCreateView");
		return rootView;
	}




} //-- end of BaseConversionFragment --------------------------------------------------------------------------------------------------------------
