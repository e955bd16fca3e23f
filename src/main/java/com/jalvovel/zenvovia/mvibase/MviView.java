package com.jalvovel.zenvovia.mvibase;

import io.reactivex.Observable;

/**
 * I: type of the intent, S: type of the view state
 *
 * The MVIView is a View that as a contract exposes:
 *
 *   a method to render a certain state -> render(state: S)
 *   A getter for an Observable of intentions -> intents(): Observable<I>
 *
 * 인텐트(의도)를 구독하려면 View를 사용하도록 합니다.
 *
 */

public interface MviView<I extends MviIntent, S extends MviViewState> {

    /**
     * The view model takes this stream through processIntents and answers through render with new
     * view states.
     */
    Observable<I> intents();//View层所有的意图Intent发生时,传出Intent,供订阅!

    void render(S state);//View层接收ViewModel层的ViewState,刷新UI

}
