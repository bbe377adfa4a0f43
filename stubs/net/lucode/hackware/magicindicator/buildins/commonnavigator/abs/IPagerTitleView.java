// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a
// navigator's title, told when its page is selected and when another one is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
