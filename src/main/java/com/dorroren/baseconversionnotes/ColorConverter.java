/*
 * Converts colors between RGB, as 0–255 integers, and HSV, as hue in degrees with saturation and
 * value as percentages, and keeps both forms in the same object. setRgb and setHsv store one form
 * and then recompute the other through updateHsv or updateRgb. Those methods scale the stored
 * fields into the unit-range RgbColor and HsvColor helpers, run the private toHsv or toRgb math,
 * and scale the result back into the fields.
 */
package com.dorroren.baseconversionnotes;

// HSV color converter
class ColorConverter {
    /**
     * red, green and blue hold 0–255 values, while hue, saturation and value hold degrees and
     * percentages; the two forms only stay in step when they are changed through setRgb or setHsv.
     */
    int red, green, blue;
    double hue, saturation, value;
    private String text;

    public ColorConverter() {
        red = 0;
        green = 0;
        blue = 0;
        value = 0.0;
        saturation = 0.0;
        hue = 0.0;
    }

    /**
     * When isRgb is false, the three ints are taken as hue, saturation and value.
     */
    public ColorConverter(int r, int g, int b, boolean isRgb) {
        if (isRgb == true) setRgb(r, g, b);
        else setHsv(r, g, b);
        text = null;
    }

    /**
     * Value is the largest channel and saturation is the spread divided by that maximum. Hue is
     * chosen by which channel is largest, offset by 0, 2 or 4 and then scaled by 60. Example:
     * (255,0,128) becomes 1, 0, 0.502, so hue is (0−0.502)/1·60 = −30.1, wrapped to 329.9, with
     * saturation 1 and value 1.
     */
    private HsvColor toHsv(ColorConverter.RgbColor rgbColor) {
        double rgbMax, rgbMin;
        HsvColor hsvColor = new HsvColor();
        rgbMin = rgbColor.red<rgbColor.green?rgbColor.red:rgbColor.green;
        rgbMin = rgbMin<rgbColor.blue?rgbMin:rgbColor.blue;
        rgbMax = rgbColor.red>rgbColor.green?rgbColor.red:rgbColor.green;
        rgbMax = rgbMax>rgbColor.blue?rgbMax:rgbColor.blue;
        hsvColor.value = rgbMax;               // v
        double delta = rgbMax - rgbMin;
        // Channels that are nearly equal give a gray, where hue has no meaning and is set to 0.
        if (delta<0.00001) {
            hsvColor.saturation = 0;
            hsvColor.hue = 0;
        }
        else {
            if (rgbMax > 0.0) { 
                hsvColor.saturation = (delta / rgbMax); 
            } else {
                hsvColor.saturation = 0.0;
                hsvColor.hue = 0.0;
                return(hsvColor);
            }
            if (rgbColor.red >= rgbMax)                           // between yellow & magenta
                hsvColor.hue = ( rgbColor.green - rgbColor.blue ) / delta;        
            else
                if (rgbColor.green >= rgbMax)                   // between cyan & yellow
                    hsvColor.hue = 2.0 + ( rgbColor.blue - rgbColor.red ) / delta;          
                else                                          // between magenta & cyan
                    hsvColor.hue = 4.0 + ( rgbColor.red - rgbColor.green ) / delta;        
            hsvColor.hue *= 60.0;                              // degrees
            if( hsvColor.hue < 0.0 )
                hsvColor.hue += 360.0;
        }
        return(hsvColor);
    }

    /**
     * The hue is split into six 60° sectors, where i is the sector and ff is the fraction within
     * it, and p, q and t are the low, falling and rising channel levels. Example: h=90, s=100,
     * v=100 gives hh 1.5, i 1, ff 0.5, p 0 and q 0.5, so the result is red 0.5, green 1, blue 0.
     */
    private RgbColor toRgb(ColorConverter.HsvColor hsv) {
        RgbColor rgbColor = new RgbColor();
        double hh, p, q, t, ff;
        int i;

        // Zero saturation means a gray, so all three channels equal value.
        if(hsv.saturation <= 0.0) {
            rgbColor.red = hsv.value;
            rgbColor.green = hsv.value;
            rgbColor.blue = hsv.value;
            return(rgbColor);
        }
        hh = hsv.hue;
        // A hue of 360 wraps to 0 so the sector index stays within 0–5.
        if(hh >= 360.0) hh = 0.0;
        hh /= 60.0;
        i = (int)hh;
        ff = hh - i;
        p = hsv.value * (1.0 - hsv.saturation);
        q = hsv.value * (1.0 - (hsv.saturation * ff));
        t = hsv.value * (1.0 - (hsv.saturation * (1.0 - ff)));
        switch(i) {
            case 0:
                rgbColor.red   = hsv.value;
                rgbColor.green = t;
                rgbColor.blue  = p;
                break;
            case 1:
                rgbColor.red   = q;
                rgbColor.green = hsv.value;
                rgbColor.blue  = p;
                break;
            case 2:
                rgbColor.red   = p;
                rgbColor.green = hsv.value;
                rgbColor.blue  = t;
                break;
            case 3:
                rgbColor.red   = p;
                rgbColor.green = q;
                rgbColor.blue  = hsv.value;
                break;
            case 4:
                rgbColor.red   = t;
                rgbColor.green = p;
                rgbColor.blue  = hsv.value;
                break;
            default:				// case 5:
                rgbColor.red   = hsv.value;
                rgbColor.green = p;
                rgbColor.blue  = q;
                break;
        }
        return(rgbColor);
    }

    public void updateHsv() {
        // The arguments are passed blue first to match RgbColor(b, g, r).
        HsvColor hsvTemp = toHsv(new RgbColor(blue, green, red));
        // Results are cast to float before they are stored, so they carry only float precision.
        hue = (float)hsvTemp.hue;
        // Fractions are scaled to percentages, the inverse of the division by 100 in HsvColor's
        // constructor.
        saturation = (float)(hsvTemp.saturation * 100);
        value = (float)(hsvTemp.value * 100);
    }

    public void setHsv(double h, double s, double v) {
        hue = h;
        saturation = s;
        value = v;
        updateRgb();
    }

    public void setRgb(int r, int g, int b){
        red   = r;
        green = g;
        blue  = b;
        updateHsv();
    }

    public void updateRgb() {
        RgbColor rgbTemp = toRgb(new HsvColor(hue, saturation, value));
        // Scales fractions back to 0–255. Example: 0.5·255 = 127.5, which Math.round makes 128.
        red   = (int)(Math.round(rgbTemp.red * 255));
        green = (int)(Math.round(rgbTemp.green * 255));
        blue  = (int)(Math.round(rgbTemp.blue * 255));
    }

    private class HsvColor {
        double value;
        double saturation;
        double hue;
        
        private HsvColor() {
            value = 0.0;
            saturation = 0.0;
            hue = 0.0;
        }

        /**
         * Takes saturation and value as percentages and stores them as fractions.
         */
        private HsvColor(double h, double s, double v) {
            hue = h;
            saturation = s/100;
            value = v/100;
        }
    }

    private class RgbColor {
        double blue, green, red;

        private RgbColor() {
            blue  = 0.0;
            green = 0.0;
            red   = 0.0;
        }

        /**
         * Converts 0–255 channels to fractions.
         */
        private RgbColor(double b, double g, double r) {
            red   = r / 255;
            green = g / 255;
            blue  = b / 255;
        }
    }
}
