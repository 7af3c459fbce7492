/*
 * Bundles saved searches with the platform and way choices, both held as FastPW picker entries.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class FastSearchNewBean implements Serializable {
    public List<FastSearchNew> list;
    public List<FastPW> platform_list;
    public List<FastPW> way_list;
}
