/*
 * Empty data-binding mapper whose layout id map starts with zero capacity and no entries.
 */
package com.player.bk_base;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);
}
