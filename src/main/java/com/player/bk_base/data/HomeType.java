/*
 * Lists the kinds of home-page items, each carrying an integer item type from 0 to 2.
 */
package com.player.bk_base.data;

/**
 * 首页数据的分类
 */
public enum HomeType {
    Banner(0),
    TITLE(1),
    CONTENT(2);

    private final int itemType;

    HomeType(int itemType) {
        this.itemType = itemType;
    }

    public final int getItemType() {
        return itemType;
    }
}
