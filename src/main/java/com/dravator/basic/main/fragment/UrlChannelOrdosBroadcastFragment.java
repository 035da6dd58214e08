package com.dravator.basic.main.fragment;

/**
 * Web channel page of the Ordos broadcast edition: a link channel page like UrlChannelFragment.
 */
public class UrlChannelOrdosBroadcastFragment extends UrlChannelFragment {
}
