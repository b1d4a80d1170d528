/*
 * Declares an empty class with no fields or methods.
 */
package org.ixvanix.ecp.menu;

public class MenuDataController {

}
