/*
 * Operations a grid adapter exposes for drag reordering and columns.
 */
package com.syteria.widget.dynamicgridview;

public interface DynamicGridAdapterInterface {
	
	void reorderItems(int originalPosition, int newPosition);
	
	boolean canReorder(int pos);
	
	int getColumnCount();

}
