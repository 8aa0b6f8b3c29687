/*
 * Interface with a single method through which an implementer reports an integer count.
 */
package com.ixlerel.dev20707.app690517;

public interface ColorProvider {
    int getCount();
}
