package com.jalvovel.zenvovia.mvibase;

/**
 *
 *4.ViewState is a class that defines the result of an Action for the UI.
 * It's a representation of the current interface - think of it as a snapshot that can hold defined state in the interface.
 *
 *  state是用户的动作执行结果的反应View如何显示Result
 *
 * 다섯째로, Result를 UI가 적절하게 처리할 수 있는 ViewState 객체를 만듭니다.
 */
public interface MviViewState {
}
