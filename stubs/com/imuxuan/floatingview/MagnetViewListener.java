/*
 * Stand-in for the FloatingView library's bubble listener (no registry serves the library).
 */
package com.imuxuan.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
