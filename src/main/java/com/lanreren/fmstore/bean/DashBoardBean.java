/*
 * Serializable dashboard totals: member counts as ints, and daily and overall consume, recharge
 * and remaining-recharge sums as doubles.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class DashBoardBean implements Serializable {

    public int sum_member;
    public int day_member;
    public double day_consume;
    public double sum_consume;
    public double day_recharge;
    public double sum_recharge;
    public double sum_remain_recharge;
 }
