/*
 * Receives the WSImage of a view-pager item that was tapped or long-pressed.
 */
package com.renlador.confinedspaces.view.dialog.listener;

import com.renlador.confinedspaces.model.WSImage;

public interface IViewPagerOnItemLongClickListener {

    public void onItemClick(WSImage image);

    public void onLongItemClick(WSImage image);

}
