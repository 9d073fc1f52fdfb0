/*
 * Supplies the initializer for HomeTabFragment's lazy adapter. Each invoke builds a new
 * BannerListAdapter over an empty list, and the shared INSTANCE holds no state.
 */
package com.player.boke.home.ui.home;

import app.home.list.BannerListAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MovieAdapterFactory extends Lambda<BannerListAdapter> implements Function0<BannerListAdapter> {
    public static final MovieAdapterFactory INSTANCE = new MovieAdapterFactory();

    public MovieAdapterFactory() {
        super(0);
    }

    @Override
    public final BannerListAdapter invoke() {
        return new BannerListAdapter(CollectionsKt.emptyList());
    }
}
