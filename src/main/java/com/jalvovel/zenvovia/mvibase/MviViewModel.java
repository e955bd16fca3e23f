package com.jalvovel.zenvovia.mvibase;

import io.reactivex.Observable;

/**
 *
 *
 *管理View修改数据的生命周期(Model层),同时保持View状态的更新(ViewState)
 * The MVIViewModel defines only two methods
  One can subscribe to the states through viewModel.states()
  and pass the intents through viewModel.processIntents(intents)
 *
 *
 *
 * 행동(액션)에 대한 실제적인 결과를 정의할 필요가 있습니다.
 * Rx에서는 이 결과를 Observable로 처리하고
 * 그 결과물로부터 ViewState를 만들어냅니다.
 *
 *
 */
public interface MviViewModel<I extends MviIntent, S extends MviViewState> {//I是View层的意图,S是该层的状态

    /**
     * Takes the view's intent stream, and states() emits the view states built from the results of
     * those intents.
     */
    void processIntents(Observable<I> intents);//接收View层的意图

    Observable<S> states();//View层的数据封装

}
