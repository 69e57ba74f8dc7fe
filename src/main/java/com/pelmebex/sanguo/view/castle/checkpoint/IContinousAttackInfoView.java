package com.pelmebex.sanguo.view.castle.checkpoint;

/**
 * The view interface of a list of continuous results (the ten-wash window uses it as its type).
 */
public interface IContinousAttackInfoView {
}
