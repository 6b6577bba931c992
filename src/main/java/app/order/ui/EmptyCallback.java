/*
 * Declares no members of its own, so it adds nothing beyond the i1.b_2 interface.
 */
package app.order.ui;

public final class EmptyCallback implements i1.b_2 {}
