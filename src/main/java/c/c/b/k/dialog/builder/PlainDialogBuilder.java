/*
 * An abstract layer that adds no members between BaseDialogBuilder and ConfirmDialogBuilder.
 */
package c.c.b.k.dialog.builder;

public abstract class PlainDialogBuilder extends BaseDialogBuilder {

}
