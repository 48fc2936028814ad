/*
 * A callback carrying the chosen PDF file name and its password.
 */
package com.symedor.mobx.interfaces;

/**
 * Receives the name and the optional password (null for none) a PDF is to be written with.
 */
public interface OnPdfSetListener {
    void onSet(String fileName, String password);
}
