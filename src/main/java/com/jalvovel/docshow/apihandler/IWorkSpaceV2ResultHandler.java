package com.jalvovel.docshow.apihandler;

/**
 * WorkSpace V2 获取的结果处理器.
 */
public interface IWorkSpaceV2ResultHandler {

    /**
     * 获取Follow结果后的回调接口.
     *
     * @param isFollowed 是否跟随成功.
     */
    void followResult(final boolean isFollowed);

    /**
     * 取消Follow后结果的回调接口.
     * @param isUnFollowed 是否取消跟随成功.
     */
    void unFollowResult(final boolean isUnFollowed);

    /**
     * workspace 的各种操作异常信息.
     * @param throwable 异常.
     */
    void handlerException(Throwable throwable);

}
