package com.jalvovel.zenvovia.mvibase;

/**
 *
 *3.Results are result callbacks . E.g: LoadFeedSuccess, LoadFeedFailure, LoadFeedLoading.
 * They are a direct result of an Action - capturing the action's result, as well as the result's state.
 * Explicitly requiring results to define the action's result's state will remove ambiguous
 * state interpretation by the view.
 *
 *  结果定义  意图的处理结果
 *
 * 넷째로, 의도와 행위의 결과를 정의합니다.
 */
public interface MviResult {
}
