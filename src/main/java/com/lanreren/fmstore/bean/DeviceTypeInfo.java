/*
 * Serializable holder for board_list, a list of boxed Integer values.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceTypeInfo implements Serializable {


    public List<Integer> board_list;
}
