/*
 * Wraps a file item with group and child indexes for an expandable list, both starting at zero.
 */
package com.ralrevel.core.data;

public class TroopFileExpandableListAdapter {

	public class TroopFileItemExpandableItem extends TroopFileItem {

		public int groupIndex;

		public int childIndex;

		public TroopFileItemExpandableItem() {
			super(null, 0, null, null, null, null);
			this.childIndex = 0;
			this.groupIndex = 0;
		}
	}
}
