/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.order.ui;

public abstract class BaseState {}
