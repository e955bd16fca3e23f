package com.jalvovel.zenvovia.mvibase;

/**
 *
 *2.Intents are encapsulations of user-events. E.g: LoadFeedIntent.
 *
 *  意图:代表着用户行为, 比如刷新, 下拉等
 *
 * 첫째로, Intent를 정의합니다
 */
public interface MviIntent {
}
