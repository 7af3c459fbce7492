/*
 * Single-method callback type whose one method takes no arguments and returns nothing.
 */
package com.lanreren.fmstore.impl;

public interface Action {
    public void action();
}
