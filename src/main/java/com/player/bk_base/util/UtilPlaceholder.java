/*
 * Declares an empty final class with no fields or methods.
 */
package com.player.bk_base.util;

public final class UtilPlaceholder {
}
