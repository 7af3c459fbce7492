/*
 * Groups the four today/diff pairs for comment, order, amount and person; each is null until
 * assigned.
 */
package com.lanreren.fmstore.bean;

public class StoreHomeBean {
    public StoreHomeComment comment;
    public StoreHomeOrder order;
    public StoreHomeAmount amount;
    public StoreHomePerson person;
}
