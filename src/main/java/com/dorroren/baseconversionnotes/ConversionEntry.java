/*
 * Holds one saved conversion as four strings: the same number in decimal, binary, octal and hex.
 */
package com.dorroren.baseconversionnotes;

class ConversionEntry {
    String decimal;
    String binary;
    String octal;
    String hex;

    ConversionEntry(String dec, String bin, String oct, String hex_) {
        decimal = dec;
        binary = bin;
        octal = oct;
        hex = hex_;
    }
}
