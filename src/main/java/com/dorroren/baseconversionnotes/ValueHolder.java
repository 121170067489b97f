/*
 * Wraps one value of any type, and toString gives the wrapped value's text.
 */
package com.dorroren.baseconversionnotes;

public class ValueHolder<T> {
    private T value;

    public void setValue(T value_) {
        value = value_;
    }

    public String toString() {
        return value.toString();
    }
}
