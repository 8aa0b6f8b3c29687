package com.ixlerel.dev20707.app690517;

/**
 * A row of a list, as an adapter makes it for {@link ItemBindingUtils} to bind.
 */
public interface ListItem {
}
