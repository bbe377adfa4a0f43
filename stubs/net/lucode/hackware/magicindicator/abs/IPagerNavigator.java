// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: what
// a MagicIndicator tells its navigator of the pager it follows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
