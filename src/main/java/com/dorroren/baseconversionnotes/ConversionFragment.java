/*
 * Shows one number in decimal, binary, octal and hex. For the pair of bases picked in two
 * spinners, it writes a step-by-step conversion log into a scrolling text view that can be copied
 * or shared. Values arrive through setValues, which stores them and sets needUpdate. refresh then
 * pushes them into the four views and runs runConversion, which reads the source view's text and
 * hands it to one of the static converters. Decimal to another base uses repeated division,
 * another base to decimal sums digits times powers of the base, and octal and hex meet through
 * binary split into 3- or 4-bit groups. needUpdate stays set until a conversion completes, so a
 * skipped run is tried again on the next refresh or spinner change.
 */
package com.dorroren.baseconversionnotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ConversionFragment extends Fragment {
    View rootView;
    ArrayAdapter<CharSequence> fromAdapter;
    ArrayAdapter<CharSequence> toAdapter;
    /**
     * Indexed by digit value, so DIGITS[10] is 'A'. The encoders look up a remainder or a group
     * value here, and convertToDecimal checks each input character against this table.
     */
    final static char[] DIGITS = { '0', '1', '2',
            '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F' };

    Spinner fromSpinner;
    Spinner toSpinner;
    String hexValue;
    String decValue;
    String binValue;
    String octValue;
    /**
     * These stay null until onCreateView inflates the layout. All four are assigned there
     * together, so showStoredValues tests decView alone.
     */
    TextView hexView = null;
    TextView decView = null;
    TextView binView = null;
    TextView octView = null;
    /**
     * Holds the step log; copy and share read their content back from this view.
     */
    TextView processView = null;
    /**
     * Spinner positions, which runConversion reads as 0 DEC, 1 BIN, 2 OCT, 3 HEX. The defaults
     * start on decimal to hex.
     */
    int fromIndex = 0;
    int toIndex = 3;
    /**
     * Set by setValues and by a spinner change, and cleared only at the end of a completed
     * runConversion, so repeated refresh calls do not redo the same conversion.
     */
    Boolean needUpdate = true;
    private Context context = null;

    /**
     * Copies the stored strings into the views. Before the layout exists it does nothing, so
     * setValues can be called early and the values appear on a later refresh.
     */
    public void showStoredValues() {
        if (decView != null) {
            decView.setText(decValue);
            binView.setText(binValue);
            octView.setText(octValue);
            hexView.setText(hexValue);
        }
    }

    /*
     * Method
     */
    public static StringBuffer toBinary(long input) {
        // Collects the remainders of repeated halving, least significant bit first, then reverses
        // them. Example: 6 gives 0, 1, 1, reversed to "110". Zero and negative inputs skip the
        // loop and give an empty buffer.
        StringBuffer outputBinary = new StringBuffer();
        while (input > 0) {
            outputBinary.append(input % 2);
            input /= 2;
        }
        outputBinary.reverse();
        return outputBinary;
    }

    /**
     * Adds leading zeros until the length reaches digitLength; a result already that long is
     * returned as is. Example: 5 at width 4 is "101", so one zero is inserted to give "0101". An
     * input of 0 becomes all zeros, "0000" at width 4.
     */
    public static StringBuffer toBinaryPadded(long input, int digitLength) {
        StringBuffer outputBinary = toBinary(input);
        int outBinLen = outputBinary.length();

        for (int i = 0; i < (digitLength - outBinLen); i++) {
            outputBinary.insert(0, '0');
        }
        return outputBinary;
    }

    /*
     * BEGIN Base(2^n) Conversion Methods
     */
    private static void convertFromDecimal(long inDecValue, int base,
                                           ValueHolder<String> outOtherValue, ValueHolder<String> outSteps) {
        // outOtherValue must be non-null. outSteps may be null, and then only the result is set.
        // Each pass of the loop adds one division line to steps.
        String steps = "";
        StringBuffer outSBuf = new StringBuffer(65);
        long prev = inDecValue;
        long quotient = 0;
        int remainder = 0;

        // The loop is do-while so an input of 0 still emits one digit, "0". The target base is
        // 2, 8 or 16. Example: 26 to HEX is 26/16 Q1 R10 giving 'A', then 1/16 Q0 R1 giving
        // '1', reversed to "1A".
        do {
            quotient = prev / base;
            remainder = (int) (prev % base);
            outSBuf.append(DIGITS[remainder]);

            steps += String.format(Locale.US, "%d / %d => Q(%d), R(%d) \n",
                    prev, base, quotient, remainder);

            // prev / base equals the quotient just logged. The loop ends after the pass whose
            // quotient is 0, so the last digit appended is the most significant.
            prev = prev / base;
        } while (quotient > 0);

        // Digits were appended least significant first, so reversing gives the written order.
        outSBuf.reverse();
        String convertedLine = "";
        // A result line is added only for bases 2, 8 and 16, the targets runConversion uses.
        if (base == 16) {
            convertedLine += String.format(Locale.US, "Converted HEX : %s\n",
                    outSBuf.toString().trim());
        } else if (base == 8) {
            convertedLine += String.format(Locale.US, "Converted OCT : %s\n",
                    outSBuf.toString().trim());
        } else if (base == 2) {
            convertedLine += String.format(Locale.US, "Converted BIN : %s\n",
                    outSBuf.toString().trim());
        }

        steps += convertedLine;

        outOtherValue.setValue(outSBuf.toString().trim());

        if (outSteps != null) {
            String toStr = "";
            if (base == 16) {
                toStr = "HEX";
            } else if (base == 8) {
                toStr = "OCT";
            } else if (base == 2) {
                toStr = "BIN";
            }

            // The header needs the finished result, so it is built after the loop and placed
            // before the division lines.
            String print = String.format(Locale.US,
                    "Conversion from %d(DEC) to %s(%s) \n\n", inDecValue,
                    outSBuf.toString().trim(), toStr);
            outSteps.setValue(print + steps);
        }
    }

    public static void convertFromBinary(String inBinary, int base,
                                         ValueHolder<String> outOtherValue, ValueHolder<String> outSteps) {
        // Empty input, or a base other than 8 or 16, returns at once and leaves both holders
        // untouched.
        boolean bIsInputError = inBinary.trim().isEmpty();
        bIsInputError = (base != 8 && base != 16) ? true : bIsInputError;

        if (bIsInputError) {
            return;
        }

        // 3 DIGITS -> OCT, 4 DIGITS -> HEX
        StringBuffer inSBuf = new StringBuffer(inBinary.trim().toUpperCase());
        StringBuffer frame = new StringBuffer(5);
        StringBuffer outputValue = new StringBuffer(64);
        outputValue.setLength(64);
        StringBuffer printLog = new StringBuffer();
        int sBufLength = inBinary.length() - 1;
        // Bits per output digit: 3 for octal, 4 for hex.
        int digit = base == 8 ? 3 : 4;
        int oIdx = 0;

        // Walks from the rightmost bit in steps of 3 or 4, so the leftmost group may be short.
        // Example: "11010" to HEX takes i=4 with bits 1010, giving 'A', then i=0 with the lone 1,
        // giving '1'.
        for (int i = sBufLength; i >= 0; i -= digit) {
            frame.delete(0, frame.length());
            frame.setLength(4);

            if (base == 8) {
                frame.setCharAt(2, inSBuf.charAt(i)); // least mask

                if ((i - 1) >= 0) {
                    frame.setCharAt(1, inSBuf.charAt((i - 1)));
                }

                if ((i - 2) >= 0) {
                    frame.setCharAt(0, inSBuf.charAt((i - 2)));
                }

            } else {
                frame.setCharAt(3, inSBuf.charAt(i)); // least mask

                if ((i - 1) >= 0) {
                    frame.setCharAt(2, inSBuf.charAt((i - 1)));
                }

                if ((i - 2) >= 0) {
                    frame.setCharAt(1, inSBuf.charAt((i - 2)));
                }

                if ((i - 3) >= 0) {
                    frame.setCharAt(0, inSBuf.charAt((i - 3)));
                }
            }

            // Parses the trimmed group in base 2, giving 0 to 7 or 0 to 15 as an index into
            // DIGITS. A character other than 0 or 1 makes parseInt throw NumberFormatException.
            int outIntVal = Integer.parseInt(frame.toString().trim(), 2);
            outputValue.setCharAt(oIdx, DIGITS[outIntVal]);

            if (base == 8) {
                String part = String.format(Locale.US, "%c%c%c => %c \n",
                        frame.charAt(0), frame.charAt(1), frame.charAt(2),
                        DIGITS[outIntVal]);
                printLog.append(part);
            } else {
                String part = String.format(Locale.US, "%c%c%c%c => %c \n",
                        frame.charAt(0), frame.charAt(1), frame.charAt(2),
                        frame.charAt(3), DIGITS[outIntVal]);
                printLog.append(part);
            }
            oIdx++;
        }
        // Output digits were stored least significant first. After the reverse the padding leads
        // and trim removes it, giving "1A" in the example above.
        outputValue.reverse();
        String convertedValue = outputValue.toString().trim();

        if (base == 8) {
            String convertedLine = String.format(Locale.US,
                    "Converted OCT : %s\n", convertedValue);
            printLog.append(convertedLine);
        } else {
            String convertedLine = String.format(Locale.US,
                    "Converted HEX : %s\n", convertedValue);
            printLog.append(convertedLine);
        }

        // Unlike the decimal converter, both holders may be null here. The result is still
        // computed and only the null targets are skipped.
        if (outOtherValue != null) {
            outOtherValue.setValue(outputValue.toString().trim());
        }

        String print = "";
        if (outSteps != null) {
            if (base == 8) {
                print = String.format(Locale.US,
                        "Conversion from %s(BIN) to %s(OCT) \n\n", inBinary
                        .trim().toUpperCase(), convertedValue);
            } else {
                print = String.format(Locale.US,
                        "Conversion from %s(BIN) to %s(HEX) \n\n", inBinary
                        .trim().toUpperCase(), convertedValue);
            }
            outSteps.setValue(print + printLog);
        }
    }

    public static void convertToBinary(String inOtherValue, int base,
                                       ValueHolder<String> outBinValue, ValueHolder<String> outSteps) {
        // Same guard as convertFromBinary: empty text or an unsupported base returns without
        // touching either holder.
        boolean bIsInputError = inOtherValue.trim().isEmpty();
        bIsInputError = (base != 8 && base != 16) ? true : bIsInputError;

        if (bIsInputError) {
            return;
        }

        long inLongValue;
        int sBufLength = inOtherValue.length() - 1;

        StringBuffer outputValue = new StringBuffer(255);
        StringBuffer printLog = new StringBuffer();

        // Reads digits right to left and inserts each group at the front, so outputValue builds up
        // in written order.
        for (int i = sBufLength; i >= 0; i--) {
            StringBuffer out = new StringBuffer(4);
            if (base == 8) {
                // Each character is parsed alone in the given radix. A character outside that
                // radix makes parseInt throw NumberFormatException.
                inLongValue = Integer.parseInt(
                        String.format(Locale.US, "%c", inOtherValue.charAt(i)),
                        8);
            } else {
                inLongValue = Integer.parseInt(
                        String.format(Locale.US, "%c", inOtherValue.charAt(i)),
                        16);
            }

            out.delete(0, out.length());

            // The leading digit is not padded, so its leading zeros are dropped. Example: HEX "1F"
            // gives "1111" for F and "1" for 1, so "11111". A leading '0' adds nothing, because
            // toBinary(0) is empty, unless it is the only digit: "0" gives "0".
            if (i == 0) {
                out.insert(0, toBinary(inLongValue));
                if (sBufLength == 0 && inLongValue == 0) {
                    out.append('0');
                }
            } else {
                // Inner digits are padded to 3 bits for octal or 4 for hex so each keeps its
                // place. Example: octal "17" gives "111" for 7, then "1" for the leading 1, so
                // "1111".
                out.insert(0, toBinaryPadded(inLongValue, base == 8 ? 3 : 4));
            }

            outputValue.insert(0, out);

            // Each log line pairs one source digit with its bit group, listed from the rightmost
            // digit.
            String part = String.format(Locale.US, "%c => %s \n",
                    inOtherValue.charAt(i), out.toString());
            printLog.append(part);
        }

        String convertedValue = outputValue.toString().trim();
        String convertedLine = String.format(Locale.US, "Converted BIN : %s\n",
                convertedValue);
        printLog.append(convertedLine);

        if (outBinValue != null) {
            outBinValue.setValue(outputValue.toString().trim());
        }

        String print = "";
        if (outSteps != null) {
            if (base == 8) {
                print = String.format(Locale.US,
                        "Conversion from %s(OCT) to %s(BIN) \n\n",
                        inOtherValue.trim().toUpperCase(), convertedValue);
            } else {
                print = String.format(Locale.US,
                        "Conversion from %s(HEX) to %s(BIN) \n\n",
                        inOtherValue.trim().toUpperCase(), convertedValue);
            }
            outSteps.setValue(print + printLog);
        }
    }

    /**
     * Does nothing unless needUpdate is set. Each early return below leaves the flag set, so the
     * same request runs again on the next refresh or spinner change.
     */
    private void runConversion() {
        if (needUpdate) {
            // The toast appears only when MainActivity reports page 2; on any page, nothing is
            // converted.
            if (fromIndex == toIndex)  // Same base on both sides
            {
                int currentPage = ((MainActivity)getActivity()).getCurrentPage();
                if (currentPage == 2)
                {
                    Toast.makeText(context, getResources().getString(R.string.toast_select_diff_options), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // An empty decimal field stops every direction, not only a decimal source.
            if (decView.getText().toString().trim().isEmpty()) {
                return;
            }

            // outputInterValue collects the second leg's log for the two-hop routes through
            // binary.
            ValueHolder<String> outputOtherValue = new ValueHolder<String>();
            ValueHolder<String> outputSteps = new ValueHolder<String>();
            ValueHolder<String> outputInterValue = new ValueHolder<String>();

            if (fromIndex == 0) {
                // toIndex 0 was excluded by the equality check above, so the three cases cover the
                // remaining positions.
                int toBase = 0;
                switch (toIndex) {
                    case 1: // binary
                        toBase = 2;
                        break;
                    case 2: // Octal
                        toBase = 8;
                        break;
                    case 3: // Hexadecimal
                        toBase = 16;
                        break;
                }
                // Long.parseLong throws NumberFormatException if the decimal text is not a valid
                // long.
                convertFromDecimal(Long.parseLong(decView.getText().toString()),
                        toBase, outputOtherValue, outputSteps);
                // Only the step log is displayed; the converted value reaches the screen as its
                // final line.
                processView.setText(outputSteps.toString());
            }

            else if (fromIndex == 1) // From 2base
            {
                // BIN to DEC uses digit-times-power summation, and BIN to OCT or HEX uses bit
                // grouping.
                switch (toIndex) {
                    case 0: // Decimal
                    {
                        convertToDecimal(binView.getText().toString(), 2,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 2: // Octal
                    {
                        convertFromBinary(binView.getText().toString(), 8,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 3: // Hexadecimal
                    {
                        convertFromBinary(binView.getText().toString(), 16,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    default:
                        break;
                }
                processView.setText(outputSteps.toString());
            }

            else if (fromIndex == 2) // From 8base
            {
                switch (toIndex) {
                    case 0: // Decimal
                    {
                        convertToDecimal(octView.getText().toString(), 8,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 1: // OCT -> BIN
                    {
                        convertToBinary(octView.getText().toString(), 8,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 3: // Hexadecimal : OCT -> BIN -> HEX
                    {
                        // Two hops: outputOtherValue first receives the binary string. That string
                        // is then read back as input and overwritten with the hex result, while
                        // the second leg's log goes to outputInterValue.
                        convertToBinary(octView.getText().toString(), 8,
                                outputOtherValue, outputSteps);
                        convertFromBinary(outputOtherValue.toString(), 16,
                                outputOtherValue, outputInterValue);
                        break;
                    }
                    default:
                        break;
                }
                // One-hop targets show a single log. The two-hop target shows both logs, binary
                // leg first, separated by a line break.
                if (toIndex == 0 || toIndex == 1) {
                    processView.setText(outputSteps.toString());

                } else {
                    String printLog = outputSteps.toString() + "\n"
                            + outputInterValue.toString();
                    processView.setText(printLog);
                }
            }

            else if (fromIndex == 3) // From Hex
            {
                switch (toIndex) {
                    case 0: // Decimal = HEX -> DEC
                    {
                        convertToDecimal(hexView.getText().toString(), 16,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 1: // Binary = HEX -> BIN
                    {
                        convertToBinary(hexView.getText().toString(), 16,
                                outputOtherValue, outputSteps);
                        break;
                    }
                    case 2: // Octal = HEX -> BIN -> OCT
                    {
                        // Mirror of the octal-to-hex route. The binary text in outputOtherValue is
                        // regrouped in threes, and the octal result replaces it.
                        convertToBinary(hexView.getText().toString(), 16,
                                outputOtherValue, outputSteps);
                        convertFromBinary(outputOtherValue.toString(), 8,
                                outputOtherValue, outputInterValue);
                        break;
                    }
                    default:
                        break;
                }
                if (toIndex == 0 || toIndex == 1) {
                    processView.setText(outputSteps.toString());
                } else {
                    String printLog = outputSteps.toString() + "\n"
                            + outputInterValue.toString();
                    processView.setText(printLog);
                }
            }

            // Scrolls back so a new log starts at its header. The flag is cleared only on this
            // path, after a conversion has run.
            processView.scrollTo(0, 0);
            needUpdate = false;
        }
    }

    /**
     * Empty input, or any character missing from DIGITS, returns with both holders unchanged.
     * Otherwise outDecValue must be non-null, while outSteps may be null.
     */
    private static void convertToDecimal(String inOtherValue, int base,
                                         ValueHolder<String> outDecValue, ValueHolder<String> outSteps) {
        boolean bIsInputError = false;

        // Input Error Check
        if (inOtherValue.toUpperCase().trim().length() == 0) {
            return;
        }

        StringBuffer inSBuf = new StringBuffer(inOtherValue.trim().toUpperCase());
        // Each character must appear in DIGITS. The check does not compare against base. On the
        // first other character the method returns without setting outDecValue.
        for (int i = 0; i < inSBuf.length(); i++) {
            bIsInputError = true;
            for (int j = 0; j < DIGITS.length; j++) {
                if (DIGITS[j] == inSBuf.charAt(i)) {
                    bIsInputError = false;
                    break;
                }
            }
            if (bIsInputError) {
                return;
            }
        }
        // ~Input Error Check

        StringBuffer outputSteps = new StringBuffer();
        // Keeps each term so the summation line can list them after the loop.
        long[] pow = new long[64];
        long outValue = 0;
        // Reversed so that index i holds the digit whose weight is base^i.
        inSBuf.reverse();
        int i;

        for (i = 0; i < inSBuf.length(); i++) {
            long chrVal = 0;
            // Letters map by char code minus 55, so 'A' is 10; digits map by minus 48, so '7' is
            // 7. Example: HEX "1A" reversed is "A1", giving 10*16^0=10 and 1*16^1=16, a total of
            // 26.
            if (inSBuf.charAt(i) >= 'A') {
                chrVal = inSBuf.charAt(i) - 55;
            } else {
                chrVal = inSBuf.charAt(i) - 48;
            }
            // Math.pow returns a double, which is cast to long before multiplying.
            pow[i] = chrVal * (long) Math.pow(base, i);
            outValue += pow[i];

            String part = String.format(Locale.US, "%d * %d^%d = %d \n",
                    chrVal, base, i, pow[i]);
            outputSteps.append(part);
        }

        outputSteps.append("Summation : ");
        // Joins the terms lowest weight first with '+' and no trailing plus. For the example it
        // writes "10+16".
        for (int j = 0; j < i; j++) {
            if (j + 1 == i) {
                String part = String.format(Locale.US, "%d", pow[j]);
                outputSteps.append(part);
            } else {
                String part = String.format(Locale.US, "%d+", pow[j]);
                outputSteps.append(part);
            }
        }
        String result = String.format(Locale.US, "\nConverted DEC : %d\n",
                outValue);
        outputSteps.append(result);

        // The decimal result is written as plain digits without grouping.
        outDecValue.setValue(String.format(Locale.US, "%d", outValue));

        if (outSteps != null) {
            String fromStr = "";
            if (base == 16) {
                fromStr = "HEX";
            } else if (base == 8) {
                fromStr = "OCT";
            } else if (base == 2) {
                fromStr = "BIN";
            }

            String print = String
                    .format(Locale.US, "Conversion from %s(%s) to %d(DEC) \n\n",
                            inOtherValue.trim().toUpperCase(), fromStr, outValue);
            outSteps.setValue(print + outputSteps);
        }
    }
    /*
     * ~END Base(2^n) Conversion Method
     */

    private String buildShareText() {
        // The header from MainActivity is placed directly before the trimmed log, with no
        // separator added here.
        String header = ((MainActivity)getActivity()).getClipboardHeader();
        String body = processView.getText().toString().trim();

        return header + body;
    }

    private boolean copyToClipboard() {
        boolean result = false;
        // Reads the view through rootView, so onCreateView must have run first.
        processView = (TextView) rootView.findViewById(R.id.tvConvProcess);

        // An empty log gives a "no contents" toast and a result of false; nothing is placed on the
        // clipboard.
        if (!processView.getText().toString().trim().isEmpty()) {
            String appLabel = getResources().getString(R.string.app_name);
            ClipboardManager clipboard = (ClipboardManager) getActivity().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the app name and carries the header plus the log.
            ClipData clipData = ClipData.newPlainText(
                    appLabel, buildShareText());
            clipboard.setPrimaryClip(clipData);

            Toast.makeText(context, getResources().getString(R.string.toast_copy_clip),
                    Toast.LENGTH_SHORT).show();

            result = true;
        } else {
            Toast.makeText(context, getResources().getString(R.string.toast_no_contents),
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private boolean shareResult() {
        boolean result = false;
        processView = (TextView) rootView.findViewById(R.id.tvConvProcess);

        // Same empty check as copying. Only a non-empty log is sent.
        if (!processView.getText().toString().trim().isEmpty()) {
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

            // createChooser shows the target picker titled with the sharing string.
            startActivity(Intent.createChooser(sendIntent,
                    getResources().getString(R.string.tab3_sharing_conv_proc)));

            result = true;
        } else {
            Toast.makeText(context, getResources().getString(R.string.toast_no_contents),
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public void setValues(String dec, String bin, String oct, String hex) {
        // All four values must be non-null; otherwise the call is ignored and needUpdate keeps its
        // value. The views are not touched here, and refresh shows the values.
        if ((dec != null) && (bin != null) && (oct != null) && (hex != null)) {
            decValue = dec;
            binValue = bin;
            octValue = oct;
            hexValue = hex;
            needUpdate = true;
        }
    }

    public void refresh()
    {
        // Order matters: runConversion reads its source text from the views, so they must hold the
        // new values first.
        showStoredValues();
        runConversion();
    }
    /*
     * State
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stores the host activity for toasts and for the MainActivity cast in the rating button.
        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("Tab3 onCreate()");
        // The keys match onSaveInstanceState. On a first start the fields keep their defaults and
        // needUpdate stays true.
        if (savedInstanceState != null) {
            hexValue = savedInstanceState.getString("strT3Hex", null);
            decValue = savedInstanceState.getString("strT3Dec", null);
            binValue = savedInstanceState.getString("strT3Bin", null);
            octValue = savedInstanceState.getString("strT3Oct", null);

            needUpdate = savedInstanceState.getBoolean("bNeedToUpdate", true);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.log("Tab3 onCreateView()");

        rootView = inflater.inflate(R.layout.tab_3, container, false);
        decView = (TextView) rootView.findViewById(R.id.tvHTCDecValue);
        binView = (TextView) rootView.findViewById(R.id.tvHTCBinValue);
        octView = (TextView) rootView.findViewById(R.id.tvHTCOctValue);
        hexView = (TextView) rootView.findViewById(R.id.tvHTCHexValue);

        processView = (TextView) rootView.findViewById(R.id.tvConvProcess);
        // Lets a long log scroll inside the TextView itself.
        processView.setMovementMethod(new ScrollingMovementMethod());

        fromSpinner = (Spinner) rootView.findViewById(R.id.tab3_fromspin);
        fromAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.conv_fromto, android.R.layout.simple_spinner_item);
        fromAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner.setAdapter(fromAdapter);
        // setSelection restores the current index. The listeners below compare each position with
        // the stored index, so a callback at an unchanged position does not rerun the conversion.
        fromSpinner.setSelection(fromIndex);

        toSpinner = (Spinner) rootView.findViewById(R.id.tab3_tospin);
        toAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.conv_fromto, android.R.layout.simple_spinner_item);
        toAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toSpinner.setAdapter(toAdapter);
        toSpinner.setSelection(toIndex);

        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Only a real change marks the work stale and converts at once with the new pair.
                if (fromIndex != position) {
                    needUpdate = true;
                    fromIndex = position;
                    runConversion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same rule for the target spinner: a new position sets needUpdate and converts
                // immediately.
                if (toIndex != position) {
                    needUpdate = true;
                    toIndex = position;
                    runConversion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button copyToClipboard = (Button) rootView.findViewById(R.id.menu_tab3_copy_clipboard);
        copyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard();
            }
        });

        // A long press shows a tip toast and returns true, so it is consumed and no click follows.
        copyToClipboard.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick (View v)
            {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_clip),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        Button shareResult = (Button) rootView.findViewById(R.id.menu_tab3_share);
        shareResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
            }
        });

        shareResult.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick (View v)
            {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_share),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        Button rating = (Button) rootView.findViewById(R.id.menu_tab3_rating);
        // Hands off to MainActivity.openStore with true. The cast throws ClassCastException if the
        // fragment is hosted by another activity.
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).openStore(true);
            }
        });

        rating.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick (View v)
            {
                Toast.makeText(context, getResources().getString(R.string.toast_tip_rate_this_app),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        return rootView;
    }

    /**
     * These lifecycle overrides only call the superclass and keep no state of their own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the four values and needUpdate under the keys onCreate reads back, so a recreated
        // fragment can show and convert them again.
        super.onSaveInstanceState(outState);
        outState.putString("strT3Hex", hexValue);
        outState.putString("strT3Dec", decValue);
        outState.putString("strT3Bin", binValue);
        outState.putString("strT3Oct", octValue);
        outState.putBoolean("bNeedToUpdate", needUpdate);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
