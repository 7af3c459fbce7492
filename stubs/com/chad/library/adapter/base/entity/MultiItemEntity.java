// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), RecyclerView adapters; written from the app's calls, not the library source.
package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity: a list item that tells
 * BaseMultiItemQuickAdapter which of its registered layouts (addItemType) it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
