/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by Maven Central or any
 * registry here): a title view that tells where its content (text) sits.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
