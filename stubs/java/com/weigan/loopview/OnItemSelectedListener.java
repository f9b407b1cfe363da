// Stand-in for loopview (com.weigan.loopview): told which item a LoopView wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
