/*
 * Result of a merchant name check: an int result and a suggest string.
 */
package com.lanreren.fmstore.bean;

public class CheckMerchantName {


  public int result;
  public String suggest;
}
