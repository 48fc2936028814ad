/*
 * Lets line layout read a host's width or word width and set the host's size.
 */
package com.symedor.mobx.layout.widget;

/**
 * What holds a justified line box: its width, or the width of its words when it has none.
 */
public interface LineHost {
    int getWidth();

    float getWordWidth();

    void setSize(int width, int height);
}
