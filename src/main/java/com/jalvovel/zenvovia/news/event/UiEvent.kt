package com.jalvovel.zenvovia.news.event

import com.jalvovel.zenvovia.repository.news.EntityNewsInfo

sealed class UiEvent {
    data class ItemClicked(val newsInfo : EntityNewsInfo):UiEvent()
    object PullRefresh : UiEvent()
    object PageLoaded : UiEvent()
}
