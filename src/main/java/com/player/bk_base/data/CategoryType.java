/*
 * Enumerates the kinds of entries on the category page, each bound to a fixed integer item type.
 */
package com.player.bk_base.data;

/**
 * 分类页面的分类
 */
public enum CategoryType {
    CATEGORY(3),//分类
    CATEGORY_VIDEO(1),//分类中的视频
    VIDEO(2);//视频

    private final int itemType;

    CategoryType(int itemType) {
        this.itemType = itemType;
    }

    public final int getItemType() {
        return itemType;
    }
}
