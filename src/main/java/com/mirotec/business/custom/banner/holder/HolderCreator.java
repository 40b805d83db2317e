/*
 * A single-method factory contract that produces a holder of type VH for one banner page.
 */
package com.mirotec.business.custom.banner.holder;

/**
 * 为轮播图的每一页创建 ViewHolder
 */
public interface HolderCreator<VH> {
    VH createViewHolder();
}
