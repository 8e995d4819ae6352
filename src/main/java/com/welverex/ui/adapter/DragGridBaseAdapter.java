/*
 * Contract for adapters behind a draggable grid: move an item between two positions, and hide the
 * item at one position.
 */
package com.welverex.ui.adapter;

public interface DragGridBaseAdapter {
	
    public void reorderItems(int oldPosition, int newPosition); 
    
    public void setHideItem(int hidePosition); 
}
