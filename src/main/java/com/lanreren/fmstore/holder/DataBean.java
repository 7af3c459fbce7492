package com.lanreren.fmstore.holder;

/**
 * Row data holder that ShiftFragment declares but never fills; it carries no fields.
 */
public class DataBean {
}
