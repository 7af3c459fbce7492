package com.lanreren.fmstore.base;

/**
 * The server's envelope {code, msg, data}; code 200 is success. The factories parse it with Gson
 * and a TypeToken that names the type of data.
 */
public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;
}
