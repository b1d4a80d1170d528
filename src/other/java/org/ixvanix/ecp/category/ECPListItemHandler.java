/*
 * Callback contract receiving the previously and newly selected list items.
 */
package org.ixvanix.ecp.category;

public interface ECPListItemHandler {
	public void onSelected(ECPListItem previousItem, ECPListItem newItem);
}
