/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by Maven Central or any
 * registry here): only the members the app calls. A navigator that a MagicIndicator holds and forwards
 * pager events to.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
