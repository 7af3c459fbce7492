/*
 * Mutable holder for one JPush tag or alias request: an operation code, a tag set, an alias, and a
 * flag for whether the alias is the target.
 */
package com.lanreren.fmstore.jpush;

import java.util.Set;

public class TagAliasBean {

    /**
     * Operation code, e.g. TagAliasOperatorHelper.ACTION_DELETE as set by LoginInterceptor.
     */
    public int action;
    /**设置标签*/
    public Set<String> tags;
    /**设置别名*/
    public String alias;
    /**是否是别名操作**/
    public boolean isAliasAction;
    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
