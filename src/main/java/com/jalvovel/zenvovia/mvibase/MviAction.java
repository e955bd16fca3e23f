package com.jalvovel.zenvovia.mvibase;

/**
 *
 * 1.Action is a class that defines some action that needs to be performed.
 * It's a less constrained intent, conceptually similar to the use-cases in the domain layer,
 * used by a given view - some actions can span multiple use-cases.
 * E.g LoadFeedAction
 *
 *
 *  动作定义  视图功能(UseCase)和动作(Action)相互独立,
 *  一个动作Action可能包括多个相关联的动作UseCase,它们之间是多对多的关系
 *
 * 셋째로, Action을 정의합니다
 */
public interface MviAction {
}
