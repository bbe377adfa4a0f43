/*
 * Stands in for the Curtain library's IGuide (see Curtain.java): the shown guide, whose top view's
 * children are found by id.
 */
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {

    <T extends View> T findViewByIdInTopView(int id);
}
