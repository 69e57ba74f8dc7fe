package com.pelmebex.sanguo.view.SpanNetDonate;

/**
 * The rank rewards' view, as its controller knows it: the controller only toasts.
 */
public interface IRewardRanking
{
}
