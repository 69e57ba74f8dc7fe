package com.pelmebex.sanguo.view.quest.dailyWelfare;

/**
 * The view interface of one reward's icon and count.
 */
public interface IRewardItemView {
}
